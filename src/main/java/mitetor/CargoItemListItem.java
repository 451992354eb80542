package mitetor;

import mitetor.library.CargoItemEntity;
import mitetor.library.ItemRarity;

/**
 * List row for an item floating in the sector: its icon, name in the item's colour and rarity.
 */
public class CargoItemListItem extends CargoListItem
{
	public CargoItemListItem(final GameActivity parent)
	{
		super(parent);
	}
	
	public final void show(final CargoItemEntity cargo)
	{
		Updated=true;
		EntityID=cargo.ID;
		setImageViewIcon(_image,Media.getItemIconId(cargo.Item));
		setTextView(_title,cargo.Item.getName(),Utility.getItemColor(cargo.Item));
		setTextView(_subTitle,ItemRarity.getName(cargo.Item.Rarity));
	}
}

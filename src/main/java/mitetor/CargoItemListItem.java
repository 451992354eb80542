package mitetor;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.CargoItemEntity;
import mitetor.library.Entity;
import mitetor.library.ItemRarity;

/**
 * List row for an item floating in the sector: its icon, name in the item's colour and rarity. A
 * tap or long press picks it up.
 */
public class CargoItemListItem extends ListItem
{
	private final ImageView _image;
	private final TextView _title;
	private final TextView _subTitle;
	
	public CargoItemListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		_image=(ImageView)Layout.findViewById(R.id.image);
		_title=(TextView)Layout.findViewById(R.id.title);
		_subTitle=(TextView)Layout.findViewById(R.id.subtitle);
	}
	
	public final void show(final CargoItemEntity cargo)
	{
		Updated=true;
		EntityID=cargo.ID;
		setImageViewIcon(_image,Media.getItemIconId(cargo.Item));
		setTextView(_title,cargo.Item.getName(),Utility.getItemColor(cargo.Item));
		setTextView(_subTitle,ItemRarity.getName(cargo.Item.Rarity));
	}
	
	@Override
	protected void onClick(final Entity entity)
	{
		CargoMoneyListItem.pickUp(Parent,EntityID);
	}
	
	@Override
	protected void onLongClick(final Entity entity)
	{
		CargoMoneyListItem.pickUp(Parent,EntityID);
	}
}

package mitetor;

import mitetor.library.CargoResourceEntity;

/**
 * List row for resources floating in the sector: the kind's icon and name, and the amount.
 */
public class CargoResourceListItem extends CargoListItem
{
	/** Indexed by ResourceClass, in the order of Media.getResourceClassIconId. */
	private static final String[] NAMES={ "Organics","Gas","Metals","Radioactives","DarkMatter" };
	
	public CargoResourceListItem(final GameActivity parent)
	{
		super(parent);
	}
	
	public final void show(final CargoResourceEntity cargo)
	{
		Updated=true;
		EntityID=cargo.ID;
		setImageViewIcon(_image,Media.getResourceClassIconId(cargo.ResourceClass));
		setTextView(_title,NAMES[cargo.ResourceClass]);
		setTextView(_subTitle,Integer.toString(cargo.Amount));
	}
}

package mitetor;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.CargoResourceEntity;
import mitetor.library.Entity;

/**
 * List row for resources floating in the sector: the kind's icon and name, and the amount. A tap
 * or long press picks them up.
 */
public class CargoResourceListItem extends ListItem
{
	/** Indexed by ResourceClass, in the order of Media.getResourceClassIconId. */
	private static final String[] NAMES={ "Organics","Gas","Metals","Radioactives","DarkMatter" };
	
	private final ImageView _image;
	private final TextView _title;
	private final TextView _subTitle;
	
	public CargoResourceListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		_image=(ImageView)Layout.findViewById(R.id.image);
		_title=(TextView)Layout.findViewById(R.id.title);
		_subTitle=(TextView)Layout.findViewById(R.id.subtitle);
	}
	
	public final void show(final CargoResourceEntity cargo)
	{
		Updated=true;
		EntityID=cargo.ID;
		setImageViewIcon(_image,Media.getResourceClassIconId(cargo.ResourceClass));
		setTextView(_title,NAMES[cargo.ResourceClass]);
		setTextView(_subTitle,Integer.toString(cargo.Amount));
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

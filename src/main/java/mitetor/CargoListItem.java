package mitetor;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.RequestHarvest;
import mitetor.library.ShipEntity;

/**
 * A list row for something floating in the sector. A tap or long press picks it up with the
 * harvester, under the harvest cooldown, as a resource node is harvested (ResourceNodeListItem).
 */
public abstract class CargoListItem extends ListItem
{
	protected final ImageView _image;
	protected final TextView _title;
	protected final TextView _subTitle;
	
	public CargoListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		_image=(ImageView)Layout.findViewById(R.id.image);
		_title=(TextView)Layout.findViewById(R.id.title);
		_subTitle=(TextView)Layout.findViewById(R.id.subtitle);
	}
	
	@Override
	protected void onClick(final Entity entity)
	{
		if(Game.HarvestCooldownMS<=0)
		{
			final ShipEntity myShip=Game.getMyShip();
			Sound.shipHarvest(myShip.RealClass);
			Game.HarvestCooldownMS=5000;
			Game.Network.send(new RequestHarvest(EntityID));
		}
		else
		{
			Parent.addEvent("Harvester is on cooldown!",(byte)0);
			Sound.alert();
		}
	}
	
	@Override
	protected void onLongClick(final Entity entity)
	{
		onClick(entity);
	}
}

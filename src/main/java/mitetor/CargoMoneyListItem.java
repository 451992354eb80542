package mitetor;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.CargoMoneyEntity;
import mitetor.library.Entity;
import mitetor.library.RequestHarvest;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

/**
 * List row for credits floating in the sector. A tap or long press picks them up.
 */
public class CargoMoneyListItem extends ListItem
{
	private final TextView _title;
	private final TextView _subTitle;
	
	public CargoMoneyListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		_title=(TextView)Layout.findViewById(R.id.title);
		_subTitle=(TextView)Layout.findViewById(R.id.subtitle);
		setImageViewIcon((ImageView)Layout.findViewById(R.id.image),R.drawable.icon_coin_gold);
	}
	
	public final void show(final CargoMoneyEntity cargo)
	{
		Updated=true;
		EntityID=cargo.ID;
		setTextView(_title,"$"+StringUtility.getCommas(cargo.Credits),Color.YELLOW);
		setTextView(_subTitle,"Credits");
	}
	
	/**
	 * Cargo is picked up with the harvester, under the harvest cooldown, as a resource node is
	 * harvested (ResourceNodeListItem).
	 */
	static final void pickUp(final GameActivity parent,final int entityID)
	{
		if(Game.HarvestCooldownMS<=0)
		{
			final ShipEntity myShip=Game.getMyShip();
			Sound.shipHarvest(myShip.RealClass);
			Game.HarvestCooldownMS=5000;
			Game.Network.send(new RequestHarvest(entityID));
		}
		else
		{
			parent.addEvent("Harvester is on cooldown!",(byte)0);
			Sound.alert();
		}
	}
	
	@Override
	protected void onClick(final Entity entity)
	{
		pickUp(Parent,EntityID);
	}
	
	@Override
	protected void onLongClick(final Entity entity)
	{
		pickUp(Parent,EntityID);
	}
}

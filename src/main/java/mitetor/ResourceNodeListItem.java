/*
 * Shows one resource node row, either from a scan result that knows only the node class or from a
 * live asteroid, and sends a harvest request on tap while a local cooldown allows it. Both show
 * paths mark the row Updated and set EntityID before set fills the shared icon, title and type; a
 * long tap does the same as a tap.
 */
package mitetor;

import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.AsteroidEntity;
import mitetor.library.Entity;
import mitetor.library.RequestHarvest;
import mitetor.library.ShipEntity;

public class ResourceNodeListItem extends ListItem {

	private final ImageView _image;
	private final TextView _title;
	private final TextView _type;
	private final TextView _harvestTime;

	public ResourceNodeListItem(final GameActivity parent) {
		super(parent, R.layout.resourcenodelistitem);

		_image = (ImageView) Layout.findViewById(R.id.image);
		_title = (TextView) Layout.findViewById(R.id.title);
		_type = (TextView) Layout.findViewById(R.id.type);
		_harvestTime = (TextView) Layout.findViewById(R.id.attacktime);
	}

	public final void showScan(final byte nodeClass) {
		Updated = true;
		// A scanned node has no entity, so EntityID gets Integer.MIN_VALUE instead of a real ID.
		EntityID = Integer.MIN_VALUE;

		set(nodeClass);
		// A scan row always gets the grey frame, whatever the cooldown.
		setViewBackground(Layout, R.drawable.frame_minor_grey_grey);
		setTextView(_harvestTime, Game.getHarvestCooldownText());
	}

	public final void show(final AsteroidEntity asteroid) {
		Updated = true;
		EntityID = asteroid.ID;

		set(asteroid.Class);

		// The frame turns green only when HarvestCooldownMS has reached 0 or below.
		setViewBackground(Layout, (Game.HarvestCooldownMS <= 0)
				? R.drawable.frame_minor_grey_green
				: R.drawable.frame_minor_grey_grey);
		setTextView(_harvestTime, Game.getHarvestCooldownText());
	}

	private final void set(final byte nodeClass) {
		setImageViewIcon(_image, Media.getResourceNodeIconId(nodeClass));
		setTextView(_title, AsteroidEntity.getName(nodeClass));
		setTextView(_type, AsteroidEntity.getSubName(nodeClass));
	}

	@Override
	protected void onClick(final Entity entity) {
		if (Game.HarvestCooldownMS <= 0) {
			final ShipEntity myShip = Game.getMyShip();
			Sound.shipHarvest(myShip.RealClass);
			// The cooldown is set to 5000 ms locally before the request goes out, so further taps
			// hit the cooldown branch until it drops back to 0 or below.
			Game.HarvestCooldownMS = 5000;
			Game.Network.send(new RequestHarvest(EntityID));
		}
		else {
			Parent.addEvent("Harvester is on cooldown!", (byte) 0);
			Sound.alert();
		}
	}

	@Override
	protected void onLongClick(final Entity entity) {
		onClick(entity);
	}

}

/*
 * Shows a repair drone in an entity list with a relation-coloured title and its owner's name, and
 * turns a tap or long tap into either a repair attempt or an attack toggle.
 */
package mitetor;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.RepairDroneEntity;

public class RepairDroneListItem extends CombatEntityListItem {

	public RepairDroneListItem(final GameActivity parent) {
		super(parent, R.layout.minorentitylistitem);
		setIcon(R.drawable.icon_repair_drone);
	}

	public final void show(final RepairDroneEntity drone) {
		super.show(drone);
		setTitle("Repair Drone", RelationshipType.getColor(drone.Relation));
		// The owner is looked up by RealPlayerID; an unknown owner shows "-".
		final ClientPlayer owner = Game.State.getPlayer(drone.RealPlayerID);
		setSubTitle((owner == null) ? "-" : owner.Name);
	}

	@Override
	protected void onClick(final Entity entity) {
		// Relations 1 to 3 get a repair attempt with the player's ship; every other relation
		// toggles attack on the drone.
		switch (entity.Relation) {
		case 1:
		case 2:
		case 3:
			Game.tryRepair(Parent, Game.getMyShip(), entity);
			break;
		default:
			Game.toggleAttack(entity.ID);
			break;
		}
	}

	@Override
	protected void onLongClick(final Entity entity) {
		onClick(entity);
	}

}

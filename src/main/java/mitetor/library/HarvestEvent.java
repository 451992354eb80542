/*
 * Server event type -84 that gives the harvesting ship's id and the asteroid's entity id.
 */
package mitetor.library;

/**
 * A ship harvests an asteroid.
 */
public class HarvestEvent extends Command {
	public final int ShipID;
	public final int TargetID;

	public HarvestEvent(final int shipID, final int targetID) {
		super((byte) -84);
		ShipID = shipID;
		TargetID = targetID;
	}
}

/*
 * Server event (command type -76) that carries the ship's id and its new PvP flag value.
 */
package mitetor.library;

/**
 * A ship's PvP flag changes.
 */
public class ChangePvPFlagEvent extends Command {
	public final int ShipID;
	public final boolean PvPFlag;

	public ChangePvPFlagEvent(final int shipID, final boolean pvpFlag) {
		super((byte) -76);
		ShipID = shipID;
		PvPFlag = pvpFlag;
	}
}

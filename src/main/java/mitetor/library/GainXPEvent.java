package mitetor.library;

/**
 * A ship gains (or loses) XP.
 */
public class GainXPEvent extends Command {
	public final int ShipID;
	public final int XP;

	public GainXPEvent(final int shipID, final int xp) {
		super((byte) -78);
		ShipID = shipID;
		XP = xp;
	}
}

package mitetor.library;

/**
 * The sector a player is in.
 */
public class UpdatePlayerLocation extends Command {
	public final int PlayerID;
	public final byte Universe;
	public final byte X;
	public final byte Y;

	public UpdatePlayerLocation(final int playerID, final byte universe, final byte x, final byte y) {
		super((byte) -104);
		PlayerID = playerID;
		Universe = universe;
		X = x;
		Y = y;
	}
}

package mitetor.library;

/**
 * Sent once the login is done: which player and ship are mine.
 */
public class UpdatePlayerLoad extends Command {
	public final int MyPlayerID;
	public final int MyShipID;

	public UpdatePlayerLoad(final int myPlayerID, final int myShipID) {
		super((byte) -108);
		MyPlayerID = myPlayerID;
		MyShipID = myShipID;
	}
}

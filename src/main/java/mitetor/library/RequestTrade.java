package mitetor.library;

/**
 * A trade offer from one player to another; both ways.
 */
public class RequestTrade extends Command {
	public final int FromPlayerID;
	public final int ToPlayerID;

	public RequestTrade(final int fromPlayerID, final int toPlayerID) {
		super((byte) -40);
		FromPlayerID = fromPlayerID;
		ToPlayerID = toPlayerID;
	}
}

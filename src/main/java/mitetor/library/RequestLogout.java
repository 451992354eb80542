package mitetor.library;

/**
 * The player leaves; DefendSector keeps the ship in its sector to defend it.
 */
public class RequestLogout extends Command {
	public final boolean DefendSector;

	public RequestLogout(final boolean defendSector) {
		super((byte) 2);
		DefendSector = defendSector;
	}
}

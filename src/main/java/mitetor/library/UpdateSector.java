package mitetor.library;

/**
 * A sector's state: Status (1 = engagement soon), the ms left in it, and Links (bit d set = the
 * jump toward direction d is open).
 */
public class UpdateSector extends Command {
	public final byte Universe;
	public final byte X;
	public final byte Y;
	public final byte Status;
	public final int StatusTimeMS;
	public final byte Links;

	public UpdateSector(final byte universe, final byte x, final byte y, final byte status, final int statusTimeMS, final byte links) {
		super((byte) -98);
		Universe = universe;
		X = x;
		Y = y;
		Status = status;
		StatusTimeMS = statusTimeMS;
		Links = links;
	}
}

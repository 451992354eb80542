package mitetor.library;

/**
 * Give the resources to another ship, addressed by ship id.
 */
public class RequestResourceTransfer extends RequestResourceCommand {
	public final int ShipID;

	public RequestResourceTransfer(final int shipId) {
		super((byte) 31);
		ShipID = shipId;
	}
}

package mitetor.library;

/**
 * Move an inventory item to the garrison in my sector.
 */
public class RequestItemMoveToGarrison extends RequestItemCommand {
	public RequestItemMoveToGarrison() {
		super((byte) 26, null);
	}
}

package mitetor.library;

/**
 * Move an item from my bank to the inventory.
 */
public class RequestItemRemoveFromBank extends RequestItemCommand {
	public RequestItemRemoveFromBank() {
		super((byte) 25, null);
	}
}

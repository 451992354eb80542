package mitetor.library;

/**
 * Move an item from the garrison in my sector to the inventory.
 */
public class RequestItemRemoveFromGarrison extends RequestItemCommand {
	public RequestItemRemoveFromGarrison(final EquipmentItem item) {
		super((byte) 27, item);
	}
}

package mitetor.library;

/**
 * Move an inventory item to my bank.
 */
public class RequestItemMoveToBank extends RequestItemCommand {
	public RequestItemMoveToBank(final EquipmentItem item) {
		super((byte) 24, item);
	}
}

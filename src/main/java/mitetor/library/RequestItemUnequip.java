package mitetor.library;

/**
 * Move an equipped item back to the inventory.
 */
public class RequestItemUnequip extends RequestItemCommand {
	public RequestItemUnequip(final EquipmentItem item) {
		super((byte) 21, item);
	}
}

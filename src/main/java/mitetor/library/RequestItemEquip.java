package mitetor.library;

/**
 * Equip an inventory item in its slot.
 */
public class RequestItemEquip extends RequestItemCommand {
	public RequestItemEquip() {
		super((byte) 20, null);
	}
}

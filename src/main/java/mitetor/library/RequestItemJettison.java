package mitetor.library;

/**
 * Drop an inventory item into the sector.
 */
public class RequestItemJettison extends RequestItemCommand {
	public RequestItemJettison(final EquipmentItem item) {
		super((byte) 22, item);
	}
}

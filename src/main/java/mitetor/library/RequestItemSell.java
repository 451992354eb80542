package mitetor.library;

/**
 * Sell an inventory item for its star-port value. StarPortID is 0 when the item is sold from the
 * ship (the client sets Item afterwards).
 */
public class RequestItemSell extends RequestItemCommand {
	public final int StarPortID;

	public RequestItemSell(final int starPortId) {
		super((byte) 23, null);
		StarPortID = starPortId;
	}
}

package mitetor.library;

/**
 * Buy an item from a star port at the price the client was shown.
 */
public class RequestItemBuy extends RequestItemCommand {
	public final int StarPortID;
	public final int Price;

	public RequestItemBuy(final int starPortId, final EquipmentItem item, final int price) {
		super((byte) 28, item);
		StarPortID = starPortId;
		Price = price;
	}
}

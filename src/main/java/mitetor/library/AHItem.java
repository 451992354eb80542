package mitetor.library;

/**
 * An item up for auction: its current Bid, who made it (LastBidderID, Integer.MIN_VALUE before
 * the first bid) and the minutes left.
 */
public class AHItem extends Command {
	public final int ID;
	public EquipmentItem Item;
	public int Bid;
	public int LastBidderID;
	public int MinutesLeft;

	public AHItem(final int id, final EquipmentItem item, final int bid, final int lastBidderId, final int minutesLeft) {
		super((byte) 42);
		ID = id;
		Item = item;
		Bid = bid;
		LastBidderID = lastBidderId;
		MinutesLeft = minutesLeft;
	}

	/**
	 * Takes over the newer state of the same auction.
	 */
	public final void update(final AHItem item) {
		Item = item.Item;
		Bid = item.Bid;
		LastBidderID = item.LastBidderID;
		MinutesLeft = item.MinutesLeft;
	}
}

/*
 * Client request type 11; PurchaseItemID indexes the PurchaseItemType tables, 0 to 20.
 */
package mitetor.library;

/**
 * Buy a PurchaseItemType with BlackDollars.
 */
public class RequestBDItemPurchase extends Command {
	public final byte PurchaseItemID;

	public RequestBDItemPurchase(final byte purchaseItemID) {
		super((byte) 11);
		PurchaseItemID = purchaseItemID;
	}
}

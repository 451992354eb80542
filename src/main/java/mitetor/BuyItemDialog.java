package mitetor;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.RequestItemBuy;
import mitetor.library.StringUtility;

/**
 * Confirms buying an item at a star port for the price shown; accept sends the buy request.
 */
public class BuyItemDialog extends AcceptDeclineCommandDialog
{
	public BuyItemDialog(final GameActivity parent,final int starPortId,final EquipmentItem item,final int price)
	{
		super(parent,R.id.buyitemdialog,"Buy this item for $"+StringUtility.getCommas(price)+"?",new RequestItemBuy(starPortId,item,price),null);
		new ItemView(parent,Layout.findViewById(R.id.itemview)).update(item,"$"+StringUtility.getCommas(price));
	}
}

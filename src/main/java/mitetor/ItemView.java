/*
 * Fills the four views of one item display. update writes the icon, the coloured name, a stats
 * text and a price string that the caller has already formatted, and clear blanks them when
 * nothing is selected.
 */
package mitetor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.EquipmentItem;

/**
 * Shows one item inside an included itemview layout: icon, name in the item's colour, the
 * long name with its stats, and a price text.
 */
public class ItemView extends ViewManager
{
	private final ImageView _icon;
	private final TextView _name;
	private final TextView _description;
	private final TextView _price;
	
	public ItemView(final GameActivity parent,final View layout)
	{
		super(parent);
		_icon=(ImageView)layout.findViewById(R.id.item_icon);
		_name=(TextView)layout.findViewById(R.id.item_name);
		_description=(TextView)layout.findViewById(R.id.item_description);
		_price=(TextView)layout.findViewById(R.id.item_price);
	}
	
	public final void update(final EquipmentItem item,final String priceText)
	{
		setImageViewIcon(_icon,Media.getItemIconId(item));
		setTextView(_name,item.getName(),Utility.getItemColor(item));
		final StringBuilder sb=new StringBuilder(200);
		// Builds the stats text through the item's own appendLongName with this fixed flag set,
		// then shows it as the description.
		item.appendLongName(sb,false,true,true,false);
		setTextView(_description,sb.toString());
		setTextView(_price,priceText);
	}
	
	/**
	 * ItemSelector calls this when its list is cleared or when the selected item drops out of the
	 * list.
	 */
	public final void clear()
	{
		setImageViewIcon(_icon,Integer.MIN_VALUE);
		setTextView(_name,"");
		setTextView(_description,"");
		setTextView(_price,"");
	}
}

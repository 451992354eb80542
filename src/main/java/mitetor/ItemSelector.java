package mitetor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.StringUtility;

/**
 * A list of items, one text row each with its value. A tap selects the item and shows it in the
 * ItemView. The update methods run every frame and rebuild the rows only when the list changed;
 * a selection that is no longer in the list is dropped.
 */
public class ItemSelector extends ViewManager
{
	private static final LinearLayout.LayoutParams _params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	
	/** The items the rows show, in order. */
	private final ArrayList<EquipmentItem> _items=new ArrayList<EquipmentItem>();
	private EquipmentItem _selected;
	
	public ItemSelector(final GameActivity parent,final LinearLayout itemList,final ItemView itemView)
	{
		super(parent);
	}
	
	/** Null while nothing is selected. */
	public final EquipmentItem getSelectedItem()
	{
		return _selected;
	}
	
	/** Rows priced at what the items are worth. */
	public final void updateActualCreditValue(final LinearLayout itemList,final ItemView itemView,final ArrayList<EquipmentItem> items)
	{
		update(itemList,itemView,items,false);
	}
	
	/** Rows priced at what a star port pays for the items. */
	public final void updateStarPortValue(final LinearLayout itemList,final ItemView itemView,final ArrayList<EquipmentItem> items)
	{
		update(itemList,itemView,items,true);
	}
	
	public final void clear(final LinearLayout itemList,final ItemView itemView)
	{
		itemList.removeAllViews();
		_items.clear();
		_selected=null;
		itemView.clear();
	}
	
	private final void update(final LinearLayout itemList,final ItemView itemView,final ArrayList<EquipmentItem> items,final boolean starPortValue)
	{
		if(items.equals(_items))
			return;
		itemList.removeAllViews();
		_items.clear();
		_items.addAll(items);
		if(_selected!=null&&!_items.contains(_selected))
		{
			_selected=null;
			itemView.clear();
		}
		for(final EquipmentItem item : _items)
		{
			final String price="$"+StringUtility.getCommas(starPortValue?item.getStarPortValue():item.getActualCreditValue());
			final TextView row=new TextView(Parent);
			row.setTextSize(12);
			row.setPadding(4,4,4,4);
			row.setText(item.getName()+"  "+price);
			row.setTextColor(Utility.getItemColor(item));
			row.setTag(item);
			row.setBackgroundResource(item==_selected?R.drawable.frame_grey:R.drawable.frame_black);
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					Sound.tic();
					_selected=item;
					itemView.update(item,price);
					// Only the selected row is highlighted.
					for(int i=itemList.getChildCount()-1;i>=0;i--)
					{
						final View child=itemList.getChildAt(i);
						setViewBackground(child,child.getTag()==item?R.drawable.frame_grey:R.drawable.frame_black);
					}
				}
			});
			itemList.addView(row,_params);
		}
	}
}

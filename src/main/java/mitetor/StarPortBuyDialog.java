/*
 * Drives a star-port panel that lists items for purchase and offers a hull repair. update shows
 * the panel, stores the port's id and refreshes the item list from its inventory. The buy button
 * looks that id up in Game.State at click time and opens BuyItemDialog for the item chosen in the
 * ItemSelector. The repair button posts an event and sends a repair request. hide hides the panel,
 * clears the list and resets the id.
 */
package mitetor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.StarPortEntity;

/**
 * UI control for displaying and allowing to make item purchases.  Also displays repair button
 */
public class StarPortBuyDialog extends ViewManager
{
	/**
	 * Set by update and reset to Integer.MIN_VALUE by hide; it is read only when the buy button is
	 * clicked.
	 */
	private int _starPortId;
	private final View _layout;
	
	final LinearLayout 			_itemList;
	final ItemView	   			_itemView;
	private final ItemSelector	_selector;

	private final Button _buy;
	private final Button _repair;
	
	public StarPortBuyDialog(final GameActivity parent, final View layout)
	{
		super(parent);
		
		_layout = layout;

		_itemList = (LinearLayout)(_layout.findViewById(R.id.itemlist));
		_itemView = new ItemView(parent, _layout.findViewById(R.id.itemview));
		_selector = new ItemSelector(parent, _itemList, _itemView);
				
		_buy = (Button)_layout.findViewById(R.id.button_buy);
		_repair = (Button)_layout.findViewById(R.id.button_repair_hull);

		_buy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				try
				{
					// The entity is looked up on each click, so a port missing from the game state
					// gives null and an alert sound.
					final StarPortEntity sp = (StarPortEntity)Game.State.getEntity(_starPortId);
					final EquipmentItem selected = _selector.getSelectedItem();
					if(sp != null && selected != null)
					{
						Sound.beep();
						// The price passed is the item's actual credit value, which update
						// refreshes from the port inventory.
						new BuyItemDialog(Parent,
											sp.ID,
											selected,
											selected.getActualCreditValue());
					}
					else
					{
						Sound.alert();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		
		_repair.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				Sound.info();
				Parent.addEvent("[g]Repairing from StarPort with Credits...", (byte)8);
				// The request is built with no arguments.
				Game.Network.send(new RequestRepairStarPort());
			}
		});
	}

	public final void hide()
	{
		setViewVisibility(_layout, View.GONE);
		_selector.clear(_itemList, _itemView);
		_starPortId = Integer.MIN_VALUE;
	}
	
	public final void update(final StarPortEntity sp)
	{
		setViewVisibility(_layout, View.VISIBLE);
		// sp must not be null, because its fields are read here.
		_starPortId = sp.ID;
		
		_selector.updateActualCreditValue(_itemList, _itemView, sp.Inventory);
	}
}

/*
 * Shows a garrison's item bank inside a given view and lets the player move items between their
 * ship and the garrison. The owning dialog calls update on each refresh while the bank tab is
 * active. That shows the panel, refreshes the item list from the garrison inventory, and enables
 * both buttons only for the garrison's own corporation. hide collapses the panel and clears the
 * list. Adding opens an item picker over the ship's normal inventory, while removing sends a
 * request for the item selected in the list.
 */
package mitetor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.GarrisonEntity;
import mitetor.library.RequestItemMoveToGarrison;
import mitetor.library.RequestItemRemoveFromGarrison;
import mitetor.library.ShipEntity;

public class GarrisonBankDialog extends ViewManager
{
	private final View _layout;
	
	private final ItemSelector _garrisonSelector;
	final LinearLayout _itemList;
	final ItemView _itemView;
	private final Button _add;
	private final Button _remove;
	
	public GarrisonBankDialog(GameActivity activity,View view)
	{
		super(activity);
		
		_layout=view;
		_itemList=(LinearLayout)_layout.findViewById(R.id.itemlist);
		_itemView=new ItemView(activity,_layout.findViewById(R.id.itemview));
		_garrisonSelector=new ItemSelector(activity,_itemList,_itemView);
		
		_add=(Button)_layout.findViewById(R.id.button_add);
		_remove=(Button)_layout.findViewById(R.id.button_remove);
		
		// Add to garrison.
		_add.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					GarrisonEntity garrison=Game.State.getGarrison();
					ShipEntity ship=Game.getMyShip();
					// With no garrison or no ship, the click only plays the alert sound.
					if(ship!=null&&garrison!=null)
					{
						Sound.beep();
						// Nothing is sent here; the picker is handed a fresh move request to use
						// once the player chooses an item.
						new SelectItemRequestCommand(Parent,"Add Item to Garrison","Add Item",ship.NormalInventory,new RequestItemMoveToGarrison(),false);
					}
					else
						Sound.alert();
				}
				catch(Exception ex) { ex.printStackTrace(); }
			}
		});
		
		// Remove from garrison.
		_remove.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					GarrisonEntity garrison=Game.State.getGarrison();
					EquipmentItem item=_garrisonSelector.getSelectedItem();
					// Removal needs both a garrison and a selected item; otherwise the click only
					// plays the alert sound.
					if(garrison!=null&&item!=null)
					{
						Sound.beep();
						Game.Network.send(new RequestItemRemoveFromGarrison(item));
					}
					else
						Sound.alert();
				}
				catch(Exception ex) { ex.printStackTrace(); }
			}
		});
	}
	
	public final void hide()
	{
		setViewVisibility(_layout,View.GONE);
		_garrisonSelector.clear(_itemList,_itemView);
	}
	
	/** Run continually. */
	public final void update(ClientPlayer player,GarrisonEntity garrison)
	{
		// garrison must not be null. GarrisonDialog checks this before calling.
		setViewVisibility(_layout,View.VISIBLE);
		
		_garrisonSelector.updateActualCreditValue(_itemList,_itemView,garrison.Inventory);
		// A player with no corporation, or in a different corporation from the garrison owner,
		// sees the bank read-only. The click handlers do not recheck this.
		if(player.Corp!=null&&player.Corp.ID==garrison.RealCorpID)
		{
			setViewEnabled(_add,true);
			setViewEnabled(_remove,true);
		}
		else
		{
			setViewEnabled(_add,false);
			setViewEnabled(_remove,false);
		}
	}
}

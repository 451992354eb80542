/*
 * Shows a ship's normal inventory as a selectable item list and turns button taps into item
 * requests sent over the network. The item selector holds the selection that the jettison, sell
 * and to-bank handlers read at click time. update fills the list from the ship and enables the
 * buttons only for the local player's own ship. hide clears the selector along with hiding the
 * layout. Jettison and valuable sells go through a confirm dialog, while cheap sells and bank
 * moves are sent at once.
 */
package mitetor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.ItemRarity;
import mitetor.library.RequestItemJettison;
import mitetor.library.RequestItemMoveToBank;
import mitetor.library.RequestItemRemoveFromBank;
import mitetor.library.RequestItemSell;
import mitetor.library.ShipEntity;

public class ShipInventoryDialog extends ViewManager {
	private final View _layout;
	
	final LinearLayout _itemList;
	final ItemView _itemView;
	
	private final ItemSelector _inventorySelector;
	private final Button _jettison;
	private final Button _scrap;
	private final Button _toBank;
	private final Button _fromBank;
	
	public ShipInventoryDialog(GameActivity parent, View layout) {
		super(parent);
		_layout = layout;
		
		_itemList = (LinearLayout)layout.findViewById(R.id.itemlist);
		_itemView = new ItemView(parent, layout.findViewById(R.id.itemview));
		// The selector is shared with the item list and detail view, and the jettison, sell and
		// to-bank handlers ask it for the selected item each time they are clicked.
		_inventorySelector = new ItemSelector(parent, _itemList, _itemView);
		_jettison = (Button)layout.findViewById(R.id.button_jettison_item);
		_scrap = (Button)layout.findViewById(R.id.button_scrap_item);
		_toBank = (Button)layout.findViewById(R.id.button_to_bank);
		_fromBank = (Button)layout.findViewById(R.id.button_from_bank);
		
		//View Listeners
		_jettison.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
					EquipmentItem item = _inventorySelector.getSelectedItem();
		        	if(item != null) {
		        		// The jettison request is handed to a confirm dialog rather than sent
		        		// directly.
		        		new AcceptDeclineCommandDialog(Parent, "Really drop [" + item.getName() + "]?", new RequestItemJettison(item), null);
		        	}
		        	else {
		        		// With nothing selected, the alert sound is the only feedback and no
		        		// message is shown.
		        		Sound.alert();
		        	}
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_scrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
					EquipmentItem item = _inventorySelector.getSelectedItem();
		        	if(item != null) {
		        		RequestItemSell request = new RequestItemSell(0);
		        		request.Item = item;
		        		// Rare or valuable items need confirmation before selling
		        		if(item.Rarity >= 2 || item.getMaxCreditValue() >= 10000) {
			        		// Either test alone triggers the prompt: a rarity 1 item worth 12000
			        		// credits still asks, while rarity 1 worth 500 is sent at once.
			        		new AcceptDeclineCommandDialog(Parent, "Really sell this " + ItemRarity.getName(item.Rarity) + " item?", request, null);
		        		}
		        		else {
		        			Game.Network.send(request);
		        		}

		        		// The beep plays whether the sale was sent or only offered for
		        		// confirmation.
		        		Sound.beep();
		        	}
		        	else {
		        		Sound.alert();
		        	}
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_toBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
					EquipmentItem item = _inventorySelector.getSelectedItem();
		        	if(item != null) {
			    		Sound.beep();
		        		// Moving an item to the bank is sent with no confirmation step.
		        		Game.Network.send(new RequestItemMoveToBank(item));
		        	}
		        	else {
		        		Sound.alert();
		        	}
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_fromBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		    		ClientPlayer myPlayer = Game.getMyPlayer();
		    		
		    		// Taking from the bank ignores the inventory selection and opens a picker over
		    		// Game.Bank, titled with the player's name and given an empty remove-from-bank
		    		// request.
		    		new SelectItemRequestCommand(
		    				Parent,
		    				myPlayer.Name + "'s Bank",
		    				"Take Item",
		    				Game.Bank,
		    				new RequestItemRemoveFromBank(),
		    				false
		    			);

		    		Sound.beep();
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
	}
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
		// Resetting the selector with the list and detail view leaves no stale selection for the
		// next ship shown.
		_inventorySelector.clear(_itemList, _itemView);
	}
	
	public final void update(ShipEntity ship) {
		setViewVisibility(_layout, View.VISIBLE);
		
		// Ownership compares the ship's RealPlayerID with the local player's ID. Other players'
		// inventories are still listed, but all four buttons are disabled.
		boolean mine = (ship.RealPlayerID == Game.MyPlayerID);
		
		_inventorySelector.updateStarPortValue(_itemList, _itemView, ship.NormalInventory);
		
		setViewEnabled(_scrap, mine);
		setViewEnabled(_jettison, mine);
		setViewEnabled(_toBank, mine);
		setViewEnabled(_fromBank, mine);
	}
}

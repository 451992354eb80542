/*
 * Shows one ship in a dialog with three tabs: actions, inventory and equipment. The tab buttons
 * call setMode, which records the tab in _mode, hides the panels of the other tabs and highlights
 * the active button. show stores the ship's id in _shipId. Each update call looks the ship and its
 * player up again by that id, then refreshes only the panels of the current tab. If either lookup
 * fails, the dialog closes itself.
 */
package mitetor;

import android.view.View;

import mitetor.client.R;
import mitetor.library.ShipEntity;

public class ShipDialog extends GameDialog {

	private final ShipActionsTitleBar _titleBar;
	private final ShipTargetActionsDialog _targetActions;
	private final ShipMyActionsDialog _myActions;
	private final ShipInventoryDialog _inventory;
	private final ShipEquipmentDialog _equipment;	

	private final View _actionsButton;	
	private final View _inventoryButton;
	private final View _equipmentButton;	
	
	/**
	 * Holds one of the three byte constants below. It is written only by setMode and read by
	 * update to pick which panels to refresh.
	 */
	private byte _mode;	
	private static final byte ACTIONS = 0;
	private static final byte INVENTORY = 1;
	private static final byte EQUIPMENT = 2;
	
	/**
	 * Id of the ship on display, set by show and reset to Integer.MIN_VALUE by hide. The ship
	 * itself is not kept; update looks it up by this id every time.
	 */
	private int _shipId;

	public ShipDialog(final GameActivity parent) {
		super(parent, R.id.shipdialog);

		_titleBar = new ShipActionsTitleBar(parent, Layout.findViewById(R.id.titlelayout));
		_targetActions = new ShipTargetActionsDialog(parent, Layout.findViewById(R.id.targetactionslayout));		
		_myActions = new ShipMyActionsDialog(parent, Layout.findViewById(R.id.myactionslayout));
		_inventory = new ShipInventoryDialog(parent, Layout.findViewById(R.id.inventorylayout));
		_equipment = new ShipEquipmentDialog(parent, Layout.findViewById(R.id.equipmentlayout));
		
		_actionsButton = Layout.findViewById(R.id.actionsbutton);
		_inventoryButton = Layout.findViewById(R.id.inventorybutton);
		_equipmentButton = Layout.findViewById(R.id.equipmentbutton);
		
		_actionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(final View v) {
				setMode(ACTIONS);
				Sound.beep();
			}
		});
		_inventoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(final View v) {
				setMode(INVENTORY);
				Sound.beep();
			}
		});
		_equipmentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(final View v) {
				setMode(EQUIPMENT);
				Sound.beep();
			}
		});
		
		// Sets the mode once at construction so the button backgrounds and hidden panels match
		// _mode before the first show.
		setMode(ACTIONS);
	}

	final public void show(final ShipEntity ship) {
		
		super.show();

		// Every newly opened ship starts on the actions tab, whatever tab was open before.
		setMode(ACTIONS);
				
		_shipId = ship.ID;
	}	
	
	@Override
	public final void hide() {
		
		super.hide();	
		
		_shipId = Integer.MIN_VALUE;
	}

	/**
	 * Only hides the panels that belong to other tabs and never shows any. Panels of the chosen
	 * tab appear when update refreshes them. In ACTIONS both action panels are left alone because
	 * update hides whichever one does not fit the ship.
	 */
	private final void setMode(final byte mode) {
		
		_mode = mode;		
				
		switch(_mode) {
			case ACTIONS:
				_inventory.hide();
				_equipment.hide();
				break;
			case INVENTORY:
				_titleBar.hide();
				_targetActions.hide();
				_myActions.hide();
				_equipment.hide();
				break;
			case EQUIPMENT:
				_titleBar.hide();
				_targetActions.hide();
				_myActions.hide();
				_inventory.hide();
				break;
		}
						
		setViewBackground(_actionsButton, (_mode == ACTIONS ? R.drawable.frame_black_up : R.drawable.frame_box));
		setViewBackground(_inventoryButton, (_mode == INVENTORY ? R.drawable.frame_black_up : R.drawable.frame_box));
		setViewBackground(_equipmentButton, (_mode == EQUIPMENT ? R.drawable.frame_black_up : R.drawable.frame_box));
	}	
	
	@Override
	final public void update(final ClientPlayer myPlayer, final ShipEntity myShip, final ClientSector mySector) {
		
		// The player's own ship is matched by id and used directly. Any other id goes through the
		// game state, and the cast assumes that entity is a ship.
		final ShipEntity ship = (_shipId == myShip.ID ? myShip : (ShipEntity)Game.State.getEntity(_shipId));
		// The owner is the local player for the own ship, otherwise the player looked up by
		// RealPlayerID. It is null whenever the ship is null.
		final ClientPlayer player = (ship != null ? (ship == myShip ? myPlayer : Game.State.getPlayer(ship.RealPlayerID)) : null);
		
		// ships can go out of scope at any time..
		if (ship != null && player != null) {
			switch(_mode) {					
				case ACTIONS:
					_titleBar.update(player, ship);
					// The own ship gets the my-actions panel. A foreign ship gets the
					// target-actions panel, which is given both the local player and ship and the
					// target's.
					if (ship == myShip) {
						_myActions.update(myPlayer, myShip);
						_targetActions.hide();
					}
					else {
						_targetActions.update(myPlayer, myShip, player, ship);
						_myActions.hide();						
					}
					break;
				case INVENTORY:
					_inventory.update(ship);
					break;
				case EQUIPMENT:
					_equipment.update(ship);
					break;
			}
		}
		else {
			// Runs when the ship or its owner can no longer be found. It closes the dialog and
			// clears _shipId.
			hide();
		}
	}
}

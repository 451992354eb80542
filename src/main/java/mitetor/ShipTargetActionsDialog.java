/*
 * Shows the actions the local player can take on another player's ship: attack, follow, trade,
 * resource transfer, inspect and chat message. update stores the target's player and ship IDs,
 * which every handler reads at click time. It also refreshes the attack and follow highlights and
 * whether trade is allowed. hide resets both IDs to Integer.MIN_VALUE, so any later click acts on
 * that sentinel ID.
 */
package mitetor;

import android.view.View;
import android.widget.Button;

import mitetor.client.R;
import mitetor.library.RequestResourceTransfer;
import mitetor.library.RequestTrade;
import mitetor.library.ShipEntity;

public class ShipTargetActionsDialog extends ViewManager {
	private final View _layout;
	private final Button _attack;
	private final Button _follow;
	private final Button _trade;
	private final Button _transfer;
	private final Button _inspect;
	private final Button _message;
	
	/**
	 * IDs of the current target, set by update and reset by hide. Handlers look entities up
	 * through these rather than holding references.
	 */
	private int _playerId;
	private int _shipId;
	
	public ShipTargetActionsDialog(GameActivity parent, View layout) {
		super(parent);
		_layout = layout;
		
		_attack = (Button)_layout.findViewById(R.id.button_attack);
		_follow = (Button)_layout.findViewById(R.id.button_follow);
		_trade = (Button)_layout.findViewById(R.id.button_trade);
		_transfer = (Button)_layout.findViewById(R.id.button_transfer);
		_inspect = (Button)_layout.findViewById(R.id.button_inspect);
		_message = (Button)_layout.findViewById(R.id.button_message);
		
		//View Listeners
		_attack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
					// Attack is toggled by ship ID. Any exception closes all dialogs with an
					// alert.
					Game.toggleAttack(_shipId);
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        	
	        		Sound.alert();
	        		Parent.Dialogs.hideDialogs(null);
		        }
			}
		});
		
		_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Following clears any plotted course. Pressing again on the current follow target
				// stops following with the off sound.
				Game.State.clearCourse();
				
				if(Game.getFollowId() == _shipId) {
					Game.setFollowId(Integer.MIN_VALUE);
					Sound.off();
				}
				else {
					Game.setFollowId(_shipId);
					Sound.on();
				}
			}
		});
		
		_trade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		        	// The trade request runs from the local player to the target player. Every
		        	// dialog except the trade prompt is hidden after it opens.
		        	Parent.Dialogs.Trade.prompt(new RequestTrade(Game.MyPlayerID, _playerId));
					Parent.Dialogs.hideDialogs(Parent.Dialogs.Trade);
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_transfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		        	// The transfer request targets the ship ID, not the player ID.
		        	Parent.Dialogs.ResourceTransaction.prompt(new RequestResourceTransfer(_shipId));
					Parent.Dialogs.hideDialogs(Parent.Dialogs.ResourceTransaction);
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_inspect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Parent.Dialogs.showPlayerStatPage(Game.State.getPlayer(_playerId));
			}
		});

		_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		        	ClientPlayer player = Game.State.getPlayer(_playerId);
		        	
		        	// Dialogs are hidden even when the player is unknown. Otherwise chat opens
		        	// prefilled with a slash command naming the player.
		        	Parent.Dialogs.hideDialogs(null);
		        	
		        	if(player != null) {
		        		Parent.Dialogs.Chat.show();
		        		Parent.Dialogs.Chat.promptSend("/" + player.Name + " ");
		        	}
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
	}
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
		_shipId = Integer.MIN_VALUE;
		_playerId = Integer.MIN_VALUE;
	}
	
	public final void update(ClientPlayer myPlayer, ShipEntity myShip, ClientPlayer targetPlayer, ShipEntity targetShip) {
		setViewVisibility(_layout, View.VISIBLE);
		// Both target arguments must be non-null, since their IDs are read directly.
		_playerId = targetPlayer.ID;
		_shipId = targetShip.ID;
		
		setTextView(_attack, "Attack!");
		// A red frame marks the current attack target and a blue frame the current follow target.
		// Otherwise both revert to black.
		setViewBackground(_attack, Game.getAttackId() == targetShip.ID ? R.drawable.frame_red : R.drawable.frame_black);
		setViewBackground(_follow, Game.getFollowId() == targetShip.ID ? R.drawable.frame_blue : R.drawable.frame_black);
		// Trade is enabled only while AttackCooldownMS is at or below 0.
		setViewEnabled(_trade, Game.AttackCooldownMS <= 0);
	}
}

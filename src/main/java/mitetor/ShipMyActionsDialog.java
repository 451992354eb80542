/*
 * Handles the local player's own-ship actions: jumping to Earth or to corp headquarters,
 * jettisoning resources and repairing the hull. The constructor sets the two-line button labels
 * and attaches the handlers, and update only shows the layout. Both jumps clear the current course
 * and need at least 2 BlackDollars, otherwise opening purchases. When allowed, they send a
 * RequestEarthJump whose flag picks the destination, then close all dialogs.
 */
package mitetor;

import android.view.View;
import android.widget.Button;

import mitetor.client.R;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestResourceJettison;
import mitetor.library.ShipEntity;

public class ShipMyActionsDialog extends ViewManager {
	private final View _layout;
	private final Button _earthJump;
	private final Button _corpJump;
	private final Button _jettisonResources;
	private final Button _repair;
	
	public ShipMyActionsDialog(GameActivity parent, View layout) {
		super(parent);
		_layout = layout;
		
		_earthJump = (Button)_layout.findViewById(R.id.button_earthjump);
		_corpJump = (Button)_layout.findViewById(R.id.button_corpjump);
		_jettisonResources = (Button)_layout.findViewById(R.id.button_jettison_resources);
		_repair = (Button)_layout.findViewById(R.id.button_repair);
		
		_earthJump.setText("Earth\nJump");
		_corpJump.setText("Corp HQ\nJump");
		_jettisonResources.setText("Jettison\nResources");
		_repair.setText("Repair Hull\nWith Metals");
		
		_earthJump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		        	// The course is cleared before any check, so even a refused jump drops the
		        	// plotted course.
		        	Game.State.clearCourse();
		        	
			    	// With no current sector, or on any refusal below, control falls through to
			    	// the alert. Only a sent jump returns early.
			    	if(Game.MySector != null) {
						if(Game.BlackDollars < 2) {
			        		Parent.addEvent("Earth Jump costs 2 BlackDollars!", (byte) 1);
			        		Parent.Dialogs.togglePurchases();
			        	}
			        	else {
			        		// The jump is refused at sector X 39, Y 39, which is reported as
			        		// already being at Earth.
			        		if(Game.MySector.X != 39 || Game.MySector.Y != 39) {
				        		Sound.info();
				        		Parent.addEvent("[g]Jumping to Earth Jump...", (byte) 8);
				        		
				        		Game.Network.send(new RequestEarthJump(false));
				        		
				        		Parent.Dialogs.hideDialogs(null);
				        		return;
			        		}
			        		else {
			        			Parent.addEvent("You are already at Earth!", (byte) 1);
			        		}
			        	}
			    	}
		        	
	        		Sound.alert();
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_corpJump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		        	Game.State.clearCourse();
		        	
		        	// Unlike the Earth jump, this does not check the current sector, so it
		        	// proceeds even when Game.MySector is null.
		        	if(Game.BlackDollars < 2) {
		        		Parent.addEvent("Corp HQ Jump costs 2 BlackDollars!", (byte) 1);
		        		Parent.Dialogs.togglePurchases();
		        		
		        		Sound.alert();
		        	}
		        	else {
		        		Sound.info();
		        		
		        		Parent.addEvent("[g]Jumping to Corporate Headquarters...", (byte) 8);
		        		// The true flag on the same request type selects corp HQ; the Earth jump
		        		// sends false.
		        		Game.Network.send(new RequestEarthJump(true));
		        		Parent.Dialogs.hideDialogs(null);
		        	}
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_jettisonResources.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
		        	Parent.Dialogs.ResourceTransaction.prompt(new RequestResourceJettison());
					// The resource prompt is opened first, then every other dialog is hidden.
					Parent.Dialogs.hideDialogs(Parent.Dialogs.ResourceTransaction);
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
		_repair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        try {
					ShipEntity myShip = Game.getMyShip();
					
					// The own ship is passed as both repairer and target to repair its hull.
					Game.tryRepair(Parent, myShip, myShip);
		        }
		        catch(Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
	}
	
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
	}

	/**
	 * Both parameters are unused; showing the layout is all this does.
	 */
	public final void update(ClientPlayer myPlayer, ShipEntity myShip) {
		setViewVisibility(_layout, View.VISIBLE);
	}
}

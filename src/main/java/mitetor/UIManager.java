/*
 * Wires the game screen's HUD widgets to shared game state and redraws them. The constructor looks
 * up each tab, label and button by resource id and installs listeners. Most listeners flip static
 * flags on GameSurfaceView, change Game state, open or toggle dialogs through Parent.Dialogs, or
 * send repair and Earth Jump requests over Game.Network. updateModeGame receives the player, ship
 * and sector and rewrites the labels and backgrounds from that state. The only state this class
 * keeps between updates is _lastFollowEntityId, which turns changes in the follow target into
 * one-off event messages. Splash and main-menu updates do nothing here.
 */
package mitetor;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestRepairBlackDollar;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

public class UIManager extends GameManager {
	/**
	 * Holds the follow target seen at the previous game update, with Integer.MIN_VALUE meaning
	 * none, the same value updateModeGame treats as no follow. Comparing against it makes "Started
	 * Following" appear once per new target and "Stopped Following" once when following ends,
	 * instead of on every update.
	 */
	private int						_lastFollowEntityId	= Integer.MIN_VALUE;
	// ========================================================================
	private final View				_tabChat;
	private final View				_tabLeaderboard;
	private final View				_tabAuctionHouse;
	private final View				_tabScout;
	private final View				_tabBlackDollars;
	private final View				_tabHelp;
	// ========================================================================
	private final TextView			_location;
	private final TextView			_credits;
	private final TextView			_blackDollars;
	private final TextView			_attackTime;
	private final TextView			_repairTime;
	private final TextView			_harvestTime;
	private final TextView			_organics;
	private final TextView			_gas;
	private final TextView			_metals;
	private final TextView			_radioactives;
	private final TextView			_darkmatter;
	private final TextView			_hull;
	private final TextView			_jumpStatus;
	private final TextView			_jumpTime;
	private final TextView			_actionStatus;
	private final TextView			_debugStatus;
	private final TextView			_buttonRepairBD;
	private final ImageView			_buttonEarthJump;
	private final ImageView			_flipUniverse;

	// ========================================================================

	public UIManager(final GameActivity parent) {
		super(parent);
		_tabChat = Parent.findViewById(R.id.tab_chat);
		_tabLeaderboard = Parent.findViewById(R.id.tab_leaderboard);
		_tabAuctionHouse = Parent.findViewById(R.id.tab_ah);
		_tabScout = Parent.findViewById(R.id.tab_scout);
		_tabBlackDollars = Parent.findViewById(R.id.tab_blackdollars);
		_tabHelp = Parent.findViewById(R.id.tab_help);
		_location = (TextView) Parent.findViewById(R.id.sectorlocation);
		_credits = (TextView) parent.findViewById(R.id.status_credits);
		_blackDollars = (TextView) parent.findViewById(R.id.status_blackdollars);
		_attackTime = (TextView) parent.findViewById(R.id.status_attacktime);
		_repairTime = (TextView) parent.findViewById(R.id.status_repairtime);
		_harvestTime = (TextView) parent.findViewById(R.id.status_harvesttime);
		_organics = (TextView) parent.findViewById(R.id.status_organics);
		_gas = (TextView) parent.findViewById(R.id.status_gas);
		_metals = (TextView) parent.findViewById(R.id.status_metals);
		_radioactives = (TextView) parent.findViewById(R.id.status_radioactives);
		_darkmatter = (TextView) parent.findViewById(R.id.status_darkmatter);
		_hull = (TextView) parent.findViewById(R.id.status_hull);
		_jumpStatus = (TextView) parent.findViewById(R.id.jump_status);
		_jumpTime = (TextView) parent.findViewById(R.id.jump_time);
		_actionStatus = (TextView) parent.findViewById(R.id.action_status);
		_debugStatus = (TextView) parent.findViewById(R.id.memorystatus);
		_buttonRepairBD = (TextView) parent.findViewById(R.id.button_repair_blackdollars);
		_buttonEarthJump = (ImageView) parent.findViewById(R.id.button_earthjump);
		_flipUniverse = (ImageView) parent.findViewById(R.id.flip_universe);
		// ====================================================================
		_flipUniverse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Swaps the shown universe between 0 and 1, and any value other than 0 becomes 0.
				// Example: 0 gives 1, then 1 gives 0.
				GameSurfaceView.DisplayUniverse = (GameSurfaceView.DisplayUniverse == 0) ? 1 : 0;
				Sound.beep();
			}
		});
		// ====================================================================
		_buttonRepairBD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// While chat is visible nothing is attempted and only the alert sound plays.
				if (!Parent.Dialogs.Chat.isVisible()) {
					if (Game.RepairCooldownMS > 0) {
						Parent.addEvent("[y]BlackDollar Repair is on cooldown...", (byte) 0);
					} else if (Game.BlackDollars >= 2) {
						Sound.info();
						Parent.addEvent("[g]Repairing with BlackDollars...", (byte) 8);
						// The cooldown is set locally before the request is sent, so a second tap
						// while it stays above zero takes the cooldown branch instead of sending
						// another request.
						Game.RepairCooldownMS = 3000;
						Game.Network.send(new RequestRepairBlackDollar());
						// Returning here is the only path that skips Sound.alert(), so an open
						// chat, a running cooldown or too few BlackDollars all end with the alert
						// sound.
						return;
					} else {
						// Below the 2-BlackDollar price the purchase dialog is toggled so the
						// player can buy more.
						Parent.addEvent("[y]BlackDollar Repair requires 2 BlackDollars", (byte) 1);
						Parent.Dialogs.togglePurchases();
					}
				}
				Sound.alert();
			}
		});
		// ====================================================================
		_buttonEarthJump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A short tap only explains itself and sends nothing, so the jump needs a
				// deliberate long press.
				Sound.alert();
				Parent.addEvent("[y]Long-Press button to Earth Jump!", (byte) 1);
			}
		});
		_buttonEarthJump.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				// With chat open the press is ignored. Otherwise, 1 BlackDollar is refused and
				// toggles the purchase dialog, while 2 or more sends the request and leaves the
				// server to answer.
				if (!Parent.Dialogs.Chat.isVisible()) {
					if (Game.BlackDollars < 2) {
						Parent.addEvent("[y]Earth Jump requires 2 BlackDollars!", (byte) 1);
						Parent.Dialogs.togglePurchases();
						Sound.alert();
					} else {
						Parent.addEvent("[g]Requesting Earth Jump...", (byte) 8);
						Game.Network.send(new RequestEarthJump(false));
						Sound.info();
					}
				}
				// Returning true consumes the long press in every branch, so Android does not also
				// fire the short-click hint afterwards.
				return true;
			}
		});
		// ====================================================================
		_tabChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Parent.Dialogs.toggleChat();
			}
		});
		_tabLeaderboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Always opens the page for the local player rather than toggling it.
				Parent.Dialogs.showPlayerStatPage(Game.getMyPlayer());
			}
		});
		_tabAuctionHouse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Parent.Dialogs.toggleAuctionHouse();
			}
		});
		_tabScout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Both branches hide all dialogs before switching mode, so entering or leaving
				// scout mode always starts from a screen with no dialog open.
				if (GameSurfaceView.InfoMode) {
					Parent.Dialogs.hideDialogs(null);
					Parent.Dialogs.setInfoMode(false);
				} else {
					Parent.Dialogs.hideDialogs(null);
					Parent.Dialogs.setInfoMode(true);
				}
			}
		});
		_tabBlackDollars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Parent.Dialogs.togglePurchases();
			}
		});
		_tabHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Parent.Dialogs.showHelp(true);
			}
		});
		// ====================================================================
		Parent.findViewById(R.id.center).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Sound.tic();
				// Only raises the flag, and nothing in this class clears it.
				GameSurfaceView.Center = true;
			}
		});
		Parent.findViewById(R.id.zoomin).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// ZoomIn stays true from ACTION_DOWN until ACTION_UP, so zooming lasts as long as
				// the finger is held down. Clearing ZoomOut keeps the two directions from being
				// set together. Other actions, such as moves, leave both flags as they are.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					GameSurfaceView.ZoomIn = true;
					GameSurfaceView.ZoomOut = false;
					Sound.tic();
					break;
				case MotionEvent.ACTION_UP:
					GameSurfaceView.ZoomIn = false;
					GameSurfaceView.ZoomOut = false;
					break;
				}
				// Returning true claims the gesture, which Android needs so that the later
				// ACTION_UP reaches this listener.
				return true;
			}
		});
		Parent.findViewById(R.id.zoomout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					GameSurfaceView.ZoomOut = true;
					GameSurfaceView.ZoomIn = false;
					Sound.tic();
					break;
				case MotionEvent.ACTION_UP:
					GameSurfaceView.ZoomOut = false;
					GameSurfaceView.ZoomIn = false;
					break;
				}
				return true;
			}
		});
		// ====================================================================
		_jumpTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A running course is stopped by a tap. Otherwise GO is armed when a course exists
				// or the path finder is still working, so GO can be pressed before plotting
				// finishes. With an empty course and no plotting in progress, the player gets a
				// hint and the alert sound instead.
				if (Game.State.CourseGo) {
					Sound.beep();
					Game.State.CourseGo = false;
				} else {
					if (Game.State.getCourse().size() <= 0 && !PathFinder.WORKING) {
						Parent.addEvent("[y]Select a sector to plot your course, then press GO!", (byte) 1);
						Sound.alert();
					} else {
						Sound.beep();
						Game.State.CourseGo = true;
					}
				}

			}
		});
		_jumpTime.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				// A long press swaps whatever dialog is open for the jump dialog.
				Parent.Dialogs.hideDialogs(null);
				Parent.Dialogs.Jump.show();
				return true;
			}
		});
	}

	// ========================================================================
	@Override
	public void updateModeSplash() {
	}

	@Override
	public void updateModeMainMenu() {
	}

	@Override
	public void updateModeGame(final ClientPlayer myPlayer, final ShipEntity myShip, final ClientSector mySector) {
		// ====================================================================
		// Universe Flip Button
		// ====================================================================
		if (GameSurfaceView.InfoMode) {
			// Scout mode shows the flip button framed blue for universe 0 and red otherwise, and
			// greys the scout tab. Outside scout mode the button is GONE, which removes it from
			// the layout.
			setViewVisibility(_flipUniverse, View.VISIBLE);
			setViewBackground(_flipUniverse, (GameSurfaceView.DisplayUniverse == 0) ? R.drawable.frame_blue : R.drawable.frame_red);
			setViewBackground(_tabScout, R.drawable.frame_minor_grey_grey);
		} else {
			setViewVisibility(_flipUniverse, View.GONE);
			setViewBackground(_tabScout, R.drawable.frame_minor_black);
		}
		// ====================================================================
		// Dialog Buttons
		// ====================================================================
		setViewBackground(_tabChat, !Parent.Dialogs.Chat.isVisible() ? R.drawable.frame_minor_black : R.drawable.frame_minor_grey_grey);
		setViewBackground(_tabAuctionHouse, !Parent.Dialogs.AuctionHouse.isVisible() ? R.drawable.frame_minor_black : R.drawable.frame_minor_grey_grey);
		setViewBackground(_tabBlackDollars, !Parent.Dialogs.Purchase.isVisible() ? R.drawable.frame_minor_black : R.drawable.frame_minor_grey_grey);
		setViewBackground(_tabHelp, R.drawable.frame_minor_black);
		setViewBackground(_tabLeaderboard, R.drawable.frame_minor_black);
		// ====================================================================
		// Location
		// ====================================================================
		final StringBuilder sectorName = new StringBuilder("[ ");

		// A scouted InfoSector takes precedence over the player's own sector. Either one writes
		// into the builder between "[ " and " ]".
		if (GameSurfaceView.InfoSector != null) {
			GameSurfaceView.InfoSector.toString(sectorName);
		} else {
			mySector.toString(sectorName);
		}

		sectorName.append(" ]");
		setTextView(_location, sectorName.toString());
		// ====================================================================
		// Credits and Black Dollars
		// ====================================================================
		setTextView(_credits, "$" + StringUtility.getCommas(Game.Credits));
		setTextView(_blackDollars, StringUtility.getCommas(Game.BlackDollars));
		// ====================================================================
		// Cargo
		// ====================================================================
		setTextView(_organics, (myShip.Organics <= 0) ? "" : Byte.toString(myShip.Organics));
		setTextView(_gas, (myShip.Gas <= 0) ? "" : Byte.toString(myShip.Gas));
		setTextView(_metals, (myShip.Metals <= 0) ? "" : Byte.toString(myShip.Metals));
		setTextView(_radioactives, (myShip.Radioactives <= 0) ? "" : Byte.toString(myShip.Radioactives));
		setTextView(_darkmatter, (myShip.DarkMatter <= 0) ? "" : Byte.toString(myShip.DarkMatter));
		// ====================================================================
		// Hull and Timers
		// ====================================================================
		setTextView(_hull, Short.toString(myShip.Hull));
		// Computed once and shown in both the timer row and on the BlackDollar repair button.
		final String repairTime = Game.getRepairCooldownText();
		setTextView(_repairTime, repairTime);
		setTextView(_buttonRepairBD, repairTime);
		setTextView(_harvestTime, Game.getHarvestCooldownText());
		setTextView(_attackTime, Game.getAttackCooldownText());
		setTextView(_jumpTime, Game.getDriveCooldownText());
		// ====================================================================
		// Actions
		// ====================================================================
		final StringBuilder status = new StringBuilder(200);
		boolean following = false;
		// Type 4 entities are cast to ShipEntity and shown by their owner's name, or as "A " plus
		// the ship name when the owner is not in the state. A target id with no known entity shows
		// "Following... ?" and leaves _lastFollowEntityId unchanged.
		if (Game.getFollowId() != Integer.MIN_VALUE) {
			following = true;
			final Entity followEntity = Game.State.getEntity(Game.getFollowId());
			if (followEntity != null) {
				status.append("Following ");
				switch (followEntity.Type) {
				case 4: {
					final ShipEntity ship = (ShipEntity) followEntity;
					final ClientPlayer player = Game.State.getPlayer(ship.RealPlayerID);
					status.append((player == null) ? ("A " + ship.getName()) : player.Name);
					status.append("\n");
					break;
				}
				default: {
					status.append(followEntity.getName());
					status.append("\n");
				}
				}
				// Switching straight from one target to another logs only a new "Started
				// Following", with no "Stopped Following" between them.
				if (_lastFollowEntityId != followEntity.ID) {
					_lastFollowEntityId = followEntity.ID;
					final StringBuilder sb = new StringBuilder("[y]Started Following ");
					Game.appendTitle(sb, followEntity);
					Parent.addEvent(sb.toString(), (byte) 0);
				}
			} else {
				status.append("Following... ?\n");
			}
		} else if (_lastFollowEntityId != Integer.MIN_VALUE) {
			_lastFollowEntityId = Integer.MIN_VALUE;
			Parent.addEvent("[y]Stopped Following", (byte) 0);
		}
		// The attack line starts with the remaining cooldown in brackets, or "[0]" when ready.
		// Example: "[0] - Attacking " followed by the target's name.
		if (Game.getAttackId() != Integer.MIN_VALUE) {
			if (Game.AttackCooldownMS > 0) {
				status.append("[");
				status.append(Game.getAttackCooldownText());
				status.append("] - ");
			} else {
				status.append("[0] - ");
			}
			final Entity entity = Game.State.getEntity(Game.getAttackId());
			if (entity != null) {
				status.append("Attacking ");
				if (entity.Type == 4) {
					final ShipEntity ship = (ShipEntity) entity;
					final ClientPlayer player = Game.State.getPlayer(ship.RealPlayerID);
					status.append((player == null) ? ("A " + ship.getName()) : player.Name);
				} else {
					status.append(entity.getName());
				}
				status.append("\n");
			} else {
				status.append("Attacking... ?\n");
			}
		}

		final ArrayList<ClientSector> course = Game.State.getCourse();
		// The jump button state is chosen by priority: plotting (red) first, then following
		// (purple), then a running course (yellow off, blank label), then a plotted course (yellow
		// on, "GO!"), then a plain jump (blue). In the purple and blue cases, and for the "GO!"
		// label, a positive MoveCooldownMS switches to the off icon or a blank label.
		if (PathFinder.WORKING) {
			setViewBackground(_jumpTime, R.drawable.icon_circle_red_off);
			setTextView(_jumpStatus, (Game.MoveCooldownMS > 0) ? "" : "WORKING");
			status.append("** Plotting Course **\n");
		} else {
			if (following) {
				if (Game.MoveCooldownMS > 0) {
					setViewBackground(_jumpTime, R.drawable.icon_circle_purple_off);
					setTextView(_jumpStatus, "");
				} else {
					setViewBackground(_jumpTime, R.drawable.icon_circle_purple_on);
					setTextView(_jumpStatus, "FOLLOW\nMODE", Color.WHITE);
				}
			} else {
				if (Game.State.CourseGo) {
					setViewBackground(_jumpTime, R.drawable.icon_circle_yellow_off);
					setTextView(_jumpStatus, "");
				} else {
					if (!course.isEmpty()) {
						setViewBackground(_jumpTime, R.drawable.icon_circle_yellow_on);
						setTextView(_jumpStatus, (Game.MoveCooldownMS > 0) ? "" : "GO!", Color.BLACK);
					} else {
						if (Game.MoveCooldownMS > 0) {
							setViewBackground(_jumpTime, R.drawable.icon_circle_blue_off);
							setTextView(_jumpStatus, "");
						} else {
							setViewBackground(_jumpTime, R.drawable.icon_circle_blue_on);
							setTextView(_jumpStatus, "JUMP\nREADY", Color.WHITE);
						}
					}
				}
			}
		}

		if (!course.isEmpty()) {
			// The last entry of the course is the destination, and its size is the jump count.
			// Example: size 3 gives "3 Jumps to " and exactly 1 gives "1 Jump to ", each followed
			// by the destination.
			final ClientSector target = course.get(course.size() - 1);
			if (course.size() != 1) {
				status.append(Integer.toString(course.size()));
				status.append(" Jumps to ");
			} else {
				status.append("1 Jump to ");
			}
			target.toString(status);
			status.append("\n");
		}
		setTextView(_actionStatus, status.toString());
		// ====================================================================
		// Extras...
		// ====================================================================
		final StringBuilder debug = new StringBuilder(200);
		debug.append("FPS: ").append(BasicGameThread.FPS);
		// A negative ping shows as "?". Integer.valueOf makes both branches objects, so
		// append(Object) accepts either one.
		debug.append("\nPing: ").append((Game.Network.Ping < 0) ? "?" : Integer.valueOf(Game.Network.Ping)).append(" ms\n");
		debug.append(Utility.now());
		setTextView(_debugStatus, debug.toString());
	}
}

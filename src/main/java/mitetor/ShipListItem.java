/*
 * Renders one ship row in the entity list and maps taps on it to repair, attack, follow or the
 * ship dialog. show builds the title from the owning player, colours it by relation, picks a corp
 * or alliance subtitle and sets the icon and level text. onClick and onLongClick choose among
 * these actions from the entity's relation and the tap-to-repair and tap-to-attack settings. Both
 * read and write the game-wide attack and follow IDs.
 */
package mitetor;

import mitetor.client.R;
import mitetor.library.CombatEntity;
import mitetor.library.Entity;
import mitetor.library.Settings;
import mitetor.library.ShipClass;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

public class ShipListItem extends CombatEntityListItem {
	public ShipListItem(GameActivity parent) {
		super(parent, R.layout.majorentitylistitem);
	}
	
	public final void show(ShipEntity ship) {
		super.show(ship);

		ClientPlayer player = Game.State.getPlayer(ship.RealPlayerID);
		ClientCorp corp = (player != null ? player.Corp : null);

		String title;

		// A player not found in state gives the title "?". Hardcore players get a trailing
		// asterisk.
		if (player == null) {
			title = "?";
		} else if (player.Hardcore) {
			title = player.Name + "*";
		} else {
			title = player.Name;
		}

		int titleColor = RelationshipType.getColor(ship.Relation);

		switch(ship.Relation)
		{
			case 2:
				// Only relation 2 switches to light red, and only while the ship's PvP flag is
				// set.
				if(ship.PvPFlag) {
					titleColor = Utility.LTRED;
				}
				setTitle(title, titleColor);
				setSubTitle(corp == null ? "Privateer" : "<" + corp.Name + ">");
				break;

			case 3:
				setTitle(title, titleColor);
				setSubTitle(corp == null ? "Privateer" : "<" + corp.Name + ">");
				break;

			default:
				setTitle(title, titleColor);
				// Outside relations 2 and 3, the leader's name is shown when the corp has an
				// alliance with a leader. Otherwise the corp name is used, or "Privateer" when
				// there is no corp.
				setSubTitle(corp == null ? "Privateer" : (corp.Alliance != null && corp.Alliance.Leader != null ? "<" + corp.Alliance.Leader.Name + ">" : "<" + corp.Name + ">"));
				break;
		}
		
		// Players passing the name-based isModerator check get a fixed icon and empty info instead
		// of class and level.
		if(player == null || !Settings.isModerator(player.Name)) {
			setIcon(Media.getShipProfileIconId(ship.RealClass));
			
			setInfo("Lvl " + StringUtility.roundTwoDecimals(ship.getLevel(true)) + "\n" + ShipClass.getName(ship.RealClass));
		}
		else {
			setIcon(R.raw.whalesong);
			setInfo("");
		}
	}

	@Override
	protected void onClick(Entity entity) {
		// With tap-to-repair on, a tap on relation 1, 2 or 3 repairs and returns before any attack
		// logic runs.
		if(GameSettings.useTapToRepair()) {
			switch (entity.Relation) {
				case 1:
				case 2:
				case 3:
					Game.tryRepair(Parent, Game.getMyShip(), entity);
					return;

				default:
					break;
			}
		}

		// Tapping the current attack target cancels the attack, and the follow too if it points at
		// the same entity. Integer.MIN_VALUE marks no target.
		if (Game.getAttackId() == entity.ID) {
			Game.setAttackId(Integer.MIN_VALUE);
			if(Game.getFollowId() == entity.ID) {
				Game.setFollowId(Integer.MIN_VALUE);
			}
			Sound.off();
		} else if (GameSettings.useTapToAttack() == false || !startAttack(entity)) {
			showDialog(entity);
		}
	}

	@Override
	protected void onLongClick(Entity entity) {
		ShipEntity myShip = Game.getMyShip();
		
		// A long press gives whichever action the short tap does not: with tap-to-repair or
		// tap-to-attack on, it opens the dialog instead.
		switch(entity.Relation) {
			case 1:
			case 2:
			case 3: {
		    	if(GameSettings.useTapToRepair()) {
		    		showDialog(entity);
		    	}
		    	else {
		    		Game.tryRepair(Parent, myShip, entity);
		    	}
				break;
			}
			
			default: {
		    	if(GameSettings.useTapToAttack()) {
		    		showDialog(entity);
		    	}
		    	else {
		    		startAttack(entity);
		    	}
				break;
			}
		}
	}

	private void showDialog(Entity entity) {
		// Only ship entities open the ship dialog. Any other entity is ignored.
		if (entity instanceof ShipEntity) {
			Parent.Dialogs.hideDialogs(null);
			Parent.Dialogs.Ship.show((ShipEntity) entity);
		}
	}

	/**
	 * Returns true and targets the entity only for relations 0, 4 and 5. Other relations return
	 * false with no state touched.
	 */
	private boolean startAttack(Entity entity) {
		boolean result = true;

		switch (entity.Relation) {
			case 0:
			case 4:
			case 5: {
				ShipEntity myShip = Game.getMyShip();

				if (Game.getAttackId() != entity.ID) {
					Game.setAttackId(entity.ID);
				}

				CombatEntity follow = (CombatEntity) Game.State.getEntity(Game.getFollowId());
				// Follow is retargeted only when tap-to-attack is off and the current follow
				// target is missing or not a friend. A friendly follow therefore survives a new
				// attack.
				if (!GameSettings.useTapToAttack() && (follow == null || !myShip.isFriend(follow))) {
					Game.setFollowId(entity.ID);
				}

				// The on sound plays only while an attack cooldown is running.
				if (Game.AttackCooldownMS > 0) {
					Sound.on();
				}

				break;
			}

			default:
				result = false;
				break;
		}
		
		return result;
	}
}

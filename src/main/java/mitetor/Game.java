/*
 * Holds the client's whole game session in static fields: both 80x80 sector grids, the player and
 * ship IDs, currencies, buyable counters, cooldowns and the attack and follow targets. Each frame,
 * update drains the network queue through processCommands. processCommands sends each command by
 * its Type code to a matching process overload, which changes State, the sectors or these fields
 * and queues log lines through addNotification. After that, update recomputes entity relations,
 * counts down timers, advances the travel course and drops an idle attack target. Commands with no
 * case here are passed on through UICommands. clear resets the session, and the static initializer
 * builds the grids before calling it.
 */
package mitetor;

import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

import mitetor.library.AttackEvent;
import mitetor.library.CargoItemEntity;
import mitetor.library.ChangeMoneyEvent;
import mitetor.library.ChangePvPFlagEvent;
import mitetor.library.ChatMessage;
import mitetor.library.CombatEntity;
import mitetor.library.Command;
import mitetor.library.DefensePlatformEntity;
import mitetor.library.Direction;
import mitetor.library.Entity;
import mitetor.library.EquipmentItem;
import mitetor.library.GainItemEvent;
import mitetor.library.GainXPEvent;
import mitetor.library.GarrisonEntity;
import mitetor.library.Handshake;
import mitetor.library.HarvestEvent;
import mitetor.library.IntradictorEntity;
import mitetor.library.Notice;
import mitetor.library.NoticeType;
import mitetor.library.NpcEntity;
import mitetor.library.PlanetEntity;
import mitetor.library.PlayerCombatEntity;
import mitetor.library.RNG;
import mitetor.library.RemoveEntity;
import mitetor.library.RequestAttack;
import mitetor.library.RequestFollow;
import mitetor.library.RequestMove;
import mitetor.library.RequestRepairTarget;
import mitetor.library.RequestResponse;
import mitetor.library.SetFollow;
import mitetor.library.Settings;
import mitetor.library.ShipEntity;
import mitetor.library.StarPortEntity;
import mitetor.library.StringUtility;
import mitetor.library.UpdateAllianceStatus;
import mitetor.library.UpdateCorpStatus;
import mitetor.library.UpdateCorporation;
import mitetor.library.UpdateCurrentSector;
import mitetor.library.UpdateEntity;
import mitetor.library.UpdateEntityInventory;
import mitetor.library.UpdatePlayer;
import mitetor.library.UpdatePlayerBank;
import mitetor.library.UpdatePlayerBuyables;
import mitetor.library.UpdatePlayerCooldowns;
import mitetor.library.UpdatePlayerCredits;
import mitetor.library.UpdatePlayerLoad;
import mitetor.library.UpdatePlayerLocation;
import mitetor.library.UpdatePlayerShips;
import mitetor.library.UpdatePlayerStats;
import mitetor.library.UpdatePlayerStatus;
import mitetor.library.UpdateSector;
import mitetor.library.UpdateShipResources;

public final class Game {

	/**
	 * Tag passed to every Log.i call in this class.
	 */
	public static final String TAG = "TIB.Game";
	public static final byte DIST_OPEN = 3;
	public static final byte DIST_GOOGLE_PLAY = 5;
	/**
	 * Starts as DIST_OPEN; DIST_OPEN and DIST_GOOGLE_PLAY are the two values defined for it here.
	 */
	public static byte Distribution = DIST_OPEN;
	public static boolean DEBUG = false;

	/**
	 * Indexed [universe][x][y]. Every cell is created once in the static initializer and reused;
	 * clear resets cells in place, and getSector guards the bounds.
	 */
	public static final ClientSector Sectors[][][] = new ClientSector[2][80][80];
	public static final NetworkManager Network = new NetworkManager();
	public static final GameState State = new GameState();
	/**
	 * Receives, unchanged, every command that processCommands has no case for.
	 */
	public static final Vector<Command> UICommands = new Vector<Command>();
	/**
	 * Log entries in arrival order; addNotification is the only method here that appends to it.
	 */
	public static final Vector<LogEvent> Events = new Vector<LogEvent>();

	/**
	 * One ID is appended per hull change from an AttackEvent, so the same ID can appear several
	 * times. A collision adds both the target and the attacker.
	 */
	public static final Vector<Integer> DamageNotice = new Vector<Integer>();
	public static final Vector<Integer> HealNotice = new Vector<Integer>();

	public static ClientSector MySector;
	/**
	 * Integer.MIN_VALUE until an UpdatePlayerLoad supplies the real IDs.
	 */
	public static int MyPlayerID;
	public static int MyShipID;
	public static int Universe;
	public static int Credits;
	public static int BlackDollars;
	/**
	 * Each counter is active while above zero. clear sets them to Integer.MIN_VALUE, which makes
	 * the first UpdatePlayerBuyables announce every suspend state.
	 */
	public static int HyperDrive;
	public static int SuperCharge;
	public static int Tactics;
	public static int MindSurge;
	public static int Accelerate;
	/**
	 * clear fills whichever array is current with -1; UpdatePlayerShips replaces the reference, so
	 * the length follows the server's array.
	 */
	public static byte[] Ships = new byte[19];
	public static byte BankCap;
	public static byte InventoryCap;
	public static ArrayList<EquipmentItem> Bank = new ArrayList<EquipmentItem>();

	public static boolean SuspendHyperDrive;
	public static boolean SuspendSuperCharge;
	public static boolean SuspendTactics;
	public static boolean SuspendMindSurge;

	/**
	 * Counted down by update only while positive, so a counter can end below zero; getters and
	 * updateCourse treat anything at or below zero as ready.
	 */
	public static int AttackCooldownMS;
	public static int MoveCooldownMS;
	public static int HarvestCooldownMS;
	public static int RepairCooldownMS;
	/**
	 * Lowered by update every frame with no floor; clear sets it to one minute, and nothing in
	 * this class resets it otherwise.
	 */
	public static int MinuteTimerMS;

	/**
	 * Integer.MIN_VALUE means no follow target; it is cleared when the target is removed or when
	 * the player would follow their own ship.
	 */
	private static int _followId;
	/**
	 * Integer.MIN_VALUE means no attack target; only setAttackId, RemoveEntity and clear change
	 * it.
	 */
	private static int _attackId;
	/**
	 * Grows while an attack target is set and is zeroed by each AttackEvent from this player's
	 * ship; update drops the target once it reaches 30 seconds.
	 */
	private static int _timeSinceLastAttack;

	/**
	 * Raised after login details are handed to AccountManager; this class only sets it.
	 */
	public static boolean QueueSave;

	static {
		// BUILD BOTH UNIVERSE MAPS
		for(byte x = 0; x < 80; x++) {
			for(byte y = 0; y < 80; y++) {
				Sectors[0][x][y] = new ClientSector((byte) 0, x, y);
				Sectors[1][x][y] = new ClientSector((byte) 1, x, y);
			}
		}

		// Must run after the loop, because clear calls clear on every sector and would fail on
		// null cells.
		clear();

		_followId = Integer.MIN_VALUE;
		_attackId = Integer.MIN_VALUE;
		_timeSinceLastAttack = 0;
	}

	public static int getAttackId() {
		return _attackId;
	}

	/**
	 * The checks run in order, and only the first that fails is reported, with an alert. For
	 * example, targeting a planet while a Defense Platform is in State gives the Defense Platform
	 * message, even if a Garrison is also present. If the ID is not found in State, or any check
	 * fails, the target is reset and the server still gets a stop request, so client and server
	 * agree that nothing is targeted.
	 */
	public static final void setAttackId(int attackID) {
		CombatEntity target = (CombatEntity) State.getEntity(attackID);
		if(target != null) {
			// Reached only when an entity with ID 0 exists, because the lookup comes first.
			if(attackID == 0) {
				addNotification("[y]Why would you want to do that?! Monster!", (byte) 0);
			} else if(target.isValidAttackTarget() == false) {
				addNotification("[y]You cannot attack that!", (byte) 0);
			} else if(target.Relation == 3 || target.Relation == 2) {
				addNotification("[y]Cannot attack friendly targets!", (byte) 0);
			} else if(target.Relation == 1) {
				addNotification("[y]Cannot attack neutral targets!", (byte) 0);
			} else if(MySector.Status == 1) {
				addNotification("[y]Sector Engagement will begin soon!", (byte) 0);
			} else if(target.Type == 1 && State.hasEntityOfType((byte) 12)) {
				addNotification("[y]Planet is protected by a Defense Platform!", (byte) 0);
			} else if(target.Type == 1 && State.hasEntityOfType((byte) 16)) {
				addNotification("[y]Planet is protected by a Garrison!", (byte) 0);
			} else if(target.Type == 1 && State.hasEntityOfType((byte) 14)) {
				addNotification("[y]Planet is protected by an Intradictor!", (byte) 0);
			} else if(target.Type == 16 && State.hasEntityOfType((byte) 12)) {
				addNotification("[y]Garrison is protected by a Defense Platform!", (byte) 0);
			} else if(target.Type == 16 && State.hasEntityOfType((byte) 14)) {
				addNotification("[y]Garrison is protected by an Intradictor!", (byte) 0);
			} else if(target.Type == 14 && State.hasEntityOfType((byte) 12)) {
				addNotification("[y]Intradictor is protected by a Defense Platform!", (byte) 0);
			} else {
				// The only path that keeps a target; return skips the alert and the reset below.
				_attackId = attackID;
				Network.send(new RequestAttack(_attackId));
				return;
			}

			Sound.alert();
		}

		// Runs both for an unknown ID and after every refusal.
		_attackId = Integer.MIN_VALUE;
		Network.send(new RequestAttack(_attackId));
	}

	/**
	 * Calling it twice with the same ID turns the attack off. A follow on that same target is
	 * dropped as well, while a follow on some other entity is kept.
	 */
	public static final void toggleAttack(int targetID) {
		if(_attackId == targetID) {
			setAttackId(Integer.MIN_VALUE);

			if(_followId == targetID) {
				setFollowId(Integer.MIN_VALUE);
			}

			Sound.off();
		} else {
			setAttackId(targetID);

			// The on sound depends only on whether the attack cooldown is still running.
			if(AttackCooldownMS > 0) Sound.on();
		}
	}

	public static int getFollowId() {
		return _followId;
	}

	/**
	 * Sends RequestFollow only when the value changes, so repeated calls with the same ID cost no
	 * traffic.
	 */
	public static void setFollowId(int targetID) {
		// Following one's own ship is treated as clearing the follow.
		if(targetID == MyShipID) targetID = Integer.MIN_VALUE;

		if(targetID != _followId) {
			// A real follow target stops automatic course travel; clearing the follow leaves
			// CourseGo as it was.
			if(targetID != Integer.MIN_VALUE) {
				State.CourseGo = false;
			}

			_followId = targetID;
			Network.send(new RequestFollow(_followId));
		}
	}

	/**
	 * Returns null when State has no entity with MyShipID, for example before the first sector
	 * arrives.
	 */
	public static final ShipEntity getMyShip() {
		return (ShipEntity) State.getEntity(MyShipID);
	}

	public static final ClientPlayer getMyPlayer() {
		return State.getPlayer(MyPlayerID);
	}

	public static final ClientCorp getMyCorp() {
		return getMyCorp((ShipEntity) State.getEntity(MyShipID));
	}

	/**
	 * A null ship gives a null corp instead of a lookup.
	 */
	public static final ClientCorp getMyCorp(ShipEntity myShip) {
		return (myShip == null) ? null : State.getCorp(myShip.RealCorpID);
	}

	/**
	 * HyperDrive halves the ship's move time when active and not suspended: 3000 ms becomes 1500,
	 * and an odd 3001 also gives 1500 by integer division. Same rule as updateCourse; myShip must
	 * not be null.
	 */
	public static final int getMoveCooldown(ShipEntity myShip) {
		return (HyperDrive > 0 && SuspendHyperDrive == false) ? myShip.getMoveSpeedMS() / 2 : myShip.getMoveSpeedMS();
	}

	/**
	 * The integer division truncates to whole seconds: 1999 ms shows "1"
	 * and 500 ms shows "0". The empty string is returned only at 0 ms or below.
	 */
	public static final String getAttackCooldownText() {
		return (AttackCooldownMS <= 0) ? "" : Integer.toString(AttackCooldownMS / 1000);
	}

	public static final String getDriveCooldownText() {
		return (MoveCooldownMS <= 0) ? "" : Integer.toString(MoveCooldownMS / 1000);
	}

	public static final String getHarvestCooldownText() {
		return (HarvestCooldownMS <= 0) ? "" : Integer.toString(HarvestCooldownMS / 1000);
	}

	public static final String getRepairCooldownText() {
		return (RepairCooldownMS <= 0) ? "" : Integer.toString(RepairCooldownMS / 1000);
	}

	/**
	 * Resets the session while keeping the sector objects. State is cleared first. An exception at
	 * any step is printed and ends the reset, so later fields keep their old values.
	 */
	public static final void clear() {
		try {
			if(DEBUG) Log.i(TAG, "clear()");

			State.clear();

			MySector = null;
			// A non-empty bank gets a new list instead of being emptied in place, so a list
			// already held elsewhere is left untouched.
			if(Bank.isEmpty() == false) Bank = new ArrayList<EquipmentItem>();
			for(int i = 0; i < Ships.length; i++) Ships[i] = -1;

			 MyPlayerID = Integer.MIN_VALUE;
			 MyShipID = Integer.MIN_VALUE;
			 Universe = 0;
			 GameSurfaceView.DisplayUniverse = 0;
			 Credits = 0;
			 BlackDollars = 0;
			 // Values below zero make process(UpdatePlayerBuyables) announce each suspend flag on
			 // the next update.
			 HyperDrive = Integer.MIN_VALUE;
			 SuperCharge = Integer.MIN_VALUE;
			 Tactics = Integer.MIN_VALUE;
			 MindSurge = Integer.MIN_VALUE;
			 Accelerate = Integer.MIN_VALUE;
			 BankCap = 0;
			 InventoryCap = 0;
			 SuspendHyperDrive = false;
			 SuspendSuperCharge = false;
			 SuspendTactics = false;
			 SuspendMindSurge = false;

			 AttackCooldownMS = 0;
			 MoveCooldownMS = 0;
			 HarvestCooldownMS = 0;
			 RepairCooldownMS = 0;
			 // One minute in milliseconds.
			 MinuteTimerMS = 60 * 1000;

			 // COMBAT
			 _followId = Integer.MIN_VALUE;
			 _attackId = Integer.MIN_VALUE;
			 _timeSinceLastAttack = 0;

			 // MAPS
			 for(int x = 0; x < 80; x++) {
				 for(int y = 0; y < 80; y++) {
					 Sectors[0][x][y].clear();
					 Sectors[1][x][y].clear();
				 }
			 }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Commands are applied first, so relations, cooldowns and the course all use this frame's
	 * server data. Exceptions from command handling propagate to the caller.
	 */
	public static final void update(int elapsedMS) throws Exception {
		boolean gotCommand = processCommands();

		ShipEntity myShip = getMyShip();
		// Corp, alliance and PvP data may have changed, so relations are rebuilt for every entity,
		// but only on frames that received commands.
		if(gotCommand) {
			// UPDATE ENTITY RELATIONSHIP - AND PLAYER TECH
			for(Entity e : State.getEntityAL()) setRelationship(myShip, e);
		}
		// Cooldowns are lowered only while positive: 120 ms left and a 200 ms frame leaves -80.
		// updateCourse runs after them, so a cooldown that expires this frame can trigger a move
		// in the same frame.
		MinuteTimerMS -= elapsedMS;

		// COOL DOWNS
		if(MoveCooldownMS > 0) MoveCooldownMS -= elapsedMS;
		if(RepairCooldownMS > 0) RepairCooldownMS -= elapsedMS;
		if(AttackCooldownMS > 0) AttackCooldownMS -= elapsedMS;
		if(HarvestCooldownMS > 0) HarvestCooldownMS -= elapsedMS;

		// COURSE
		updateCourse(myShip);

		// SECTORS
		for(int x = 0; x < 80; x++) {
			// Each sector's StatusTimeMS in both universes counts down the same way, stopping at
			// the first non-positive value.
			for(int y = 0; y < 80; y++) {
				ClientSector sector;

				sector = Sectors[0][x][y];
				if(sector.StatusTimeMS > 0) sector.StatusTimeMS -= elapsedMS;
				sector = Sectors[1][x][y];
				if(sector.StatusTimeMS > 0) sector.StatusTimeMS -= elapsedMS;
			}
		}

		// DROP THE ATTACK TARGET AFTER 30 SECONDS WITHOUT ATTACKING
		if(_attackId != Integer.MIN_VALUE) {
			// With 16 ms frames, the target is dropped after 1875 frames in which this ship made
			// no attack; the else branch zeroes the timer once no target is set.
			_timeSinceLastAttack += elapsedMS;
			if(_timeSinceLastAttack >= 30 * 1000) setAttackId(Integer.MIN_VALUE);
		} else {
			_timeSinceLastAttack = 0;
		}
	}

	/**
	 * Drains the whole queue in one call, stopping when getNextCommand returns null. Each command
	 * is cast to the class matching its Type code. The result is true when at least one command
	 * arrived.
	 */
	private static final boolean processCommands() throws Exception {
		boolean gotCommand;

		Command command = Network.getNextCommand();
		gotCommand = (command != null);

		while(command != null) {
			switch(command.Type) {
				case -120: process((Notice) command); break;
				case -66: process((ChatMessage) command); break;

				case -113: process((UpdateCurrentSector) command); break;

				case -85: process((UpdateEntity) command); break;
				case -100: process((UpdateEntityInventory) command); break;
				case -98: process((UpdateSector) command); break;
				case -86: process((RemoveEntity) command); break;

				case -118: process((UpdatePlayer) command); break;
				case -109: process((UpdatePlayerStats) command); break;
				case -108: process((UpdatePlayerLoad) command); break;
				case -107: process((UpdatePlayerCooldowns) command); break;
				case -106: process((UpdatePlayerBuyables) command); break;
				case -105: process((UpdatePlayerCredits) command); break;
				case -104: process((UpdatePlayerLocation) command); break;
				case -103: process((UpdatePlayerStatus) command); break;
				case -102: process((UpdatePlayerBank) command); break;
				case -101: process((UpdatePlayerShips) command); break;
				case -99: process((UpdateShipResources) command); break;

				case -117: process((UpdateCorporation) command); break;
				case -96: process((UpdateCorpStatus) command); break;
				case -97: process((UpdateAllianceStatus) command); break;

				case -76: process((ChangePvPFlagEvent) command); break;
				case -75: process((GainItemEvent) command); break;
				case -78: process((GainXPEvent) command); break;
				case -77: process((ChangeMoneyEvent) command); break;
				case -83: process((AttackEvent) command); break;
				case -84: process((HarvestEvent) command); break;
				case -82: process((SetFollow) command); break;

				case -124: process((Handshake) command); break;
				case -119: process((RequestResponse) command); break;
				// Keep-alive commands only reach the network manager.
				case -122: Network.gotAlive(); break;
				default:
					if(DEBUG) Log.i(TAG, "Dropped Command: " + command.getClass().getSimpleName());
					// Unhandled commands are kept for other code instead of being discarded.
					UICommands.add(command);
					break;
			}

			command = Network.getNextCommand();
		}

		return gotCommand;
	}

	////////////////////////////////////////////////////////////////////////////

	public static final void tryRepair(GameActivity parent, ShipEntity myShip, Entity target) {
		switch(target.Type) {
			case 4:
			case 7:
			case 15:
				PlayerCombatEntity pce = (PlayerCombatEntity) target;
				// The Metal rule applies only when the target is not grappled: with 0 Metals and a
				// GrappleID of Integer.MIN_VALUE, the request is refused.
				if(pce.GrappleID == Integer.MIN_VALUE && myShip.Metals <= 0) {
					parent.addEvent("[y]Repair requires at least 1 Metal!", (byte) 8);
				} else {
					StringBuilder sb = new StringBuilder("[g]");
					sb.append("Repairing ");
					appendTitle(sb, pce);
					sb.append(" [g]using [w]Metal[g]...");
					parent.addEvent(sb.toString(), (byte) 8);

					Network.send(new RequestRepairTarget(pce.ID));
					return;
				}
				break;
			default:
				parent.addEvent("[y]You can't repair that!", (byte) 0);
				break;
		}

		Sound.alert();
	}

	// ////////////////////////////////////////////////////////////////////////////
	// PROCESS COMMANDS
	// /////

	private static final void process(ChatMessage command) {
		// The sender is upper-cased before the lookup, so a match depends on Ignore holding
		// upper-case names.
		if(command.Snd.length() > 0 && GameSettings.Ignore.contains(command.Snd.toUpperCase())) return;

		switch(command.Channel) {
			case 0:
			case 10:
				// The length test lets sender-less messages through even when General is off.
				if(GameSettings.General == false && command.Snd.length() > 0) return;
				break;
			case 1:
				if(GameSettings.Corp == false && command.Snd.length() > 0) return;
				break;
			case 2:
				if(GameSettings.Sector == false && command.Snd.length() > 0) return;
				break;
			case 3:
				if(GameSettings.Private == false && command.Snd.length() > 0) return;
				break;
			case 4:
				if(GameSettings.Alliance == false && command.Snd.length() > 0) return;
				break;
			case 8:
				if(GameSettings.Market == false && command.Snd.length() > 0) return;
				break;
			case 9:
				if(GameSettings.MarketEvents == false) return;
				break;
		}

		// May be null before the player's data arrives; each later use checks for this.
		ClientPlayer myPlayer = getMyPlayer();

		switch(command.Channel) {
			case 0:
			case 10:
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
				// The text is replaced, not dropped, so the message still appears in the log.
				if(ProfanityFilter.hasProfanity(command.Message)) {
					command.Message = "[y][BLOCKED POTENTIAL PROFANITY: MENU -> FILTERS]";
				}
				break;
			case 5:
				// Lower-casing makes the keyword tests case-insensitive; "whale" and "spellbook"
				// are checked before "pew".
				String msg = command.Message.toLowerCase();

				if(msg.contains("whale") || msg.contains("spellbook")) Sound.whalesong();
				else if(msg.contains("pew")) Sound.fighterAttack(1.4f);
				else Sound.chat(0.8f);

				// MESSAGES NAMING THIS PLAYER: "version" REPLIES WITH THE CLIENT VERSION, "eula" RECONNECTS
				if(myPlayer != null && msg.contains(myPlayer.Name.toLowerCase())) {
					if(msg.contains("version")) {
						Network.send(new ChatMessage((byte) 0, "Sir! I'm using " + GameActivity.Version + ", Sir!"));
					} else if(msg.contains("eula")) {
						Network.connect();
					}
				}
				break;
		}

		// The channel picks the log category through LogEventType.
		addNotification(command.getText(), LogEventType.getEventType(command.Channel));

		// Whichever of recipient and sender is not this player gets recorded, so incoming and
		// outgoing private messages both register the other party.
		if(myPlayer != null && command.Channel == 3) {
			if(command.Rec.length() > 0 && myPlayer.Name.equals(command.Rec) == false) {
				ChatDialog.addPrivateName(command.Rec);
			}
			if(command.Snd.length() > 0 && myPlayer.Name.equals(command.Snd) == false) {
				ChatDialog.addPrivateName(command.Snd);
			}
		}

		if(GameSettings.ChatAlertSound) {
			switch(command.Channel) {
				case 1: Sound.chat(0.96f); break;
				case 4: Sound.chat(0.98f); break;
				case 2: Sound.chat(0.94f); break;
				case 3: Sound.chat(0.92f); break;

				// Channel 5 already played its own sound above.
				case 5: break;
				case 8:
				case 9: Sound.chat(1.02f); break;
				default: Sound.chat(1.0f); break;
			}
		}
	}

	/**
	 * Sets Relation, which appendTitle uses for colour and setAttackId uses for its checks: 0 when
	 * no ship or no known kind, 1 neutral, 2 own, 3 corp or alliance mate, 4 attackable, and 5 for
	 * every NPC. With no own ship, every entity becomes 0.
	 */
	private static final void setRelationship(ShipEntity myShip, Entity entity) {
		if(myShip != null) {
			if(entity instanceof NpcEntity) {
				entity.Relation = 5;
			} else if(entity instanceof PlayerCombatEntity) {
				PlayerCombatEntity pce = (PlayerCombatEntity) entity;

				ClientCorp corp = State.getCorp(pce.RealCorpID);
				// The tech is refreshed from the owning corp on every pass and becomes null when
				// the corp is unknown.
				pce.RealTech = (corp == null) ? null : corp.Tech;

				// The own-player test comes first, so an owned planet or ship is never rated 4. A
				// corp or alliance ID of -32768 never matches, so two entities without a corp are
				// not treated as mates.
				if(pce.RealPlayerID == myShip.RealPlayerID) {
					pce.Relation = 2;
				} else if((pce.RealCorpID != -32768 && pce.RealCorpID == myShip.RealCorpID) || (pce.RealAllianceID != -32768 && pce.RealAllianceID == myShip.RealAllianceID)) {
					pce.Relation = 3;
				} else if(pce instanceof ShipEntity) {
					ShipEntity ship = (ShipEntity) pce;
					// Other players' ships depend on their own PvP flag.
					ship.Relation = (ship.PvPFlag == true) ? (byte) 4 : (byte) 1;
				} else if(pce instanceof PlanetEntity) {
					PlanetEntity planet = (PlanetEntity) pce;
					// Earth is always 2. Other planets are 4 when they belong to an alliance and 1
					// otherwise.
					planet.Relation = ((planet.isEarth() == false) ? ((planet.RealAllianceID != -32768) ? (byte) 4 : (byte) 1) : (byte) 2);
				} else {
					// OTHER PLAYER-OWNED ENTITIES ARE ATTACKABLE OR NEUTRAL BASED ON OWNER PVPFLAG
					ShipEntity owner = State.getShipWithPlayerID(pce.RealPlayerID);
					// If the owner's ship is not in State, the entity defaults to attackable.
					pce.Relation = (owner == null || owner.PvPFlag == true) ? (byte) 4 : (byte) 1;
				}
			} else {
				entity.Relation = 0;
			}
		} else {
			entity.Relation = 0;
		}
	}

	/**
	 * Refuses with an alert while a PathFinder is running or when either end is missing. Choosing
	 * the current sector clears the course. Otherwise, constructing the PathFinder is the whole
	 * request, and the object is not kept here.
	 */
	public static final void findPath(ClientSector target) {
		if(PathFinder.WORKING == true || MySector == null || target == null) {
			Sound.alert();
		} else if(target == MySector) {
			Sound.off();
			State.clearCourse();
		} else {
			new PathFinder(MySector, target);
		}
	}

	private static final void updateCourse(ShipEntity myShip) {
		// Does nothing until both the current sector and the ship are known.
		if(MySector == null || myShip == null) return;

		/** CHECK COURSE: REMOVE ANY SECTORS THAT ARE NO LONGER CONNECTED TO THE RUNNING SECTOR CHAIN **/
		{
			// The anchor starts at the current sector and moves only to sectors that stay on the
			// course.
			ClientSector last = MySector;
			// A copy is made only when something must go, because removing from the list being
			// iterated would throw ConcurrentModificationException.
			ArrayList<ClientSector> newCourse = null;
			ArrayList<ClientSector> course = State.getCourse();

			// WALK THE COURSE FROM THE CURRENT LOCATION - REMOVE SECTOR IF CANNOT CONNECT
			for(ClientSector sector : course) {
				// A removed sector does not move the anchor, so the next one is tested against the
				// same sector. For example, with course [A, B, C], if A does not connect to B but
				// does connect to C, the result is [A, C].
				if(last.isConnected(sector) == false) {
					if(newCourse == null) newCourse = new ArrayList<ClientSector>(course);
					newCourse.remove(sector);
				} else {
					last = sector;
				}
			}

			if(newCourse != null) State.setCourse(newCourse);

			course = State.getCourse();
			// An emptied course stops automatic travel, which keeps course.get(0) below from
			// running on an empty list.
			if(State.CourseGo && course.isEmpty()) State.CourseGo = false;
		}

		/** MOVE ALONG EXISTING PATH **/
		if(MoveCooldownMS <= 0 && State.CourseGo) {
			// The cooldown is set locally before the server answers, with the same HyperDrive
			// halving as getMoveCooldown, so one move is sent per cooldown period.
			MoveCooldownMS = myShip.getMoveSpeedMS();
			if(HyperDrive > 0 && SuspendHyperDrive == false) MoveCooldownMS = MoveCooldownMS / 2;

			ArrayList<ClientSector> course = State.getCourse();

			// MOVE ALONG PATH
			byte direction = MySector.getDirection(course.get(0));
			// Only the first step is requested; the course entry is not removed here.
			Network.send(new RequestMove(direction));
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// PROCESS COMMANDS
	// /////

	private static final void process(Handshake command) {
		byte version = command.Version;

		// Because the version is a byte, the accepted range is -127 through 86; 87 or -128
		// permanently stops the network.
		if(86 >= version && version != -128) {
			Settings.ServerVersion = version;
			// The IV from the handshake is stored on the network manager.
			Network.IV = command.IV;
		} else {
			// PermHalt is set before shutdown.
			Network.PermHalt = true;
			Network.shutdown();
			Sound.alert();
		}
	}

	private static final void process(RequestResponse command) {
		addNotification("[y]" + command.Message, (byte) 1);
	}

	private static final void process(Notice command) {
		// Every notice is logged. Notice 6 goes into log category 8, and all others go into
		// category 2.
		addNotification(NoticeType.getDescription(command.Notice), (command.Notice == 6 ? (byte) 8 : (byte) 2));

		// Only notices 1, 2 and 13 update the network status text.
		switch(command.Notice) {
			case 1: Network.Status = NoticeType.getDescription(command.Notice); Sound.alert(); break;
			case 2: Network.Status = NoticeType.getDescription(command.Notice); Sound.alert(); break;
			case 13:
				Network.Status = NoticeType.getDescription(command.Notice);
				Sound.whalesong();

				// Runs only when an account and password were remembered from the main menu.
				// SaveLogin is forced on so the password is stored with the account.
				if(MainMenuDialog.LastAccount != null && MainMenuDialog.LastPassword != null) {
					MainMenuDialog.SaveLogin = true;
					AccountManager.initAccount(MainMenuDialog.LastAccount, MainMenuDialog.LastPassword);
					// The remembered values are cleared after use, so UpdatePlayerLoad will not
					// store them a second time.
					MainMenuDialog.LastAccount = null;
					MainMenuDialog.LastPassword = null;
					QueueSave = true;
				}
				break;
		}
	}

	////////////////////////////////////////////////////////////////////////////

	private static final void process(SetFollow command) {
		// Server-driven: it changes the field directly and does not send a RequestFollow back,
		// unlike setFollowId.
		_followId = command.TargetID;
	}

	/**
	 * Entering a sector replaces every entity in State with the sector's list.
	 */
	private static final void process(UpdateCurrentSector command) {
		Universe = command.Universe;
		// While info mode is on, the map view stays on the universe being browsed.
		if(GameSurfaceView.InfoMode == false) GameSurfaceView.DisplayUniverse = Universe;

		MySector = getSector(Universe, command.X, command.Y);
		State.setEntities(command.Entities);

		// Not null-checked, so the sector's entity list is expected to contain this player's ship.
		ShipEntity myShip = getMyShip();
		Sound.shipJump(myShip.RealClass, myShip.Engine != null);
		GameSurfaceView.DoJump = true;

		// The view is recentred only when the user is neither browsing nor dragging.
		if(GameSurfaceView.InfoMode == false && GameSurfaceView.Drag == false) {
			GameSurfaceView.FocusCurrent = true;
		}

		if(GameSettings.EventLog_Movement != EventLogBehavior.NONE) {
			StringBuilder sb = new StringBuilder("[gr]");

			sb.append("Arrived in ");
			sb.append(MySector.toString());
			if(HyperDrive > 0 && SuspendHyperDrive == false) {
				sb.append(" (" + HyperDrive + " HyperDrive)");
			}

			addNotification(sb.toString(), (byte) 0);
		}
	}

	/**
	 * Coordinates outside the grid make getSector return null, and the update is ignored.
	 */
	public static final void process(UpdateSector command) {
		ClientSector sector = getSector(command.Universe, command.X, command.Y);

		if(sector != null) {
			sector.update(command);

			if(DEBUG) Log.i(TAG, "Updated " + sector.toString());
		}
	}

	/**
	 * Absolute totals replace the stored values; ChangeMoneyEvent only logs changes.
	 */
	private static final void process(UpdatePlayerCredits command) {
		Credits = command.Credits;
		BlackDollars = command.BlackDollars;
	}

	private static final void process(UpdatePlayerLoad command) {
		// The IDs must be set before getMyShip and getMyPlayer can return anything.
		MyPlayerID = command.MyPlayerID;
		MyShipID = command.MyShipID;

		if(MainMenuDialog.LastAccount != null && MainMenuDialog.LastPassword != null) {
			// The password is stored only when SaveLogin is set; otherwise an empty string is
			// passed.
			AccountManager.initAccount(MainMenuDialog.LastAccount, (MainMenuDialog.SaveLogin ? MainMenuDialog.LastPassword : ""));
			MainMenuDialog.LastAccount = null;
			MainMenuDialog.LastPassword = null;
			QueueSave = true;
		}

		// Switches mode after login data is stored.
		Mode.setMode(2, Mode.getLastActivityIdent());
	}

	private static final void process(UpdatePlayerCooldowns command) {
		// Server values replace the local estimates, such as the one updateCourse sets.
		AttackCooldownMS = command.AttackCooldownMS;
		MoveCooldownMS = command.MoveCooldownMS;
		HarvestCooldownMS = command.HarvestCooldownMS;
		RepairCooldownMS = command.RepairCooldownMS;
	}

	private static final void process(UpdatePlayerBuyables command) {
		// Old and new values are compared before the fields are overwritten at the end. An expiry
		// message fires only on a move from above zero to zero or below.
		if(Tactics > 0 && command.Tactics <= 0) {
			addNotification("[y]* TACTICS HAS RUN OUT! *", (byte) 1);
			Sound.explosion();
		}
		if(HyperDrive > 0 && command.HyperDrive <= 0) {
			addNotification("[y]* HYPERDRIVE HAS RUN OUT! *", (byte) 1);
			Sound.explosion();
		}
		if(SuperCharge > 0 && command.SuperCharge <= 0) {
			addNotification("[y]* SUPERCHARGE HAS RUN OUT! *", (byte) 1);
			Sound.explosion();
		}
		if(MindSurge > 0 && command.MindSurge <= 0) {
			addNotification("[y]* MINDSURGE HAS RUN OUT! *", (byte) 1);
			Sound.explosion();
		}
		if(Accelerate > 0 && command.Accelerate <= 0) {
			addNotification("[y]* ACCELERATE HAS RUN OUT! *", (byte) 1);
			Sound.explosion();
		}

		// A suspend state is announced when its flag changes, or when the old counter is below
		// zero. After clear, for example, HyperDrive is Integer.MIN_VALUE and an unsuspended flag
		// gives "HyperDrive ON" with the on sound.
		if(HyperDrive < 0 || SuspendHyperDrive != command.SuspendHyperDrive) {
			SuspendHyperDrive = command.SuspendHyperDrive;
			addNotification(SuspendHyperDrive ? "[g]HyperDrive OFF" : "[g]HyperDrive ON", (byte) 8);
			if(SuspendHyperDrive) Sound.off();
			else Sound.on();
		}

		if(SuperCharge < 0 || SuspendSuperCharge != command.SuspendSuperCharge) {
			SuspendSuperCharge = command.SuspendSuperCharge;
			addNotification(SuspendSuperCharge ? "[g]SuperCharge OFF" : "[g]SuperCharge ON", (byte) 8);
			if(SuspendSuperCharge) Sound.off();
			else Sound.on();
		}

		if(Tactics < 0 || SuspendTactics != command.SuspendTactics) {
			SuspendTactics = command.SuspendTactics;
			addNotification(SuspendTactics ? "[g]Tactics OFF" : "[g]Tactics ON", (byte) 8);
			if(SuspendTactics) Sound.off();
			else Sound.on();
		}

		if(MindSurge < 0 || SuspendMindSurge != command.SuspendMindSurge) {
			SuspendMindSurge = command.SuspendMindSurge;
			addNotification(SuspendMindSurge ? "[g]MindSurge OFF" : "[g]MindSurge ON", (byte) 8);
			if(SuspendMindSurge) Sound.off();
			else Sound.on();
		}

		// Must come after the comparisons above, which read the previous values.
		HyperDrive = command.HyperDrive;
		SuperCharge = command.SuperCharge;
		Tactics = command.Tactics;
		MindSurge = command.MindSurge;
		Accelerate = command.Accelerate;
		BankCap = command.BankCap;
		InventoryCap = command.InventoryCap;
	}

	private static final void process(UpdatePlayerLocation command) {
		// Location updates for unknown players are ignored.
		ClientPlayer player = State.getPlayer(command.PlayerID);
		if(player != null) player.set(command);
	}

	private static final void process(UpdatePlayer command) {
		State.createPlayer(command);
	}

	/**
	 * Detects online transitions by comparing the flag before and after set.
	 */
	private static final void process(UpdatePlayerStatus command) {
		ClientPlayer player = State.getPlayer(command.ID);
		if(player == null) return;

		boolean wasOnline = player != null && player.Online;
		player.set(command);

		// True exactly when the online flag flipped in either direction.
		if(wasOnline && !player.Online || !wasOnline && player.Online) {
			State.flagRefreshOnlinePlayers();

			// Friend names are matched in upper case, as with the ignore list.
			if(GameSettings.Friend.contains(player.Name.toUpperCase())) {
				addNotification(player.Online ? "[w]* " + player.Name + " connected" : "[w]* " + player.Name + " disconnected", (byte) 0);
			}
		}
	}

	private static final void process(UpdatePlayerStats command) {

	}

	private static final void process(UpdatePlayerShips command) {
		// The array reference is replaced, not copied.
		Game.Ships = command.Ships;
	}

	/**
	 * The list reference is replaced; clear later swaps in a new list instead of emptying this
	 * one.
	 */
	private static final void process(UpdatePlayerBank command) {
		Game.Bank = command.Bank;
	}

	/**
	 * Inventories apply only to ships (into NormalInventory), star ports and garrisons; other
	 * types and unknown IDs are ignored.
	 */
	private static final void process(UpdateEntityInventory command) {
		Entity e = State.getEntity(command.EntityID);

		if(e == null) return;

		switch(e.Type) {
			case 4: ((ShipEntity) e).NormalInventory = command.Inventory; break;
			case 3: ((StarPortEntity) e).Inventory = command.Inventory; break;
			case 16: ((GarrisonEntity) e).Inventory = command.Inventory; break;
		}
	}

	private static final void process(UpdateShipResources command) {
		ShipEntity ship = ((ShipEntity) State.getEntity(command.ShipID));

		if(ship != null) {
			// The change text is built from the differences before the fields are overwritten. For
			// example, Metals going from 10 to 14 gives " | +4 Metals".
			if(EventLogBehavior.isRelevant(GameSettings.EventLog_Loot, ship.Relation)) {
				StringBuilder sb = new StringBuilder(20);

				appendTitle(sb, ship);
				sb.append("[w]");

				if(ship.DarkMatter < command.DarkMatter) sb.append(" | +" + (command.DarkMatter - ship.DarkMatter) + " DarkMatter");
				else if(ship.DarkMatter > command.DarkMatter) sb.append(" | -" + (ship.DarkMatter - command.DarkMatter) + " DarkMatter");

				if(ship.Radioactives < command.Radioactives) sb.append(" | +" + (command.Radioactives - ship.Radioactives) + " Radioactives");
				else if(ship.Radioactives > command.Radioactives) sb.append(" | -" + (ship.Radioactives - command.Radioactives) + " Radioactives");

				if(ship.Metals < command.Metals) sb.append(" | +" + (command.Metals - ship.Metals) + " Metals");
				else if(ship.Metals > command.Metals) sb.append(" | -" + (ship.Metals - command.Metals) + " Metals");

				if(ship.Gas < command.Gas) sb.append(" | +" + (command.Gas - ship.Gas) + " Gas");
				else if(ship.Gas > command.Gas) sb.append(" | -" + (ship.Gas - command.Gas) + " Gas");

				if(ship.Organics < command.Organics) sb.append(" | +" + (command.Organics - ship.Organics) + " Organics");
				else if(ship.Organics > command.Organics) sb.append(" | -" + (ship.Organics - command.Organics) + " Organics");

				// Logs only when at least one resource changed.
				if(ship.DarkMatter != command.DarkMatter || ship.Radioactives != command.Radioactives || ship.Metals != command.Metals || ship.Gas != command.Gas || ship.Organics != command.Organics) addNotification(sb.toString(), (byte) 8);
			}

			// The resources are stored whether or not anything was logged.
			ship.DarkMatter = command.DarkMatter;
			ship.Radioactives = command.Radioactives;
			ship.Metals = command.Metals;
			ship.Gas = command.Gas;
			ship.Organics = command.Organics;
		}
	}

	private static final void process(UpdateCorporation command) {
		State.createCorp(command);
	}

	private static final void process(UpdateCorpStatus command) {
		State.getCorp(command.ID).set(command);
	}

	private static final void process(UpdateAllianceStatus command) {
		State.getAlliance(command.ID).set(command);
	}

	private static final void process(ChangePvPFlagEvent command) {
		ShipEntity ship = (ShipEntity) State.getEntity(command.ShipID);
		// The flag is stored only if the ship is in State. Relations pick it up on the next
		// update, because this command counts as received.
		if(ship != null) ship.PvPFlag = command.PvPFlag;

		// The player's own notice is shown even if their ship is not in State.
		if(command.ShipID == MyShipID) {
			addNotification(command.PvPFlag ? "[r]You are now PvP flagged!" : "[g]You are no longer PvP flagged!", (byte) 1);
		}
	}

	/**
	 * Logs money changes as signed amounts; the balances themselves come from UpdatePlayerCredits.
	 */
	private static final void process(ChangeMoneyEvent command) {
		Entity target = State.getEntity(command.EntityID);

		if(target != null && EventLogBehavior.isRelevant(GameSettings.EventLog_Loot, target.Relation)) {
			StringBuilder sb = new StringBuilder(20);

			appendTitle(sb, target);
			sb.append("[w]");

			// Negative amounts are shown as "-" plus the absolute value; zero adds nothing.
			if(command.Credits > 0) {
				sb.append(" | +$" + StringUtility.getCommas(command.Credits) + " Credits");
			} else if(command.Credits < 0) {
				sb.append(" | -$" + StringUtility.getCommas(Math.abs(command.Credits)) + " Credits");
			}

			if(command.BlackDollars > 0) {
				sb.append(" | +" + StringUtility.getCommas(command.BlackDollars) + " BlackDollars");
			} else if(command.BlackDollars < 0) {
				sb.append(" | -" + StringUtility.getCommas(Math.abs(command.BlackDollars)) + " BlackDollars");
			}

			addNotification(sb.toString(), (byte) 8);

			// The coin sound plays only for this player's ship, and only when the change is
			// logged.
			if(target.ID == MyShipID) Sound.credits();
		}
	}

	private static final void process(GainItemEvent command) {
		Entity target = State.getEntity(command.EntityID);

		if(target != null && EventLogBehavior.isRelevant(GameSettings.EventLog_Loot, target.Relation)) {
			StringBuilder sb = new StringBuilder(150);
			appendTitle(sb, target);
			sb.append("[w] | +");
			// The item writes its own long name into the line.
			command.Item.appendLongName(sb, false, true, false, false);
			addNotification(sb.toString(), (byte) 8);
		}
	}

	private static final void process(GainXPEvent command) {
		ShipEntity target = (ShipEntity) State.getEntity(command.ShipID);

		if(target != null) {
			// XP is added even when loot logging hides the event.
			target.RealXP += command.XP;

			if(EventLogBehavior.isRelevant(GameSettings.EventLog_Loot, target.Relation)) {
				StringBuilder sb = new StringBuilder(100);

				appendTitle(sb, target);
				sb.append("[w]");

				// Only non-negative amounts get an explicit plus; a negative amount is passed to
				// getCommas as is.
				if(command.XP >= 0) sb.append(" | +");
				else sb.append(" | ");

				sb.append(StringUtility.getCommas(command.XP));

				sb.append(" XP");

				addNotification(sb.toString(), (byte) 8);
			}
		}
	}

	private static final void process(UpdateEntity command) {
		// The entity previously stored under the same ID is returned; null means the entity is new
		// to the sector.
		Entity previous = State.addEntity(command.Target);

		// The relation is set now, so the log colour and relevance checks below use it without
		// waiting for update.
		setRelationship(getMyShip(), command.Target);

		// Only new entities are announced; updates to known ones stay silent.
		if(previous == null) {
			switch(command.Target.Type) {
				case 7:
				case 15:
				case 17:
				case 19:
					break;
				// Cargo drops are always logged, whatever the movement log setting.
				case 18:
					CargoItemEntity cargo = (CargoItemEntity) command.Target;
					StringBuilder sb = new StringBuilder(150);
					cargo.Item.appendLongName(sb, true, true, false, false);
					sb.append(" [w]dropped!");
					addNotification(sb.toString(), (byte) 8);
					break;
				default:
					// Uses the Relation computed just above.
					if(EventLogBehavior.isRelevant(GameSettings.EventLog_Movement, command.Target.Relation)) {
						sb = new StringBuilder(50);

						appendTitle(sb, command.Target);
						sb.append(" [w]arrived!");

						addNotification(sb.toString(), (byte) 8);
					}
					break;
			}
		}

		// Jump sounds play only for newly seen ships and NPCs.
		switch(command.Target.Type) {
			case 4:
				if(previous == null) {
					ShipEntity ship = (ShipEntity) command.Target;
					Sound.shipJump(ship.RealClass, (ship.Engine != null));
				}
				break;
			case 5:
				if(previous == null) {
					Sound.npcJump(((NpcEntity) command.Target).Class);
				}
				break;
			// Defense platforms copy the garrison's level, if one is present, on every update, not
			// just on arrival; intradictors below do the same.
			case 12:
				GarrisonEntity garrison = State.getGarrison();
				if(garrison != null) {
					((DefensePlatformEntity) command.Target).Level = garrison.Level;
				}
				break;
			case 14:
				garrison = State.getGarrison();
				if(garrison != null) {
					((IntradictorEntity) command.Target).Level = garrison.Level;
				}
				break;
		}
	}

	private static final void process(RemoveEntity command) {
		// Removal events 2 and 7 leave the attack and follow targets in place; all others listed
		// here clear whichever one matches the removed ID.
		switch(command.Event) {
			case 0:
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
				if(command.ID == _attackId) _attackId = Integer.MIN_VALUE;
				if(command.ID == _followId) _followId = Integer.MIN_VALUE;
				break;
			default:
				break;
		}

		// Messages and sounds below need the removed entity, so they run only if it was still in
		// State.
		Entity entity = State.removeEntity(command.ID);

		if(entity != null) {
			switch(command.Event) {
				// Destruction is always logged and plays a class-specific sound for ships and
				// NPCs.
				case 1:
					StringBuilder sb = new StringBuilder(50);

					appendTitle(sb, entity);
					sb.append(" [w]was destroyed!");

					addNotification(sb.toString(), (byte) 8);

					switch(entity.Type) {
						case 4:
							Sound.shipDie(((ShipEntity) entity).RealClass);
							break;
						case 5:
							Sound.npcDie(((NpcEntity) entity).Class);
							break;
						default:
							Sound.explosion();
							break;
					}
					break;
				// Types 7 and 15 return before any log line.
				case 2:
					switch(entity.Type) {
						case 4:
							ShipEntity ship = (ShipEntity) entity;
							Sound.shipJump(ship.RealClass, (ship.Engine != null));
							break;
						case 5:
							Sound.npcJump(((NpcEntity) entity).Class);
							break;
						case 7:
						case 15:
							return;
					}

					if(EventLogBehavior.isRelevant(GameSettings.EventLog_Movement, entity.Relation)) {
						sb = new StringBuilder(50);

						appendTitle(sb, entity);
						// A direction of -128 selects the "void" wording instead of a direction
						// name.
						if(command.Direction != -128) {
							sb.append("[w] jumped ");
							sb.append(Direction.getName(command.Direction));
							sb.append(".");
						} else {
							sb.append("[w] slips away into the void!");
						}

						addNotification(sb.toString(), (byte) 8);
					}
					break;
				// Same wording rule as event 2, but without a jump sound.
				case 7:
					if(EventLogBehavior.isRelevant(GameSettings.EventLog_Movement, entity.Relation)) {
						sb = new StringBuilder(50);

						appendTitle(sb, entity);
						if(command.Direction != -128) {
							sb.append("[w] was dragged ");
							sb.append(Direction.getName(command.Direction));
							sb.append("!");
						} else {
							sb.append("[w] was dragged into the void!");
						}

						addNotification(sb.toString(), (byte) 8);
					}
					break;
				// Logouts are always logged, whatever the log settings.
				case 6:
					sb = new StringBuilder(50);

					appendTitle(sb, entity);
					sb.append(" [w]logged out");

					addNotification(sb.toString(), (byte) 8);
					break;
				// Events 3, 4 and 5 share one message and sound.
				case 3:
				case 4:
				case 5:
					sb = new StringBuilder(50);

					appendTitle(sb, entity);
					sb.append(" [w]escapes through a wormhole!");

					addNotification(sb.toString(), (byte) 8);
					Sound.earthJump();
					break;
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// COMBAT EVENTS
	// /////

	private static final void process(HarvestEvent command) {
		ShipEntity source = (ShipEntity) State.getEntity(command.ShipID);
		Entity target = State.getEntity(command.TargetID);

		if(command.ShipID != MyShipID && source != null) Sound.shipHarvest(source.RealClass);

		// Logs when either side is relevant to the loot setting, but both must be known.
		if((target != null && source != null) && (EventLogBehavior.isRelevant(GameSettings.EventLog_Loot, target.Relation) || EventLogBehavior.isRelevant(GameSettings.EventLog_Loot, source.Relation))) {
			StringBuilder sb = new StringBuilder(100);

			appendTitle(sb, source);
			sb.append(" [w]harvests ");
			appendTitle(sb, target);
			sb.append("[w]...");

			addNotification(sb.toString(), (byte) 8);
		}
	}

	private static final void process(AttackEvent command) {
		// Any attack by this ship, even a miss, restarts the 30-second idle timer in update.
		if(command.AttackerID == MyShipID) _timeSinceLastAttack = 0;

		Entity attacker = State.getEntity(command.AttackerID);
		Entity target = State.getEntity(command.DefenderID);

		// appendTitle writes "Unknown" for a null attacker or target, so the text is built even
		// for entities missing from State.
		StringBuilder sb = new StringBuilder(100);

		// Damage, graze, hit, critical, splash, deflect and ram events lower the target's hull
		// locally, so bars change before the next full entity update. Repair raises it, and stun
		// reuses Damage as a number of seconds.
		switch(command.EventType) {
			case 0: // MISS
				appendTitle(sb, attacker);
				sb.append(" [w]MISSES ");
				appendTitle(sb, target);
				sb.append("[w]!");
				doAttackSound(attacker);
				break;
			case 1: // GRAZE
				appendTitle(sb, attacker);
				sb.append(" [w]GRAZES ");
				appendTitle(sb, target);
				sb.append(" [w]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage!");

				doAttackSound(attacker);
				doDefenseSound(target);
				// Non-combat targets still get a log line but no hull change or damage marker.
				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case 2: // HIT
				appendTitle(sb, attacker);
				sb.append(" [w]attacks ");
				appendTitle(sb, target);
				sb.append(" [w]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage!");

				doAttackSound(attacker);
				doDefenseSound(target);
				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case 3: // CRITICAL
				appendTitle(sb, attacker);
				sb.append(" [w]CRITICALS ");
				appendTitle(sb, target);
				sb.append(" [w]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage!");

				doAttackSound(attacker);
				doDefenseSound(target);
				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case 4: // SPLASH
				appendTitle(sb, attacker);
				sb.append(" [w]SPLASHES ");
				appendTitle(sb, target);
				sb.append(" [w]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage!");

				doAttackSound(attacker);
				doDefenseSound(target);
				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case 7: // COLLIDE
				appendTitle(sb, attacker);
				sb.append(" [w]and ");
				appendTitle(sb, target);
				sb.append("[w] COLLIDE for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage!");

				Sound.explosion();
				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				// A collision damages both sides by the same amount.
				if(attacker instanceof CombatEntity) {
					((CombatEntity) attacker).Hull -= command.Damage;
					DamageNotice.add(attacker.ID);
				}
				break;
			// Deflect lowers the target's hull but plays no sound.
			case 8: // DEFLECT
				appendTitle(sb, attacker);
				sb.append(" [w]DEFLECTS ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage to ");
				appendTitle(sb, target);
				sb.append("[w]!");

				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case 9: // RAM
				appendTitle(sb, attacker);
				sb.append(" [w]RAMS ");
				appendTitle(sb, target);
				sb.append(" [w]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" damage!");

				Sound.explosion();
				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull -= command.Damage;
					DamageNotice.add(target.ID);
				}
				break;
			case 5: // REPAIR
				appendTitle(sb, attacker);
				sb.append(" [g]REPAIRS ");
				appendTitle(sb, target);
				sb.append(" [w]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append("!");

				if(target instanceof CombatEntity) {
					((CombatEntity) target).Hull += command.Damage;
					HealNotice.add(target.ID);
				}

				Sound.repair();
				break;
			// Stun names the target first and changes no hull.
			case 6: // STUN
				sb.append("<b>");
				appendTitle(sb, target);
				sb.append("[v] was STUNNED by ");
				appendTitle(sb, attacker);
				sb.append(" [v]for ");
				sb.append(Integer.toString(command.Damage));
				sb.append(" seconds!");
				break;
			case 10: // GRAPPLE
				appendTitle(sb, attacker);
				sb.append(" [y]GRAPPLES ");
				appendTitle(sb, target);

				// The grapple is recorded on the target; tryRepair checks this field to waive the
				// Metal rule.
				if(target instanceof CombatEntity) ((CombatEntity) target).GrappleID = command.AttackerID;
				break;
			case 11: // UNGRAPPLE
				appendTitle(sb, attacker);
				sb.append(" [g]DE-GRAPPLES ");
				appendTitle(sb, target);

				if(target instanceof CombatEntity) ((CombatEntity) target).GrappleID = Integer.MIN_VALUE;
				break;
		}

		// The line is logged if either party is relevant to the attack log setting.
		if((attacker != null && EventLogBehavior.isRelevant(GameSettings.EventLog_Attack, attacker.Relation)) || (target != null && EventLogBehavior.isRelevant(GameSettings.EventLog_Attack, target.Relation))) {
			addNotification(sb.toString(), (byte) 8);
		}
	}

	private static final void doDefenseSound(Entity target) {
		if(target != null) {
			// A hit on this player's ship plays an explosion and starts a screen flash of 0.3.
			if(target.ID == MyShipID) {
				Sound.explosion();
				GameSurfaceView.HitFlash = 0.3f;
			}

			// nextInt(5) == 0 gives NPCs a hit sound about one time in five.
			if(target instanceof NpcEntity && RNG.R.nextInt(5) == 0) {
				Sound.npcHit(((NpcEntity) target).Class);
			}
		}
	}

	private static final void doAttackSound(Entity attacker) {
		if(attacker != null) {
			// Attacker types with no case here make no sound.
			switch(attacker.Type) {
				case 4: Sound.shipAttack(((ShipEntity) attacker).RealClass); break;
				case 5: Sound.npcAttack(((NpcEntity) attacker).Class); break;
				case 12: Sound.defensePlatformAttack(); break;
				case 20: Sound.defensePlatformAttack(); break;
				case 7: Sound.fighterAttack(1.2f); break;
				case 1: Sound.fighterAttack(0.5f); break;
				case 13: Sound.explosion(); break;
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// UTILITY
	// /////

	public final static void appendTitle(StringBuilder sb, Entity entity) {
		if(entity != null) {
			switch(entity.Relation) {
				case 2: sb.append("<b>[g]"); break;
				case 3: sb.append("<b>[b]"); break;
				case 4: sb.append("<b>[r]"); break;
				case 5: sb.append("<b>[r]"); break;
				case 1: sb.append("<b>[y]"); break;
				default: sb.append("<b>[gr]"); break;
			}

			// Types 4, 7 and 15 are prefixed with their owner's name, which needs the owner in
			// State. A star marks Hardcore owners.
			switch(entity.Type) {
				case 4:
				case 7:
				case 15:
					PlayerCombatEntity pce = (PlayerCombatEntity) entity;
					ClientPlayer owner = State.getPlayer(pce.RealPlayerID);

					sb.append(owner.Name);
					if(owner.Hardcore) sb.append("*");
					sb.append("'s ");
					break;
			}

			sb.append(entity.getName());
			sb.append("</b>");
		} else {
			sb.append("<b>[gr]Unknown</b>");
		}
	}

	public final static void addNotification(String text, byte eventType) {
		// Only queues the entry; nothing here displays it.
		Events.add(new LogEvent(text, eventType));
	}

	/**
	 * Directions 0 to 7 run clockwise, starting with (-1, -1); for example, 3 is (+1, 0). Any
	 * other value, or a null origin, gives null.
	 */
	public final static ClientSector getSectorInDirection(ClientSector from, byte direction) {
		if(from != null) {
			switch(direction) {
				// The grid does not wrap: from x 0, moving in directions 0, 6 or 7 leaves the
				// grid, and getSector returns null.
				case 0:		return Game.getSector(from.Universe, from.X - 1, from.Y - 1);
				case 1:		return Game.getSector(from.Universe, from.X, from.Y - 1);
				case 2:		return Game.getSector(from.Universe, from.X + 1, from.Y - 1);
				case 3:		return Game.getSector(from.Universe, from.X + 1, from.Y);
				case 4:		return Game.getSector(from.Universe, from.X + 1, from.Y + 1);
				case 5:		return Game.getSector(from.Universe, from.X, from.Y + 1);
				case 6:		return Game.getSector(from.Universe, from.X - 1, from.Y + 1);
				case 7:		return Game.getSector(from.Universe, from.X - 1, from.Y);
			}
		}
		return null;
	}

	public final static ClientSector getSector(int universe, int x, int y) {
		// Returns null for any universe other than 0 or 1, or for coordinates outside 0 to 79.
		return (universe >= 0 && universe <= 1 && x >= 0 && y >= 0 && x < 80 && y < 80) ? Sectors[universe][x][y] : null;
	}
}

/*
 * STAND-IN for the game server's world: accounts, one ship per player, nine sectors around Earth
 * (39,39 in universe 0) and the answers to every request.
 */
package mitetor.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import mitetor.library.AHItem;
import mitetor.library.ArmorItem;
import mitetor.library.AsteroidEntity;
import mitetor.library.AttackEvent;
import mitetor.library.CargoItemEntity;
import mitetor.library.CargoMoneyEntity;
import mitetor.library.CargoResourceEntity;
import mitetor.library.ChangeMoneyEvent;
import mitetor.library.ChangePvPFlagEvent;
import mitetor.library.ChatMessage;
import mitetor.library.CombatEntity;
import mitetor.library.Command;
import mitetor.library.ComputerItem;
import mitetor.library.EngineItem;
import mitetor.library.Entity;
import mitetor.library.EquipmentItem;
import mitetor.library.EventAllianceInvite;
import mitetor.library.EventCorpInvite;
import mitetor.library.FighterEntity;
import mitetor.library.GainItemEvent;
import mitetor.library.GainXPEvent;
import mitetor.library.GarrisonEntity;
import mitetor.library.HarvestEvent;
import mitetor.library.HarvesterItem;
import mitetor.library.MinesEntity;
import mitetor.library.Notice;
import mitetor.library.NpcEntity;
import mitetor.library.PlanetEntity;
import mitetor.library.PlayerCombatEntity;
import mitetor.library.PurchaseItemType;
import mitetor.library.RNG;
import mitetor.library.RemoveEntity;
import mitetor.library.RepairDroneEntity;
import mitetor.library.RequestAttack;
import mitetor.library.RequestBDItemPurchase;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestFollow;
import mitetor.library.RequestHarvest;
import mitetor.library.RequestItemBuy;
import mitetor.library.RequestItemCommand;
import mitetor.library.RequestLogin;
import mitetor.library.RequestLogout;
import mitetor.library.RequestMove;
import mitetor.library.RequestRepairTarget;
import mitetor.library.RequestResourceCommand;
import mitetor.library.RequestResourceTransfer;
import mitetor.library.RequestResponse;
import mitetor.library.RequestTrade;
import mitetor.library.SetFollow;
import mitetor.library.Settings;
import mitetor.library.ShipEntity;
import mitetor.library.SpecialItem;
import mitetor.library.StarPortEntity;
import mitetor.library.StorageItem;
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
import mitetor.library.UpdatePlayerStatus;
import mitetor.library.UpdateSector;
import mitetor.library.UpdateShipResources;
import mitetor.library.WeaponItem;

/**
 * Callers hold this object's lock.
 * Handlers return a refusal text (sent as RequestResponse) or null.
 */
final class World {
	private static final int NONE = Integer.MIN_VALUE;
	/** How far ahead of ours a client's cooldown may end (see cooling). */
	private static final int LATE_MS = 500;
	/** Direction d steps by (DX[d], DY[d]); 0 is (x-1, y-1), clockwise to 7 at (x-1, y). */
	private static final int[] DX = { -1, 0, 1, 1, 1, 0, -1, -1 };
	private static final int[] DY = { -1, -1, -1, 0, 1, 1, 1, 0 };

	static final class Player {
		final int ID;
		final String Name, Password;
		final boolean Hardcore;
		short CorpID;
		final ShipEntity Ship;
		Sector Sector;
		int Credits = 5000, BlackDollars = 20;
		int HyperDrive = 10, SuperCharge, Tactics, MindSurge, Accelerate;
		boolean SuspendHyperDrive, SuspendSuperCharge, SuspendTactics, SuspendMindSurge;
		byte BankCap = 10, InventoryCap = 10;
		final ArrayList<EquipmentItem> Bank = new ArrayList<EquipmentItem>();
		final byte[] Ships = new byte[19];
		long MoveReady, AttackReady, HarvestReady, RepairReady;
		int AttackID = NONE, FollowID = NONE, TradeWith = NONE;
		short CorpInvite = -32768, AllianceInvite = -32768;
		/** The last logout was a defensive exit: the ship stayed in its sector. */
		boolean Defending;
		Connection Client;

		Player(int id, String name, String password, boolean hardcore, Corp corp, int shipId, byte shipClass) {
			ID = id;
			Name = name;
			Password = password;
			Hardcore = hardcore;
			CorpID = corp.ID;
			Ship = new ShipEntity(shipId, id, corp.ID, corp.AllianceID, shipClass);
		}
	}

	static final class Sector {
		final byte X, Y;
		/** Bit d set = the jump toward direction d is open. */
		byte Links;
		final ArrayList<Entity> Entities = new ArrayList<Entity>();

		Sector(int x, int y) {
			X = (byte) x;
			Y = (byte) y;
		}
	}

	static final class Corp {
		final short ID;
		String Name;
		short AllianceID = -32768;
		final byte[] Tech = new byte[8];
		byte GarrisonLevel;
		final Sector HQ;

		Corp(short id, String name, Sector hq) {
			ID = id;
			Name = name;
			HQ = hq;
		}
	}

	/** An NPC fights back at its last attacker and comes back 30 s after it is destroyed. */
	static final class Npc {
		final NpcEntity Entity;
		final Sector Home;
		final short MaxHull;
		Player Target;
		long Ready, RespawnAt;

		Npc(NpcEntity entity, Sector home) {
			Entity = entity;
			Home = home;
			MaxHull = entity.Hull;
		}
	}

	private final HashMap<String, Player> _accounts = new HashMap<String, Player>();
	private final HashMap<Integer, Player> _players = new HashMap<Integer, Player>();
	private final LinkedHashMap<Integer, Sector> _sectors = new LinkedHashMap<Integer, Sector>();
	private final LinkedHashMap<Short, Corp> _corps = new LinkedHashMap<Short, Corp>();
	private final ArrayList<Npc> _npcs = new ArrayList<Npc>();
	private final ArrayList<AHItem> _auctions = new ArrayList<AHItem>();
	private int _nextEntity = 1000;
	private int _nextPlayer = 1;
	private short _nextCorp = 1;
	private Timer _timer;

	World() {
		for (int x = 38; x <= 40; x++) {
			for (int y = 38; y <= 40; y++) _sectors.put(x * 80 + y, new Sector(x, y));
		}
		for (Sector s : _sectors.values()) {
			for (int d = 0; d < 8; d++) {
				if (sector(s.X + DX[d], s.Y + DY[d]) != null) s.Links |= 1 << d;
			}
		}
		// THE CLOSED JUMP: EARTH <-> (39,38)
		sector(39, 39).Links &= ~(1 << 1);
		sector(39, 38).Links &= ~(1 << 5);

		final Corp guard = corp("Terran Guard", sector(39, 40));
		final Corp syndicate = corp("Vega Syndicate", sector(40, 40));
		guard.GarrisonLevel = 2;

		final Sector earth = sector(39, 39);
		earth.Entities.add(new PlanetEntity(id(), (short) 30000, NONE, (short) -32768, (short) -32768, PlanetEntity.EARTH));
		final StarPortEntity port = new StarPortEntity(id());
		port.Inventory.add(item(1, "Ion Blaster", 10, 2, 8, 3));
		port.Inventory.add(item(2, "Carbon Plating", 10, 1, 60, 2));
		port.Inventory.add(item(3, "Cargo Pod", 1, 1, 20, 2));
		port.Inventory.add(item(4, "Mining Laser", 11, 2, 3, 2));
		port.Inventory.add(item(5, "Ion Drive", 0, 1, 10, 2));
		port.Inventory.add(item(6, "Targeting CPU", 1, 1, 5, 2));
		port.Inventory.add(item(7, "Repair Nanites", 20, 2, 50, 2));
		earth.Entities.add(port);

		final Sector east = sector(40, 39);
		east.Entities.add(new AsteroidEntity(id(), (byte) 6));
		east.Entities.add(new AsteroidEntity(id(), (byte) 13));
		east.Entities.add(new CargoMoneyEntity(id(), 250));
		east.Entities.add(new CargoResourceEntity(id(), (byte) 3, (byte) 5));

		final Sector west = sector(38, 39);
		final Npc npc = new Npc(new NpcEntity(id(), (short) 300, (byte) 1, (byte) 2), west);
		_npcs.add(npc);
		west.Entities.add(npc.Entity);
		west.Entities.add(new CargoItemEntity(id(), item(6, "Deep Scanner", 30, 3, 8, 2)));

		final Sector south = sector(39, 40);
		south.Entities.add(new GarrisonEntity(id(), (short) 5000, NONE, guard.ID, guard.AllianceID, guard.GarrisonLevel));
		south.Entities.add(new PlanetEntity(id(), (short) 8000, NONE, guard.ID, guard.AllianceID, (byte) 11));

		sector(40, 40).Entities.add(new PlanetEntity(id(), (short) 6000, NONE, (short) -32768, (short) -32768, (byte) 5));
		sector(39, 38).Entities.add(new AsteroidEntity(id(), (byte) 17));

		// AN OFFLINE PILOT WHOSE SHIP DEFENDS (40,40)
		final Player vega = account("Vega", "vegapass", false, syndicate, sector(40, 40));
		vega.Ship.RealClass = 6;
		vega.Ship.Hull = (short) vega.Ship.getMaxHull();
		vega.Ship.PvPFlag = true;
		vega.Defending = true;
		vega.Sector.Entities.add(vega.Ship);

		_auctions.add(new AHItem(1, item(1, "Plasma Lance", 20, 4, 15, 4), 5000, NONE, 120));
		_auctions.add(new AHItem(2, item(2, "Titan Hull", 20, 3, 150, 3), 2500, vega.ID, 45));
		_auctions.add(new AHItem(3, item(7, "Wyrd Relic", 19, 5, 20, 2), 12000, NONE, 600));
	}

	// ////////////////////////////////////////////////////////////////////////////
	// SET-UP AND LOOK-UPS
	// /////

	private int id() {
		return _nextEntity++;
	}

	private Sector sector(int x, int y) {
		return _sectors.get(x * 80 + y);
	}

	private Corp corp(String name, Sector hq) {
		final Corp c = new Corp(_nextCorp++, name, hq);
		_corps.put(c.ID, c);
		return c;
	}

	private Player account(String name, String password, boolean hardcore, Corp corp, Sector at) {
		final Player p = new Player(_nextPlayer++, name, password, hardcore, corp, id(), (byte) 2);
		p.Sector = at;
		final ShipEntity s = p.Ship;
		s.Weapon = (WeaponItem) item(1, "Pulse Laser", 0, 1, 4, 2);
		s.Harvester = (HarvesterItem) item(4, "Basic Harvester", 0, 1, 1, 2);
		s.Engine = (EngineItem) item(5, "Basic Drive", 0, 1, 5, 2);
		s.NormalInventory.add(item(2, "Steel Plating", 0, 1, 40, 2));
		s.NormalInventory.add(item(3, "Small Pod", 0, 1, 10, 2));
		s.NormalInventory.add(item(6, "Basic CPU", 0, 1, 3, 2));
		s.NormalInventory.add(item(7, "Lucky Charm", 12, 2, 5, 1));
		s.Metals = 10;
		s.Organics = 5;
		s.Gas = 3;
		p.Bank.add(item(1, "Old Railgun", 2, 3, 10, 3));
		_accounts.put(name.toUpperCase(), p);
		_players.put(p.ID, p);
		return p;
	}

	/** Type as EquipmentItem.Type, in perfect condition. */
	private static EquipmentItem item(int type, String name, int itemClass, int rarity, int power, int ep) {
		final byte c = (byte) itemClass, r = (byte) rarity, e = (byte) ep, k = 100;
		final short w = (short) power;
		switch (type) {
			case 1: return new WeaponItem(name, c, r, w, e, k);
			case 2: return new ArmorItem(name, c, r, w, e, k);
			case 3: return new StorageItem(name, c, r, w, e, k);
			case 4: return new HarvesterItem(name, c, r, w, e, k);
			case 5: return new EngineItem(name, c, r, w, e, k);
			case 6: return new ComputerItem(name, c, r, w, e, k);
			default: return new SpecialItem(name, c, r, w, e, k);
		}
	}

	/** Items travel as copies, so they are matched by value. */
	private static boolean same(EquipmentItem a, EquipmentItem b) {
		return a.Type == b.Type && a.Name.equals(b.Name) && a.Class == b.Class && a.Rarity == b.Rarity && a.Power == b.Power && a.EP == b.EP && a.Condition == b.Condition;
	}

	private static int indexOf(ArrayList<EquipmentItem> list, EquipmentItem item) {
		for (int i = 0; i < list.size(); i++) {
			if (same(list.get(i), item)) return i;
		}
		return -1;
	}

	private static EquipmentItem slot(ShipEntity s, byte type) {
		switch (type) {
			case 1: return s.Weapon;
			case 2: return s.Armor;
			case 3: return s.Storage;
			case 4: return s.Harvester;
			case 5: return s.Engine;
			case 6: return s.Computer;
			default: return s.Special;
		}
	}

	private static void setSlot(ShipEntity s, byte type, EquipmentItem item) {
		switch (type) {
			case 1: s.Weapon = (WeaponItem) item; break;
			case 2: s.Armor = (ArmorItem) item; break;
			case 3: s.Storage = (StorageItem) item; break;
			case 4: s.Harvester = (HarvesterItem) item; break;
			case 5: s.Engine = (EngineItem) item; break;
			case 6: s.Computer = (ComputerItem) item; break;
			default: s.Special = (SpecialItem) item; break;
		}
	}

	/** Resource classes as CargoResourceEntity: 0 organics, 1 gas, 2 metals, 3 radioactives, 4 dark matter. */
	private static void addResource(ShipEntity s, int resourceClass, int n) {
		switch (resourceClass) {
			case 0: s.Organics += n; break;
			case 1: s.Gas += n; break;
			case 2: s.Metals += n; break;
			case 3: s.Radioactives += n; break;
			default: s.DarkMatter += n; break;
		}
	}

	/** The hold takes getResourceCapacity() of all resources together. */
	private static int free(ShipEntity s) {
		return s.getResourceCapacity() - (s.Organics + s.Gas + s.Metals + s.Radioactives + s.DarkMatter);
	}

	private static Entity find(Sector s, int id) {
		for (Entity e : s.Entities) {
			if (e.ID == id) return e;
		}
		return null;
	}

	private static Entity ofType(Sector s, int type) {
		for (Entity e : s.Entities) {
			if (e.Type == type) return e;
		}
		return null;
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * Whether a cooldown still holds a request back. The client's own timers run a little ahead
	 * of ours (by the reply's trip and the frame it lands in), so a request that close to the end
	 * counts as on time.
	 */
	private static boolean cooling(long ready) {
		return now() + LATE_MS < ready;
	}

	private static int left(long ready) {
		return (int) Math.max(0, ready - now());
	}

	private ArrayList<Player> online() {
		final ArrayList<Player> list = new ArrayList<Player>();
		for (Player p : _players.values()) {
			if (p.Client != null) list.add(p);
		}
		return list;
	}

	synchronized int countOnline() {
		return online().size();
	}

	synchronized int countSectors() {
		return _sectors.size();
	}

	// ////////////////////////////////////////////////////////////////////////////
	// SENDING
	// /////

	private static void send(Player p, Command c) {
		if (p != null && p.Client != null) p.Client.send(c);
	}

	private void toAll(Command c, Player except) {
		for (Player p : online()) {
			if (p != except) send(p, c);
		}
	}

	private void toSector(Sector s, Command c, Player except) {
		for (Player p : online()) {
			if (p != except && p.Sector == s) send(p, c);
		}
	}

	private static UpdatePlayer playerUpdate(Player p) {
		return new UpdatePlayer(p.ID, p.Name, p.Hardcore, p.Client != null, p.CorpID);
	}

	private static void notice(Player p, int notice) {
		send(p, new Notice((byte) notice));
	}

	private static void cooldowns(Player p) {
		send(p, new UpdatePlayerCooldowns(left(p.AttackReady), left(p.MoveReady), left(p.HarvestReady), left(p.RepairReady)));
	}

	private static void buyables(Player p) {
		send(p, new UpdatePlayerBuyables(p.HyperDrive, p.SuperCharge, p.Tactics, p.MindSurge, p.Accelerate, p.SuspendHyperDrive, p.SuspendSuperCharge, p.SuspendTactics, p.SuspendMindSurge, p.BankCap, p.InventoryCap));
	}

	private static void money(Player p, int credits, int blackDollars) {
		p.Credits += credits;
		p.BlackDollars += blackDollars;
		send(p, new UpdatePlayerCredits(p.Credits, p.BlackDollars));
		send(p, new ChangeMoneyEvent(p.Ship.ID, credits, blackDollars));
	}

	private static UpdateShipResources resources(ShipEntity s) {
		return new UpdateShipResources(s.ID, s.Organics, s.Gas, s.Metals, s.Radioactives, s.DarkMatter);
	}

	private static void inventory(Player p) {
		send(p, new UpdateEntityInventory(p.Ship.ID, p.Ship.NormalInventory));
	}

	/** The ship's slots or class changed: everyone in the sector gets it afresh. */
	private void shipChanged(Player p) {
		if (p.Ship.Hull > p.Ship.getMaxHull()) p.Ship.Hull = (short) p.Ship.getMaxHull();
		toSector(p.Sector, new UpdateEntity(p.Ship), null);
	}

	/** Records the invites and trades pushed by StandInServer.broadcast, so the answers find them. */
	void noteSent(Connection c, Command command) {
		final Player p = c.Player;
		if (p == null) return;
		switch (command.Type) {
			case -88: p.CorpInvite = ((EventCorpInvite) command).CorpID; break;
			case -87: p.AllianceInvite = ((EventAllianceInvite) command).CorpID; break;
			case -40: if (((RequestTrade) command).ToPlayerID == p.ID) p.TradeWith = ((RequestTrade) command).FromPlayerID; break;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// REQUESTS
	// /////

	void handle(Connection c, Command command) {
		if (command.Type == 1) {
			login(c, (RequestLogin) command);
			return;
		}
		final Player p = c.Player;
		if (p == null) return;

		String refusal = null;
		switch (command.Type) {
			case 2: logout(c, ((RequestLogout) command).DefendSector); break;
			case 3: refusal = attack(p, ((RequestAttack) command).TargetID); break;
			case 4: follow(p, ((RequestFollow) command).TargetID); break;
			case 5: refusal = move(p, ((RequestMove) command).Direction); break;
			case 6: refusal = repairTarget(p, ((RequestRepairTarget) command).TargetID); break;
			case 7:
			case 8: refusal = repair(p, command.Type == 8); break;
			case 9: refusal = earthJump(p, ((RequestEarthJump) command).CorpHQ); break;
			case 10: refusal = harvest(p, ((RequestHarvest) command).TargetID); break;
			case 11: refusal = purchase(p, ((RequestBDItemPurchase) command).PurchaseItemID); break;
			case 12: cancelTrade(p); break;
			case 13:
			case 14:
			case 15:
			case 16: refusal = invite(p, command.Type); break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28: refusal = item(p, (RequestItemCommand) command); break;
			case 30:
			case 31: refusal = resources(p, (RequestResourceCommand) command); break;
			case -66: refusal = chat(p, (ChatMessage) command); break;
			case -40: refusal = trade(p, (RequestTrade) command); break;
		}
		if (refusal != null) send(p, new RequestResponse(refusal));
	}

	/**
	 * UpdatePlayerLoad goes before UpdateCurrentSector: the client looks up its ship by the id that
	 * UpdatePlayerLoad brings while it handles the sector, and it must know every player, corp and
	 * sector link before that.
	 */
	private void login(Connection c, RequestLogin r) {
		if (c.Player != null) return;
		Player p = _accounts.get(r.Account.toUpperCase());
		if (!Arrays.equals(r.IV, c.IV) || !Settings.isNameValid(r.Account) || !Settings.isPasswordValid(r.Password)) {
			c.send(new Notice((byte) 1));
		} else if (r.NewAccount) {
			if (p != null) {
				c.send(new Notice((byte) 2));
			} else {
				p = account(r.Account, r.Password, r.Hardcore, _corps.get((short) 1), sector(39, 39));
				toAll(playerUpdate(p), null);
				c.send(new Notice((byte) 13));
			}
		} else if (p == null || !p.Password.equals(r.Password)) {
			c.send(new Notice((byte) 1));
		} else if (p.Client != null) {
			c.send(new Notice((byte) 3));
		} else {
			p.Client = c;
			c.Player = p;
			p.Defending = false;
			for (Corp corp : _corps.values()) {
				c.send(new UpdateCorporation(corp.ID, corp.Name, corp.AllianceID, corp.Tech, corp.GarrisonLevel));
				if (corp.AllianceID == corp.ID) c.send(new UpdateAllianceStatus(corp.ID, corp.ID));
			}
			for (Player o : _players.values()) c.send(playerUpdate(o));
			for (Player o : _players.values()) c.send(new UpdatePlayerLocation(o.ID, (byte) 0, o.Sector.X, o.Sector.Y));
			c.send(new UpdatePlayerCredits(p.Credits, p.BlackDollars));
			cooldowns(p);
			c.send(new UpdatePlayerShips(p.Ships));
			c.send(new UpdatePlayerBank(p.Bank));
			for (Sector s : _sectors.values()) c.send(new UpdateSector((byte) 0, s.X, s.Y, (byte) 0, 0, s.Links));
			c.send(new UpdatePlayerLoad(p.ID, p.Ship.ID));
			// AFTER THE LOAD, WHICH STARTS THE GAME: THE BOOSTERS' FIRST ON/OFF LINES GO TO THE EVENT LOG
			buyables(p);
			p.Sector.Entities.remove(p.Ship);
			place(p, p.Sector);
			for (AHItem a : _auctions) c.send(a);
			toAll(new UpdatePlayerStatus(p.ID, true), p);
		}
	}

	void logout(Connection c, boolean defendSector) {
		final Player p = c.Player;
		if (p == null) return;
		cancelTrade(p);
		c.Player = null;
		p.Client = null;
		p.AttackID = NONE;
		p.FollowID = NONE;
		final Entity garrison = ofType(p.Sector, 16);
		p.Defending = defendSector && garrison != null && ((GarrisonEntity) garrison).isFriend(p.Ship) && p.Ship.RealClass > 0;
		if (!p.Defending) {
			p.Sector.Entities.remove(p.Ship);
			toSector(p.Sector, new RemoveEntity(p.Ship.ID, (byte) 6, (byte) -128), null);
		}
		toAll(new UpdatePlayerStatus(p.ID, false), null);
	}

	/** Puts the ship in the sector and tells everyone; the owner gets the whole sector. */
	private void place(Player p, Sector to) {
		p.Sector = to;
		p.AttackID = NONE;
		to.Entities.add(p.Ship);
		toSector(to, new UpdateEntity(p.Ship), p);
		toAll(new UpdatePlayerLocation(p.ID, (byte) 0, to.X, to.Y), null);
		send(p, new UpdateCurrentSector((byte) 0, to.X, to.Y, new ArrayList<Entity>(to.Entities)));
	}

	/** event and direction as RemoveEntity. HyperDrive halves the move cooldown and uses one charge. */
	private void jump(Player p, Sector to, byte event, byte direction) {
		p.Sector.Entities.remove(p.Ship);
		toSector(p.Sector, new RemoveEntity(p.Ship.ID, event, direction), p);
		int ms = p.Ship.getMoveSpeedMS();
		if (p.HyperDrive > 0 && !p.SuspendHyperDrive) {
			ms /= 2;
			p.HyperDrive--;
			buyables(p);
		}
		p.MoveReady = now() + ms;
		place(p, to);
		cooldowns(p);
	}

	private String move(Player p, byte direction) {
		if (direction < 0 || direction > 7 || (p.Sector.Links & (1 << direction)) == 0) return "That jump is closed!";
		if (cooling(p.MoveReady)) {
			cooldowns(p);
			return "Drive is on cooldown!";
		}
		final Sector from = p.Sector;
		jump(p, sector(from.X + DX[direction], from.Y + DY[direction]), (byte) 2, direction);

		// FOLLOWERS JUMP ALONG WHEN THEIR DRIVE IS READY, OR LOSE THE TARGET
		for (Player f : online()) {
			if (f.Sector == from && f.FollowID == p.Ship.ID) {
				if (now() >= f.MoveReady) {
					jump(f, p.Sector, (byte) 2, direction);
				} else {
					f.FollowID = NONE;
					send(f, new SetFollow(NONE));
				}
			}
		}
		return null;
	}

	private String earthJump(Player p, boolean corpHQ) {
		final Corp corp = _corps.get(p.CorpID);
		final Sector to = corpHQ ? (corp == null ? null : corp.HQ) : sector(39, 39);
		if (to == null) return "You have no Corporate Headquarters!";
		if (to == p.Sector) return corpHQ ? "You are already at your Headquarters!" : "You are already at Earth!";
		if (p.BlackDollars < 2) {
			notice(p, 7);
			return null;
		}
		money(p, 0, -2);
		jump(p, to, (byte) 3, (byte) -128);
		return null;
	}

	private void follow(Player p, int targetId) {
		if (targetId != NONE && find(p.Sector, targetId) == null) {
			p.FollowID = NONE;
			send(p, new SetFollow(NONE));
		} else {
			p.FollowID = targetId;
		}
	}

	/** "/Name text" goes to that player only; channel 6 toggles a booster. */
	private String chat(Player p, ChatMessage m) {
		if (m.Channel == 6) return toggle(p, m.Message.trim().toLowerCase());
		if (m.Message.startsWith("/")) {
			final int space = m.Message.indexOf(' ');
			final String name = (space < 0) ? m.Message.substring(1) : m.Message.substring(1, space);
			final Player to = _accounts.get(name.toUpperCase());
			if (to == null || to.Client == null) return name + " is not online!";
			final ChatMessage out = new ChatMessage((byte) 3, (space < 0) ? "" : m.Message.substring(space + 1));
			out.Snd = p.Name;
			out.Rec = to.Name;
			send(to, out);
			if (to != p) send(p, out);
			return null;
		}
		m.Snd = p.Name;
		m.Rec = "";
		final Corp corp = _corps.get(p.CorpID);
		for (Player o : online()) {
			final Corp other = _corps.get(o.CorpID);
			switch (m.Channel) {
				case 1: if (corp == null || other != corp) continue; break;
				case 2: if (o.Sector != p.Sector) continue; break;
				case 4: if (corp == null || other == null || corp.AllianceID == -32768 || other.AllianceID != corp.AllianceID) continue; break;
			}
			send(o, m);
		}
		return null;
	}

	private String toggle(Player p, String command) {
		switch (command) {
			case ":hyperdrive": p.SuspendHyperDrive = !p.SuspendHyperDrive; break;
			case ":supercharge": p.SuspendSuperCharge = !p.SuspendSuperCharge; break;
			case ":tactic": p.SuspendTactics = !p.SuspendTactics; break;
			case ":mindsurge": p.SuspendMindSurge = !p.SuspendMindSurge; break;
			default: return "Unknown command: " + command;
		}
		buyables(p);
		return null;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// COMBAT
	// /////

	private String attackRefusal(Player p, Entity e) {
		if (!(e instanceof CombatEntity) || !((CombatEntity) e).isValidAttackTarget()) return "You cannot attack that!";
		if (p.Ship.isFriend((CombatEntity) e)) return "Cannot attack friendly targets!";
		if (e instanceof ShipEntity && !((ShipEntity) e).PvPFlag) return "Cannot attack neutral targets!";
		if (e instanceof PlanetEntity && ((PlanetEntity) e).RealAllianceID == -32768) return "Cannot attack neutral targets!";
		return null;
	}

	/** The ticker strikes while AttackID holds; attacking a player's entity raises the PvP flag. */
	private String attack(Player p, int targetId) {
		p.AttackID = NONE;
		if (targetId == NONE) return null;
		final Entity e = find(p.Sector, targetId);
		final String refusal = attackRefusal(p, e);
		if (refusal != null) return refusal;
		p.AttackID = targetId;
		if (e instanceof PlayerCombatEntity && !p.Ship.PvPFlag) {
			p.Ship.PvPFlag = true;
			toSector(p.Sector, new ChangePvPFlagEvent(p.Ship.ID, true), null);
		}
		return null;
	}

	void startTicker() {
		_timer = new Timer("StandInTicker", true);
		_timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				synchronized (World.this) {
					tick();
				}
			}
		}, 200, 200);
	}

	void stopTicker() {
		_timer.cancel();
	}

	private void tick() {
		final long now = now();
		for (Player p : online()) {
			if (p.AttackID == NONE || now < p.AttackReady) continue;
			final Entity e = find(p.Sector, p.AttackID);
			if (attackRefusal(p, e) != null) p.AttackID = NONE;
			else strike(p, (CombatEntity) e, now);
		}
		for (Npc n : _npcs) {
			if (n.RespawnAt != 0 && now >= n.RespawnAt) {
				n.RespawnAt = 0;
				n.Entity.Hull = n.MaxHull;
				n.Home.Entities.add(n.Entity);
				toSector(n.Home, new UpdateEntity(n.Entity), null);
			}
			final Player t = n.Target;
			if (t == null || now < n.Ready) continue;
			if (t.Client == null || t.Sector != n.Home || !n.Home.Entities.contains(n.Entity)) {
				n.Target = null;
				continue;
			}
			final boolean tactics = t.Tactics > 0 && !t.SuspendTactics;
			int damage = 2 * n.Entity.Level + RNG.R.nextInt(3);
			final byte type = (RNG.R.nextInt(100) < t.Ship.getEvasionChance() + (tactics ? 5 : 0)) ? (byte) 0 : (byte) 2;
			if (type == 0) damage = 0;
			if (tactics) {
				t.Tactics--;
				buyables(t);
			}
			t.Ship.Hull -= damage;
			toSector(n.Home, new AttackEvent(n.Entity.ID, t.Ship.ID, type, damage), null);
			n.Ready = now + 3000;
			if (t.Ship.Hull <= 0) destroy(n.Home, t.Ship, null);
		}
	}

	/** Damage runs from the minimum to twice it; a miss, a hit or (SuperCharge adds 5%) a critical. */
	private void strike(Player p, CombatEntity t, long now) {
		final ShipEntity s = p.Ship;
		final boolean charged = p.SuperCharge > 0 && !p.SuspendSuperCharge;
		final float evasion = (t instanceof ShipEntity) ? ((ShipEntity) t).getEvasionChance() : 0;
		float damage = (s.getMinimumDamage() + RNG.R.nextInt(s.getMinimumDamage() + 1)) * (1 + s.getOutgoingDamageMod());
		if (t instanceof ShipEntity) damage *= 1 + ((ShipEntity) t).getIncomingDamageMod();
		final int roll = RNG.R.nextInt(100);
		byte type = 2;
		if (roll < 10 + evasion - s.getHitChance()) {
			type = 0;
			damage = 0;
		} else if (roll >= 95 - s.getCriticalChance() - (charged ? 5 : 0)) {
			type = 3;
			damage *= 2 + s.getCriticalDamageMod();
		}
		t.Hull -= Math.round(damage);
		toSector(p.Sector, new AttackEvent(s.ID, t.ID, type, Math.round(damage)), null);
		p.AttackReady = now + s.getAttackSpeedMS();
		if (charged) {
			p.SuperCharge--;
			buyables(p);
		}
		cooldowns(p);
		for (Npc n : _npcs) {
			if (n.Entity == t) n.Target = p;
		}
		if (t.Hull <= 0) destroy(p.Sector, t, p);
	}

	/**
	 * The killer gets XP (doubled by MindSurge); an NPC drops credits and comes back later; a
	 * ship comes back at Earth with a full hull.
	 */
	private void destroy(Sector s, CombatEntity t, Player killer) {
		s.Entities.remove(t);
		toSector(s, new RemoveEntity(t.ID, (byte) 1, (byte) -128), null);
		if (killer != null) {
			int xp = (t instanceof NpcEntity) ? 50 * ((NpcEntity) t).Level : 100;
			if (killer.MindSurge > 0 && !killer.SuspendMindSurge) {
				xp *= 2;
				killer.MindSurge--;
				buyables(killer);
			}
			killer.Ship.RealXP += xp;
			toSector(s, new GainXPEvent(killer.Ship.ID, xp), null);
		}
		for (Npc n : _npcs) {
			if (n.Entity == t) {
				n.Target = null;
				n.RespawnAt = now() + 30000;
				final Entity loot = new CargoMoneyEntity(id(), 100 * n.Entity.Level);
				s.Entities.add(loot);
				toSector(s, new UpdateEntity(loot), null);
			}
		}
		if (t instanceof ShipEntity) {
			final Player owner = _players.get(((ShipEntity) t).RealPlayerID);
			t.Hull = (short) owner.Ship.getMaxHull();
			if (owner.Client != null) place(owner, sector(39, 39));
			else owner.Sector = sector(39, 39);
		}
	}

	/** Metal repairs a friendly ship, fighter or drone; a grappled one is freed instead. */
	private String repairTarget(Player p, int targetId) {
		final Entity e = find(p.Sector, targetId);
		if (!(e instanceof ShipEntity || e instanceof FighterEntity || e instanceof RepairDroneEntity) || !p.Ship.isFriend((CombatEntity) e)) return "You can't repair that!";
		final PlayerCombatEntity t = (PlayerCombatEntity) e;
		if (cooling(p.RepairReady)) {
			cooldowns(p);
			return "Repair is on cooldown!";
		}
		if (t.GrappleID != NONE) {
			t.GrappleID = NONE;
			toSector(p.Sector, new AttackEvent(p.Ship.ID, t.ID, (byte) 11, 0), null);
		} else {
			if (p.Ship.Metals <= 0) return "Repair requires at least 1 Metal!";
			final int max = (t instanceof ShipEntity) ? ((ShipEntity) t).getMaxHull() : 100;
			final int amount = Math.min(max - t.Hull, Math.round(25 * (1 + p.Ship.getMetalRepairMod())));
			if (amount <= 0) return "Hull is already full!";
			p.Ship.Metals--;
			heal(p.Sector, p.Ship.ID, t, amount);
			send(p, resources(p.Ship));
		}
		p.RepairReady = now() + 3000;
		cooldowns(p);
		return null;
	}

	/** The whole hull: 2 BlackDollars, or at a star port 2 Credits a point. */
	private String repair(Player p, boolean starPort) {
		final Entity port = ofType(p.Sector, 3);
		final int amount = p.Ship.getMaxHull() - p.Ship.Hull;
		if (starPort && port == null) return "There is no StarPort here!";
		if (!starPort && cooling(p.RepairReady)) {
			cooldowns(p);
			return "BlackDollar Repair is on cooldown!";
		}
		if (amount <= 0) return "Hull is already full!";
		if (starPort ? p.Credits < 2 * amount : p.BlackDollars < 2) {
			notice(p, starPort ? 6 : 7);
			return null;
		}
		if (starPort) {
			money(p, -2 * amount, 0);
		} else {
			money(p, 0, -2);
			p.RepairReady = now() + 3000;
			cooldowns(p);
		}
		heal(p.Sector, starPort ? port.ID : p.Ship.ID, p.Ship, amount);
		return null;
	}

	private void heal(Sector s, int fromId, CombatEntity t, int amount) {
		t.Hull += amount;
		toSector(s, new AttackEvent(fromId, t.ID, (byte) 5, amount), null);
	}

	/** Asteroids fill the hold (Accelerate halves the cooldown); cargo is picked up whole. */
	private String harvest(Player p, int targetId) {
		final ShipEntity s = p.Ship;
		final Entity e = find(p.Sector, targetId);
		final int type = (e == null) ? 0 : e.Type;
		final int room = free(s);
		switch (type) {
			case 2:
				if (cooling(p.HarvestReady)) {
					cooldowns(p);
					return "Harvester is on cooldown!";
				}
				if (room <= 0) return "Resource hold is full!";
				int ms = s.getHarvestSpeedMS();
				if (p.Accelerate > 0) {
					ms /= 2;
					p.Accelerate--;
					buyables(p);
				}
				p.HarvestReady = now() + ms;
				toSector(p.Sector, new HarvestEvent(s.ID, targetId), null);
				addResource(s, AsteroidEntity.getResourceClass(((AsteroidEntity) e).Class), Math.min(s.getHarvestCapacity(), room));
				send(p, resources(s));
				cooldowns(p);
				return null;
			case 17:
				toSector(p.Sector, new HarvestEvent(s.ID, targetId), null);
				money(p, ((CargoMoneyEntity) e).Credits, 0);
				break;
			case 18:
				if (s.NormalInventory.size() >= p.InventoryCap) {
					notice(p, 8);
					return null;
				}
				toSector(p.Sector, new HarvestEvent(s.ID, targetId), null);
				s.NormalInventory.add(((CargoItemEntity) e).Item);
				toSector(p.Sector, new GainItemEvent(s.ID, ((CargoItemEntity) e).Item), null);
				inventory(p);
				break;
			case 19:
				final CargoResourceEntity cargo = (CargoResourceEntity) e;
				if (room <= 0) return "Resource hold is full!";
				toSector(p.Sector, new HarvestEvent(s.ID, targetId), null);
				addResource(s, cargo.ResourceClass, Math.min(room, cargo.Amount));
				send(p, resources(s));
				if (cargo.Amount > room) {
					final Entity rest = new CargoResourceEntity(cargo.ID, cargo.ResourceClass, (byte) (cargo.Amount - room));
					p.Sector.Entities.set(p.Sector.Entities.indexOf(cargo), rest);
					toSector(p.Sector, new UpdateEntity(rest), null);
					return null;
				}
				break;
			default:
				return "There is nothing to harvest there!";
		}
		p.Sector.Entities.remove(e);
		toSector(p.Sector, new RemoveEntity(targetId, (byte) 0, (byte) -128), null);
		return null;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ITEMS, RESOURCES, PURCHASES
	// /////

	private String item(Player p, RequestItemCommand r) {
		final ShipEntity s = p.Ship;
		final EquipmentItem item = r.Item;
		if (item == null) return "No item chosen!";
		final ArrayList<EquipmentItem> inventory = s.NormalInventory;
		final boolean full = inventory.size() >= p.InventoryCap;
		final int at = indexOf(inventory, item);
		final Entity garrison = ofType(p.Sector, 16);
		switch (r.Type) {
			case 20: { // EQUIP, SWAPPING OUT WHAT THE SLOT HELD
				if (at < 0) return "You don't have that item!";
				final EquipmentItem old = slot(s, item.Type);
				if (s.getUsedEP() - (old == null ? 0 : old.EP) + item.EP > s.getMaxEP()) {
					notice(p, 10);
					return null;
				}
				inventory.remove(at);
				if (old != null) inventory.add(old);
				setSlot(s, item.Type, item);
				shipChanged(p);
				return null;
			}
			case 21: { // UNEQUIP
				final EquipmentItem old = slot(s, item.Type);
				if (old == null || !same(old, item)) return "That item is not equipped!";
				if (full) {
					notice(p, 8);
					return null;
				}
				setSlot(s, item.Type, null);
				inventory.add(old);
				shipChanged(p);
				return null;
			}
			case 22: { // JETTISON
				if (at < 0) return "You don't have that item!";
				final Entity cargo = new CargoItemEntity(id(), inventory.remove(at));
				p.Sector.Entities.add(cargo);
				toSector(p.Sector, new UpdateEntity(cargo), null);
				break;
			}
			case 23: // SELL FROM THE SHIP
				if (at < 0) return "You don't have that item!";
				money(p, inventory.remove(at).getStarPortValue(), 0);
				break;
			case 24: // TO THE BANK
				if (at < 0) return "You don't have that item!";
				if (p.Bank.size() >= p.BankCap) {
					notice(p, 9);
					return null;
				}
				p.Bank.add(inventory.remove(at));
				send(p, new UpdatePlayerBank(p.Bank));
				break;
			case 25: { // FROM THE BANK
				final int b = indexOf(p.Bank, item);
				if (b < 0) return "That item is not in your bank!";
				if (full) {
					notice(p, 8);
					return null;
				}
				inventory.add(p.Bank.remove(b));
				send(p, new UpdatePlayerBank(p.Bank));
				break;
			}
			case 26:
			case 27: { // TO AND FROM THE CORPORATION'S GARRISON
				if (garrison == null || ((GarrisonEntity) garrison).RealCorpID != p.CorpID) return "There is no friendly Garrison here!";
				final ArrayList<EquipmentItem> bank = ((GarrisonEntity) garrison).Inventory;
				final int g = indexOf(bank, item);
				if (r.Type == 26) {
					if (at < 0) return "You don't have that item!";
					bank.add(inventory.remove(at));
				} else {
					if (g < 0) return "That item is not in the Garrison!";
					if (full) {
						notice(p, 8);
						return null;
					}
					inventory.add(bank.remove(g));
				}
				toSector(p.Sector, new UpdateEntityInventory(garrison.ID, bank), null);
				break;
			}
			case 28: { // BUY AT THE STAR PORT, AT ITS OWN PRICE
				final Entity port = find(p.Sector, ((RequestItemBuy) r).StarPortID);
				if (!(port instanceof StarPortEntity)) return "There is no StarPort here!";
				final int i = indexOf(((StarPortEntity) port).Inventory, item);
				if (i < 0) return "That item is not for sale here!";
				final int price = ((StarPortEntity) port).Inventory.get(i).getActualCreditValue();
				if (p.Credits < price) {
					notice(p, 6);
					return null;
				}
				if (full) {
					notice(p, 8);
					return null;
				}
				inventory.add(item);
				money(p, -price, 0);
				send(p, new GainItemEvent(s.ID, item));
				break;
			}
		}
		inventory(p);
		return null;
	}

	/** Counts are cut to what the ship holds, and for a transfer to the room in the other hold. */
	private String resources(Player p, RequestResourceCommand r) {
		r.clampSource(p.Ship);
		final int[] n = { r.Organics, r.Gas, r.Metals, r.Radioactives, r.DarkMatter };
		ShipEntity to = null;
		if (r.Type == 31) {
			final Entity e = find(p.Sector, ((RequestResourceTransfer) r).ShipID);
			if (!(e instanceof ShipEntity) || e == p.Ship) return "That ship is not here!";
			to = (ShipEntity) e;
			int room = free(to);
			for (int c = 0; c < 5; c++) {
				n[c] = Math.min(n[c], room);
				room -= n[c];
			}
		}
		if (n[0] + n[1] + n[2] + n[3] + n[4] == 0) return (to == null) ? "Nothing to jettison!" : "No room in that hold!";
		for (int c = 0; c < 5; c++) {
			if (n[c] == 0) continue;
			addResource(p.Ship, c, -n[c]);
			if (to != null) {
				addResource(to, c, n[c]);
			} else {
				final Entity cargo = new CargoResourceEntity(id(), (byte) c, (byte) n[c]);
				p.Sector.Entities.add(cargo);
				toSector(p.Sector, new UpdateEntity(cargo), null);
			}
		}
		send(p, resources(p.Ship));
		if (to != null) {
			final Player owner = _players.get(to.RealPlayerID);
			send(p, resources(to));
			if (owner != p) send(owner, resources(to));
		}
		return null;
	}

	private String purchase(Player p, byte id) {
		if (id < 0 || id > 20) return "Unknown purchase!";
		if (id == 0) return earthJump(p, false);
		final int cost = PurchaseItemType.getCost(id);
		if (p.BlackDollars < cost) {
			notice(p, 7);
			return null;
		}
		final Corp corp = _corps.get(p.CorpID);
		if (id >= 17 && corp == null) return "You have no Corporation!";
		int credits = 0;
		switch (id) {
			case 1: p.HyperDrive = Math.max(0, p.HyperDrive) + 100; break;
			case 2: p.SuperCharge = Math.max(0, p.SuperCharge) + 100; break;
			case 3: p.Tactics = Math.max(0, p.Tactics) + 100; break;
			case 4: p.MindSurge = Math.max(0, p.MindSurge) + 100; break;
			case 5: p.Accelerate = Math.max(0, p.Accelerate) + 100; break;
			case 6: credits = 10000; break;
			case 7:
				if (p.BankCap > 122) return "Your bank is at its largest!";
				p.BankCap += 5;
				break;
			case 8:
				if (p.InventoryCap > 122) return "Your inventory is at its largest!";
				p.InventoryCap += 5;
				break;
			case 9:
				if (!p.Ship.PvPFlag) return "You are not PvP flagged!";
				p.Ship.PvPFlag = false;
				toSector(p.Sector, new ChangePvPFlagEvent(p.Ship.ID, false), null);
				break;
			case 10:
			case 11:
			case 12: {
				final short alliance = p.Ship.RealAllianceID;
				final Entity e = (id == 10) ? new FighterEntity(id(), (short) 100, p.ID, p.CorpID, alliance) : (id == 11) ? new RepairDroneEntity(id(), (short) 100, p.ID, p.CorpID, alliance) : new MinesEntity(id(), (short) 100, p.ID, p.CorpID, alliance);
				p.Sector.Entities.add(e);
				toSector(p.Sector, new UpdateEntity(e), null);
				break;
			}
			case 13:
			case 14:
			case 15:
				p.Ship.RealClass = (byte) (id + 2);
				p.Ship.Hull = (short) p.Ship.getMaxHull();
				shipChanged(p);
				break;
			case 16: {
				if (corp != null) return "You already have a Corporation!";
				final Corp c = corp(p.Name + " Corporation", p.Sector);
				toAll(new UpdateCorporation(c.ID, c.Name, c.AllianceID, c.Tech, c.GarrisonLevel), null);
				join(p, c);
				break;
			}
			case 17:
				if (corp.AllianceID != -32768) return "Your Corporation is already in an Alliance!";
				corp.AllianceID = corp.ID;
				toAll(new UpdateAllianceStatus(corp.ID, corp.ID), null);
				corpChanged(corp);
				break;
			case 18:
				if (corp.Name.equals(p.Name + " Corporation")) return "Your Corporation already has that name!";
				corp.Name = p.Name + " Corporation";
				toAll(new UpdateCorporation(corp.ID, corp.Name, corp.AllianceID, corp.Tech, corp.GarrisonLevel), null);
				break;
			case 19: {
				int lowest = 0;
				for (int i = 1; i < corp.Tech.length; i++) {
					if (corp.Tech[i] < corp.Tech[lowest]) lowest = i;
				}
				corp.Tech[lowest]++;
				corpChanged(corp);
				break;
			}
			case 20:
				if (corp.GarrisonLevel >= 30) return "Your Garrison is at its highest level!";
				corp.GarrisonLevel++;
				corpChanged(corp);
				break;
		}
		money(p, credits, -cost);
		buyables(p);
		return null;
	}

	private void join(Player p, Corp corp) {
		p.CorpID = corp.ID;
		p.Ship.RealCorpID = corp.ID;
		p.Ship.RealAllianceID = corp.AllianceID;
		toAll(playerUpdate(p), null);
		shipChanged(p);
	}

	/** Tells everyone the corp's state and refreshes what it owns (alliance, garrison level). */
	private void corpChanged(Corp corp) {
		toAll(new UpdateCorpStatus(corp.ID, corp.AllianceID, corp.Tech, corp.GarrisonLevel), null);
		for (Sector s : _sectors.values()) {
			for (Entity e : s.Entities) {
				if (e instanceof PlayerCombatEntity && ((PlayerCombatEntity) e).RealCorpID == corp.ID) {
					((PlayerCombatEntity) e).RealAllianceID = corp.AllianceID;
					if (e instanceof GarrisonEntity) ((GarrisonEntity) e).Level = corp.GarrisonLevel;
					toSector(s, new UpdateEntity(e), null);
				}
			}
		}
	}

	/** 13/14 accept or reject the corporation invite, 15/16 the alliance invite. */
	private String invite(Player p, byte type) {
		final Corp corp = _corps.get(p.CorpInvite), inviter = _corps.get(p.AllianceInvite), mine = _corps.get(p.CorpID);
		if (type == 13 || type == 14) p.CorpInvite = -32768;
		else p.AllianceInvite = -32768;
		switch (type) {
			case 13:
				if (corp == null) return "You have no Corporation invite!";
				join(p, corp);
				return "You joined " + corp.Name + "!";
			case 15:
				if (inviter == null || mine == null) return "You have no Alliance invite!";
				if (inviter.AllianceID == -32768) {
					inviter.AllianceID = inviter.ID;
					toAll(new UpdateAllianceStatus(inviter.ID, inviter.ID), null);
					corpChanged(inviter);
				}
				mine.AllianceID = inviter.AllianceID;
				corpChanged(mine);
				return mine.Name + " joined the Alliance of " + inviter.Name + "!";
		}
		return null;
	}

	/** An offer goes to the other player; the same offer back from them accepts it. */
	private String trade(Player p, RequestTrade r) {
		final Player from = _players.get(r.FromPlayerID), to = _players.get(r.ToPlayerID);
		if (from == null || to == null || from == to || (p != from && p != to)) return "That trade is not possible!";
		final Player other = (p == from) ? to : from;
		if (other.Client == null) return other.Name + " is not online!";
		if (p == to && p.TradeWith == from.ID) {
			send(from, new RequestResponse(to.Name + " accepted your trade."));
			return "You are trading with " + from.Name + ".";
		}
		p.TradeWith = other.ID;
		other.TradeWith = p.ID;
		send(other, r);
		return null;
	}

	private void cancelTrade(Player p) {
		final Player other = _players.get(p.TradeWith);
		p.TradeWith = NONE;
		if (other != null && other.TradeWith == p.ID) {
			other.TradeWith = NONE;
			send(other, new RequestResponse(p.Name + " cancelled the trade."));
		}
	}
}

package mitetor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import mitetor.library.Entity;
import mitetor.library.GarrisonEntity;
import mitetor.library.ShipEntity;
import mitetor.library.UpdateCorporation;
import mitetor.library.UpdatePlayer;

/**
 * The client's picture of the world: the entities of the current sector, the known players,
 * corporations and alliances, and the plotted course. The game thread writes it while the UI
 * thread reads it, so the maps are only touched under this object's lock.
 */
public final class GameState
{
	/** While true, Game moves the ship along the course. */
	public volatile boolean CourseGo;
	/** Set when a player goes on- or offline. */
	public volatile boolean RefreshOnlinePlayers;

	private final LinkedHashMap<Integer, Entity> _entities = new LinkedHashMap<Integer, Entity>();
	private final HashMap<Integer, ClientPlayer> _players = new HashMap<Integer, ClientPlayer>();
	private final HashMap<Integer, ClientCorp> _corps = new HashMap<Integer, ClientCorp>();
	private final HashMap<Integer, ClientAlliance> _alliances = new HashMap<Integer, ClientAlliance>();
	/** Replaced, never changed, so a reader may keep the list it got. */
	private volatile ArrayList<ClientSector> _course = new ArrayList<ClientSector>();

	public synchronized final void clear()
	{
		_entities.clear();
		_players.clear();
		_corps.clear();
		_alliances.clear();
		clearCourse();
	}

	// ENTITIES

	public synchronized final Entity getEntity(int id)
	{
		return _entities.get(id);
	}

	/** A copy, in arrival order. */
	public synchronized final ArrayList<Entity> getEntityAL()
	{
		return new ArrayList<Entity>(_entities.values());
	}

	/** Returns the entity it replaces, or null when the entity is new. */
	public synchronized final Entity addEntity(Entity entity)
	{
		return _entities.put(entity.ID, entity);
	}

	public synchronized final Entity removeEntity(int id)
	{
		return _entities.remove(id);
	}

	public synchronized final void setEntities(ArrayList<Entity> entities)
	{
		_entities.clear();
		for (Entity e : entities) _entities.put(e.ID, e);
	}

	public synchronized final boolean hasEntityOfType(byte type)
	{
		for (Entity e : _entities.values())
		{
			if (e.Type == type) return true;
		}
		return false;
	}

	public synchronized final GarrisonEntity getGarrison()
	{
		for (Entity e : _entities.values())
		{
			if (e.Type == 16) return (GarrisonEntity) e;
		}
		return null;
	}

	public synchronized final ShipEntity getShipWithPlayerID(int playerId)
	{
		for (Entity e : _entities.values())
		{
			if (e.Type == 4 && ((ShipEntity) e).RealPlayerID == playerId) return (ShipEntity) e;
		}
		return null;
	}

	// PLAYERS, CORPORATIONS, ALLIANCES

	public synchronized final ClientPlayer getPlayer(int id)
	{
		return _players.get(id);
	}

	/** Adds the player, or updates the known one in place. */
	public synchronized final void createPlayer(UpdatePlayer command)
	{
		ClientPlayer player = _players.get(command.ID);
		if (player == null)
		{
			player = new ClientPlayer(command.ID);
			_players.put(command.ID, player);
		}
		player.Name = command.Name;
		player.Hardcore = command.Hardcore;
		player.Online = command.Online;
		player.CorpID = command.CorpID;
		player.Corp = _corps.get((int) command.CorpID);
	}

	public final void flagRefreshOnlinePlayers()
	{
		RefreshOnlinePlayers = true;
	}

	public synchronized final ClientCorp getCorp(int id)
	{
		return _corps.get(id);
	}

	/** Adds or updates the corporation and links the players and alliances that wait for it. */
	public synchronized final void createCorp(UpdateCorporation command)
	{
		ClientCorp corp = _corps.get((int) command.ID);
		if (corp == null)
		{
			corp = new ClientCorp(command.ID);
			_corps.put((int) command.ID, corp);
		}
		corp.Name = command.Name;
		corp.set(command.AllianceID, command.Tech, command.GarrisonLevel);

		for (ClientPlayer p : _players.values())
		{
			if (p.CorpID == corp.ID) p.Corp = corp;
		}
		for (ClientAlliance a : _alliances.values())
		{
			if (a.LeaderCorpID == corp.ID) a.Leader = corp;
		}
	}

	/** The alliance with this id, made on first use. */
	public synchronized final ClientAlliance getAlliance(int id)
	{
		ClientAlliance alliance = _alliances.get(id);
		if (alliance == null)
		{
			alliance = new ClientAlliance((short) id);
			_alliances.put(id, alliance);
		}
		return alliance;
	}

	// COURSE

	/** The sectors still to jump through, the next one first; never null. */
	public final ArrayList<ClientSector> getCourse()
	{
		return _course;
	}

	public final void setCourse(ArrayList<ClientSector> course)
	{
		_course = course;
	}

	public final void clearCourse()
	{
		_course = new ArrayList<ClientSector>();
	}
}

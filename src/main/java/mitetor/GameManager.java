package mitetor;

import mitetor.library.ShipEntity;

/**
 * A manager that GameActivity.update drives once per tick, by mode.
 */
public abstract class GameManager extends ViewManager
{
	public GameManager(final GameActivity parent)
	{
		super(parent);
	}
	
	public abstract void updateModeSplash();
	
	public abstract void updateModeMainMenu();
	
	/** Called only with a player, ship and sector that are all non-null. */
	public abstract void updateModeGame(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector);
}

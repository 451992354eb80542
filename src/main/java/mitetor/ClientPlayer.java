package mitetor;

import mitetor.library.UpdatePlayerLocation;
import mitetor.library.UpdatePlayerStatus;

/** A player the server told about. GameState.createPlayer fills and refreshes it. */
public final class ClientPlayer
{
	public final int ID;
	public String Name;
	public boolean Hardcore;
	public boolean Online;
	public short CorpID;
	/** Null while the player has no corporation, or it is not known yet. */
	public ClientCorp Corp;
	public ClientSector Sector;

	public ClientPlayer(int id)
	{
		ID = id;
	}

	public final void set(UpdatePlayerLocation command)
	{
		Sector = Game.getSector(command.Universe, command.X, command.Y);
	}

	public final void set(UpdatePlayerStatus command)
	{
		Online = command.Online;
	}
}

/*
 * Holds a corporation's alliance link, tech and garrison level, refreshed from server status
 * commands through set.
 */
package mitetor;

import mitetor.library.UpdateCorpStatus;

/** A corporation. GameState.createCorp fills it. */
public final class ClientCorp
{
	public final short ID;
	public String Name;
	/** Null outside an alliance. */
	public ClientAlliance Alliance;
	public byte[] Tech;
	public byte GarrisonLevel;

	public ClientCorp(short id)
	{
		ID = id;
	}

	public final void set(UpdateCorpStatus command)
	{
		set(command.AllianceID, command.Tech, command.GarrisonLevel);
	}

	final void set(short allianceId, byte[] tech, byte garrisonLevel)
	{
		// -32768 marks no alliance, the same unset value ClientAlliance uses for LeaderCorpID. Any
		// other id is looked up through Game.State.
		Alliance = (allianceId == -32768) ? null : Game.State.getAlliance(allianceId);
		Tech = tech;
		GarrisonLevel = garrisonLevel;
	}
}

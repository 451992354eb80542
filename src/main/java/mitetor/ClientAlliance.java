package mitetor;

import mitetor.library.UpdateAllianceStatus;

/** An alliance of corporations, led by one of them. */
public final class ClientAlliance
{
	public final short ID;
	public short LeaderCorpID = -32768;
	/** Null until the leading corporation is known. */
	public ClientCorp Leader;

	public ClientAlliance(short id)
	{
		ID = id;
	}

	public final void set(UpdateAllianceStatus command)
	{
		LeaderCorpID = command.LeaderCorpID;
		Leader = Game.State.getCorp(LeaderCorpID);
	}
}

package mitetor.library;

/**
 * An alliance and its leading corporation.
 */
public class UpdateAllianceStatus extends Command {
	public final short ID;
	public final short LeaderCorpID;

	public UpdateAllianceStatus(final short id, final short leaderCorpID) {
		super((byte) -97);
		ID = id;
		LeaderCorpID = leaderCorpID;
	}
}

package mitetor.library;

/**
 * A corporation invites my corporation to its alliance.
 */
public class EventAllianceInvite extends Command {
	public final short CorpID;

	public EventAllianceInvite(final short corpID) {
		super((byte) -87);
		CorpID = corpID;
	}
}

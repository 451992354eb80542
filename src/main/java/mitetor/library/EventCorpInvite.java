/*
 * Server event type -88; CorpID identifies the inviting corporation.
 */
package mitetor.library;

/**
 * A corporation invites me.
 */
public class EventCorpInvite extends Command {
	public final short CorpID;

	public EventCorpInvite(final short corpID) {
		super((byte) -88);
		CorpID = corpID;
	}
}

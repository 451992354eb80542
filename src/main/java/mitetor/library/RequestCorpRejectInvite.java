package mitetor.library;

/**
 * Reject the corporation invite.
 */
public class RequestCorpRejectInvite extends Command {
	public RequestCorpRejectInvite() {
		super((byte) 14);
	}
}

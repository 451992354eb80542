package mitetor.library;

/**
 * Accept the corporation invite.
 */
public class RequestCorpAcceptInvite extends Command {
	public RequestCorpAcceptInvite() {
		super((byte) 13);
	}
}

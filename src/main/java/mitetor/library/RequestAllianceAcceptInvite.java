package mitetor.library;

/**
 * Accept the alliance invite.
 */
public class RequestAllianceAcceptInvite extends Command {
	public RequestAllianceAcceptInvite() {
		super((byte) 15);
	}
}

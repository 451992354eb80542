package mitetor.library;

/**
 * Reject the alliance invite.
 */
public class RequestAllianceRejectInvite extends Command {
	public RequestAllianceRejectInvite() {
		super((byte) 16);
	}
}

package mitetor.library;

/**
 * Follow this entity; Integer.MIN_VALUE stops following.
 */
public class RequestFollow extends Command {
	public final int TargetID;

	public RequestFollow(final int targetID) {
		super((byte) 4);
		TargetID = targetID;
	}
}

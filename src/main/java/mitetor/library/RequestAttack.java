package mitetor.library;

/**
 * Attack this entity; Integer.MIN_VALUE drops the attack.
 */
public class RequestAttack extends Command {
	public final int TargetID;

	public RequestAttack(final int targetID) {
		super((byte) 3);
		TargetID = targetID;
	}
}

package mitetor.library;

/**
 * Repair this entity with Metal.
 */
public class RequestRepairTarget extends Command {
	public final int TargetID;

	public RequestRepairTarget(final int targetID) {
		super((byte) 6);
		TargetID = targetID;
	}
}

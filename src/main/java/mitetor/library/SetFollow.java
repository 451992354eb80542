package mitetor.library;

/**
 * The server sets my follow target.
 */
public class SetFollow extends Command {
	public final int TargetID;

	public SetFollow(final int targetID) {
		super((byte) -82);
		TargetID = targetID;
	}
}

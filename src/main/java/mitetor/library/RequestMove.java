package mitetor.library;

/**
 * Jump to the neighbouring sector in this direction (0 to 7, see Direction).
 */
public class RequestMove extends Command {
	public final byte Direction;

	public RequestMove(final byte direction) {
		super((byte) 5);
		Direction = direction;
	}
}

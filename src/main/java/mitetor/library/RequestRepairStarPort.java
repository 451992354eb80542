package mitetor.library;

/**
 * Repair my ship with Credits at the star port in my sector.
 */
public class RequestRepairStarPort extends Command {
	public RequestRepairStarPort() {
		super((byte) 8);
	}
}

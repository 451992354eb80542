package mitetor.library;

/**
 * Repair my ship with BlackDollars.
 */
public class RequestRepairBlackDollar extends Command {
	public RequestRepairBlackDollar() {
		super((byte) 7);
	}
}

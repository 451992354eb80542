package mitetor.library;

/**
 * Cancel or reject the current trade.
 */
public class RequestCancelTrade extends Command {
	public RequestCancelTrade() {
		super((byte) 12);
	}
}

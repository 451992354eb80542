package mitetor.library;

/**
 * The server's answer to a request, shown as a message.
 */
public class RequestResponse extends Command {
	public final String Message;

	public RequestResponse(final String message) {
		super((byte) -119);
		Message = message;
	}
}

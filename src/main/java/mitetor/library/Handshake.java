package mitetor.library;

/**
 * The server's greeting: its protocol version and the IV that the client hands back in
 * RequestLogin.
 */
public class Handshake extends Command {
	public final byte Version;
	public final byte[] IV;

	public Handshake(final byte version, final byte[] iv) {
		super((byte) -124);
		Version = version;
		IV = iv;
	}
}

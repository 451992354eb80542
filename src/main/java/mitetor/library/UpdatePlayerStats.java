package mitetor.library;

/**
 * Player statistics; the client has no use for them yet.
 */
public class UpdatePlayerStats extends Command {
	public UpdatePlayerStats() {
		super((byte) -109);
	}
}

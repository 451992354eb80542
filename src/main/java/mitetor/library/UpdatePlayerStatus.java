package mitetor.library;

/**
 * A player came online or went offline.
 */
public class UpdatePlayerStatus extends Command {
	public final int ID;
	public final boolean Online;

	public UpdatePlayerStatus(final int id, final boolean online) {
		super((byte) -103);
		ID = id;
		Online = online;
	}
}

package mitetor.library;

/**
 * A player's name, hardcore flag, online state and corporation (-32768 = none).
 */
public class UpdatePlayer extends Command {
	public final int ID;
	public final String Name;
	public final boolean Hardcore;
	public final boolean Online;
	public final short CorpID;

	public UpdatePlayer(final int id, final String name, final boolean hardcore, final boolean online, final short corpID) {
		super((byte) -118);
		ID = id;
		Name = name;
		Hardcore = hardcore;
		Online = online;
		CorpID = corpID;
	}
}

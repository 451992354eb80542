package mitetor.library;

/**
 * Per ship class (19), the minutes until that ship can be used again; counted down each minute.
 */
public class UpdatePlayerShips extends Command {
	public final byte[] Ships;

	public UpdatePlayerShips(final byte[] ships) {
		super((byte) -101);
		Ships = ships;
	}
}

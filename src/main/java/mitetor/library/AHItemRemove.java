package mitetor.library;

/**
 * An auction ends or is withdrawn.
 */
public class AHItemRemove extends Command {
	public final int ID;

	public AHItemRemove(final int id) {
		super((byte) 43);
		ID = id;
	}
}

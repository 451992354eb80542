package mitetor.library;

/**
 * An entity arrives in my sector or changes.
 */
public class UpdateEntity extends Command {
	public final Entity Target;

	public UpdateEntity(final Entity target) {
		super((byte) -85);
		Target = target;
	}
}

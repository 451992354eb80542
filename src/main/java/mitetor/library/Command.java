package mitetor.library;

import java.io.Serializable;

/**
 * Everything that travels between client and server. Type is set by each subclass, and the
 * receiver casts on it, so a Type code belongs to exactly one class.
 */
public abstract class Command implements Serializable {
	public final byte Type;

	protected Command(final byte type) {
		Type = type;
	}
}

package mitetor.library;

/**
 * Level 1 has no name of its own (the bare class name is shown); 2 to 6 are named, higher levels
 * read "Level N".
 */
public final class NpcLevel {
	private static final String[] NAMES = { "", "", "Veteran", "Elite", "Champion", "Ancient", "Legendary" };

	public static final String getName(final byte level) {
		return (level >= 0 && level < NAMES.length) ? NAMES[level] : "Level " + level;
	}
}

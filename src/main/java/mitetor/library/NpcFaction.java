/*
 * Maps faction 0 to 2 from NpcClass.getFaction to a name; -1 and any other value give "Unknown".
 */
package mitetor.library;

public final class NpcFaction {
	private static final String[] NAMES = { "Heteroclite", "Rogues", "Wyrd" };

	public static final String getName(final byte faction) {
		return (faction >= 0 && faction < NAMES.length) ? NAMES[faction] : "Unknown";
	}
}

/*
 * Maps a rarity byte from 0 to 7 to its name; any value outside that range gives "Unknown".
 */
package mitetor.library;

public final class ItemRarity {
	private static final String[] NAMES = { "Junk", "Common", "Uncommon", "Rare", "Epic", "Legendary", "Mythic", "Unique" };

	public static final String getName(final byte rarity) {
		return (rarity >= 0 && rarity < NAMES.length) ? NAMES[rarity] : "Unknown";
	}
}

package mitetor.library;

/**
 * The 19 ship classes: 0 is the shuttle, 1 to 14 grow in size, 15 to 18 are the wyrd ships.
 * Each row holds the class's base stats in the column order below.
 */
public final class ShipClass {
	public static final byte HULL = 0;
	public static final byte DAMAGE = 1;
	public static final byte ATTACK_MS = 2;
	public static final byte MOVE_MS = 3;
	public static final byte HARVEST_MS = 4;
	public static final byte RESOURCES = 5;
	public static final byte HARVEST = 6;
	public static final byte EP = 7;
	public static final byte EVASION = 8;

	private static final String[] NAMES = { "Shuttle", "Scout", "Courier", "Freighter", "Prospector", "Corvette", "Frigate", "Destroyer", "Cruiser", "Hauler", "Gunship", "Battlecruiser", "Battleship", "Carrier", "Dreadnought", "Wyrd Invader", "Wyrd Assassin", "Wyrd Reaper", "Wyrd Terminus" };

	private static final short[][] STATS = {
		// hull, damage, attack ms, move ms, harvest ms, resources, harvest, EP, evasion
		{ 100, 4, 3000, 8000, 6000, 20, 2, 6, 5 },
		{ 150, 6, 2500, 5000, 6000, 20, 2, 8, 15 },
		{ 200, 8, 3000, 6000, 6000, 40, 3, 10, 10 },
		{ 300, 8, 3500, 9000, 5000, 80, 4, 10, 0 },
		{ 250, 8, 3000, 8000, 3000, 50, 8, 10, 5 },
		{ 350, 12, 2500, 6000, 6000, 30, 2, 12, 10 },
		{ 450, 15, 2500, 7000, 6000, 30, 3, 14, 8 },
		{ 600, 20, 3000, 7000, 6000, 30, 3, 16, 6 },
		{ 800, 25, 3000, 8000, 6000, 40, 3, 18, 5 },
		{ 700, 12, 3500, 10000, 4000, 100, 10, 16, 0 },
		{ 900, 30, 2500, 8000, 6000, 30, 3, 20, 6 },
		{ 1100, 35, 3000, 9000, 6000, 40, 3, 22, 4 },
		{ 1400, 40, 3500, 10000, 6000, 40, 3, 24, 2 },
		{ 1600, 30, 3000, 10000, 6000, 60, 4, 26, 2 },
		{ 2000, 50, 4000, 12000, 6000, 50, 4, 30, 0 },
		{ 800, 30, 2000, 5000, 6000, 30, 3, 20, 15 },
		{ 700, 40, 1500, 4000, 6000, 20, 2, 20, 25 },
		{ 1200, 45, 2500, 6000, 6000, 30, 3, 24, 10 },
		{ 1800, 55, 3000, 7000, 6000, 40, 4, 28, 5 },
	};

	public static final String getName(final byte shipClass) {
		return (shipClass >= 0 && shipClass < NAMES.length) ? NAMES[shipClass] : "Unknown";
	}

	public static final int getStat(final byte shipClass, final byte column) {
		return STATS[shipClass][column];
	}
}

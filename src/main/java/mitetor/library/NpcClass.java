/*
 * Turns an NPC class code into a display name and a faction index. getFaction groups the same
 * ranges that getName covers: 0 to 6 give faction 0, 10 to 19 give faction 1, and 30 to 35 give
 * faction 2. NpcFaction.getName turns that index into a name. Any other code gives -1 here and
 * "Unknown" from getName.
 */
package mitetor.library;

/**
 * NPC classes: 0 to 6 heteroclite, 10 to 19 rogue ships and their outpost, 30 to 35 wyrd.
 */
public final class NpcClass {
	public static final String getName(final byte npcClass) {
		switch (npcClass) {
			case 0: return "Drone";
			case 1: return "Warrior";
			case 2: return "Defender";
			case 3: return "Predator";
			case 4: return "Queen";
			case 5: return "King";
			case 6: return "Hive";
			case 10: return "Rogue Shuttle";
			case 11: return "Rogue Courier";
			case 12: return "Rogue Freighter";
			case 13: return "Rogue Prospector";
			case 14: return "Rogue Corvette";
			case 15: return "Rogue Frigate";
			case 16: return "Rogue Destroyer";
			case 17: return "Rogue Battlecruiser";
			case 18: return "Rogue Battleship";
			case 19: return "Rogue Outpost";
			// Classes 30 and 31 share the name "Wyrd Invader".
			case 30:
			case 31: return "Wyrd Invader";
			case 32: return "Wyrd Reaper";
			case 33: return "Wyrd Assassin";
			case 34: return "Wyrd Terminus";
			case 35: return "Wyrd Planet";
			default: return "Unknown";
		}
	}

	/**
	 * For example, class 14 (Rogue Corvette) lies in 10 to 19, so it gets faction 1.
	 */
	public static final byte getFaction(final byte npcClass) {
		if (npcClass >= 0 && npcClass <= 6) return 0;
		if (npcClass >= 10 && npcClass <= 19) return 1;
		if (npcClass >= 30 && npcClass <= 35) return 2;
		return -1;
	}
}

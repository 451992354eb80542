/*
 * Three parallel tables of names, descriptions and BlackDollar costs, all looked up by the same
 * purchase id. Each array holds 21 entries, so ids 0 to 20 line up across them. A new purchase
 * needs an entry at the same index in all three.
 */
package mitetor.library;

/**
 * The BlackDollar purchases, ids 0 to 20 (one PurchaseDialog row each). Costs are in
 * BlackDollars.
 */
public final class PurchaseItemType {
	private static final String[] NAMES = { "Earth Jump", "HyperDrive", "SuperCharge", "Tactics", "MindSurge", "Accelerate", "Credits", "Bank Size", "Inventory Size", "Clear PvP Flag", "Fighter", "Repair Drone", "Mines", "Wyrd Invader", "Wyrd Assassin", "Wyrd Reaper", "Create Corporation", "Create Alliance", "Rename Corporation", "Corp Tech", "Garrison Level" };

	private static final String[] INFO = {
		"A wormhole straight to Earth.",
		"Jumps take half the time. 100 jumps, toggle ON/OFF.",
		"+5% Critical Chance. 100 attacks, toggle ON/OFF.",
		"+5% Evasion. 100 attacks, toggle ON/OFF.",
		"Double XP. 100 kills, toggle ON/OFF.",
		"Harvests take half the time. 100 harvests.",
		"$10,000 Credits.",
		"+5 Bank slots.",
		"+5 Inventory slots.",
		"Removes your PvP flag.",
		"A Fighter that attacks your target.",
		"A Repair Drone that repairs your ship.",
		"Mines that damage enemies entering the sector.",
		"A Wyrd Invader ship.",
		"A Wyrd Assassin ship.",
		"A Wyrd Reaper ship.",
		"Found your own Corporation.",
		"Found an Alliance with your Corporation.",
		"A new name for your Corporation.",
		"One tech point for your Corporation.",
		"Raises your Corporation's Garrison one level."
	};

	/**
	 * For example, id 14 (Wyrd Assassin) costs 200 BlackDollars and id 0 (Earth Jump) costs 2.
	 */
	private static final int[] COSTS = { 2, 10, 10, 10, 10, 10, 5, 10, 10, 5, 5, 5, 5, 100, 200, 300, 25, 50, 25, 20, 50 };

	/**
	 * Nothing checks bounds here or in the two getters below, so an id outside 0 to 20, including
	 * a negative byte, throws ArrayIndexOutOfBoundsException.
	 */
	public static final String getName(final byte id) {
		return NAMES[id];
	}

	public static final String getInfo(final byte id) {
		return INFO[id];
	}

	public static final int getCost(final byte id) {
		return COSTS[id];
	}
}

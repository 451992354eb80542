package mitetor.library;

/**
 * LevelXP[n] is the total XP at which level n begins: 50 * n * (n - 1), so level 1 starts at 0,
 * level 2 at 100 and level 6 at 1500. Level 50 is the last.
 */
public final class LevelHelper {
	public static final int[] LevelXP = new int[51];

	static {
		for (int n = 0; n < LevelXP.length; n++) LevelXP[n] = 50 * n * (n - 1);
	}
}

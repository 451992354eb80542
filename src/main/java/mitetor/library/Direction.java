package mitetor.library;

/**
 * Direction 0 is (x-1, y-1) and the order runs clockwise through 7 at (x-1, y), as in
 * Game.getSectorInDirection.
 */
public final class Direction {
	private static final String[] NAMES = { "north-west", "north", "north-east", "east", "south-east", "south", "south-west", "west" };

	public static final String getName(final byte direction) {
		return (direction >= 0 && direction < NAMES.length) ? NAMES[direction] : "away";
	}
}

package mitetor.library;

import java.util.Random;

public final class RNG {
	public static final Random R = new Random();

	/**
	 * A random offset between -x and x.
	 */
	public static final float dX(final float x) {
		return (R.nextFloat() * 2f - 1f) * x;
	}
}

package mitetor;

import java.util.Arrays;
import java.util.List;

/**
 * Chat filter. FilterLevel 0 is off; 1 (low) blocks the LOW words as whole words; 2 (high) also
 * blocks the HIGH words and any word that contains a LOW word.
 */
public final class ProfanityFilter
{
	public static byte FilterLevel = 1;

	private static final List<String> LOW = Arrays.asList("crap", "damn", "bloody");
	private static final List<String> HIGH = Arrays.asList("darn", "heck", "hell", "jerk", "idiot", "stupid");

	public static final boolean hasProfanity(String message)
	{
		if (FilterLevel <= 0) return false;

		for (String word : message.toLowerCase().split("[^a-z]+"))
		{
			if (LOW.contains(word)) return true;
			if (FilterLevel >= 2)
			{
				if (HIGH.contains(word)) return true;
				for (String low : LOW)
				{
					if (word.contains(low)) return true;
				}
			}
		}
		return false;
	}
}

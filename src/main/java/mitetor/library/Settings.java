package mitetor.library;

/**
 * Account rules shared by client and server. Names are 3 to 15 letters or digits; passwords
 * are 4 to 20 printable characters without spaces.
 */
public final class Settings {
	public static byte ServerVersion;

	private static final String[] MODERATORS = { "ADMIN", "MODERATOR", "GAMEMASTER" };

	/**
	 * Keeps only the letters and digits, for example "Star Man!" gives "StarMan".
	 */
	public static final String stripAlphaNumericWithoutSpaces(final String text) {
		return text.replaceAll("[^A-Za-z0-9]", "");
	}

	/**
	 * Keeps only printable ASCII and trims the ends.
	 */
	public static final String stripStandard(final String text) {
		return text.replaceAll("[^\\x20-\\x7E]", "").trim();
	}

	public static final boolean isNameValid(final String name) {
		return name.matches("[A-Za-z0-9]{3,15}");
	}

	public static final boolean isPasswordValid(final String password) {
		return password.matches("[\\x21-\\x7E]{4,20}");
	}

	public static final boolean isModerator(final String name) {
		for (final String moderator : MODERATORS) {
			if (moderator.equalsIgnoreCase(name)) return true;
		}
		return false;
	}
}

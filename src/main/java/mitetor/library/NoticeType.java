package mitetor.library;

/**
 * Notices 1 to 5 and 13 answer a login and end up in the main menu's status line; the others are
 * game messages (6 goes to the game event log). Plain text, no colour tags.
 */
public final class NoticeType {
	public static final String getDescription(final byte notice) {
		switch (notice) {
			case 1: return "INVALID ACCOUNT NAME OR PASSWORD";
			case 2: return "ACCOUNT NAME ALREADY EXISTS";
			case 3: return "ACCOUNT IS ALREADY LOGGED IN";
			case 4: return "SERVER IS FULL";
			case 5: return "ACCOUNT IS BANNED";
			case 6: return "Not enough Credits!";
			case 7: return "Not enough BlackDollars!";
			case 8: return "Inventory is full!";
			case 9: return "Bank is full!";
			case 10: return "Not enough EquipPoints!";
			case 11: return "The server is restarting soon!";
			case 13: return "ACCOUNT CREATED";
			default: return "Notice " + notice;
		}
	}
}

package mitetor;

/**
 * Log filter levels for moves, attacks and loot, from 0 (everything) to 4 (nothing). Relations:
 * 0 none, 1 neutral, 2 own, 3 corporation or alliance, 4 attackable, 5 NPC.
 */
public final class EventLogBehavior
{
	public static final byte ALL = 0, PLAYERS = 1, ALLIES = 2, MINE = 3, NONE = 4;

	public static final boolean isRelevant(byte level, byte relation)
	{
		switch (level)
		{
			case ALL: return true;
			case PLAYERS: return relation >= 1 && relation <= 4;
			case ALLIES: return relation == 2 || relation == 3;
			case MINE: return relation == 2;
			default: return false;
		}
	}

	public static final String getName(byte level)
	{
		switch (level)
		{
			case ALL: return "ALL";
			case PLAYERS: return "PLAYERS";
			case ALLIES: return "ALLIES";
			case MINE: return "MINE";
			default: return "NONE";
		}
	}
}

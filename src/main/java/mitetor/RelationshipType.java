package mitetor;

/**
 * Relations: 0 none, 1 neutral, 2 own, 3 corporation or alliance, 4 attackable, 5 NPC. The
 * colours match the event log's title tags.
 */
public final class RelationshipType
{
	public static final int getColor(byte relation)
	{
		switch (relation)
		{
			case 1: return 0xFFFFFF40;
			case 2: return 0xFF40FF40;
			case 3: return 0xFF50A0FF;
			case 4:
			case 5: return 0xFFFF5050;
			default: return 0xFFA0A0A0;
		}
	}
}

package mitetor.library;

public class NpcEntity extends CombatEntity {
	public final byte Class;
	public final byte Level;

	public NpcEntity(final int id, final short hull, final byte npcClass, final byte level) {
		super((byte) 5, id, hull);
		Class = npcClass;
		Level = level;
	}

	/**
	 * Level 1 is the bare class name; higher levels get the level name first.
	 */
	@Override
	public String getName() {
		return (Level == 1) ? NpcClass.getName(Class) : NpcLevel.getName(Level) + " " + NpcClass.getName(Class);
	}
}

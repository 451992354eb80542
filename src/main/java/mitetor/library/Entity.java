package mitetor.library;

import java.io.Serializable;

/**
 * Anything in a sector. Type codes: 1 planet, 2 asteroid, 3 star port, 4 ship, 5 npc, 7 fighter,
 * 12 defense platform, 13 mines, 14 intradictor, 15 repair drone, 16 garrison, 17 cargo money,
 * 18 cargo item, 19 cargo resource. Relation is set by the client (see Game.setRelationship).
 */
public abstract class Entity implements Serializable {
	public final byte Type;
	public final int ID;
	public byte Relation;

	protected Entity(final byte type, final int id) {
		Type = type;
		ID = id;
	}

	public abstract String getName();
}

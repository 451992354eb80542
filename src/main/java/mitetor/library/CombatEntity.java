package mitetor.library;

/**
 * An entity with a hull. GrappleID is Integer.MIN_VALUE while nothing grapples it.
 */
public abstract class CombatEntity extends Entity {
	public short Hull;
	public int GrappleID;

	protected CombatEntity(final byte type, final int id, final short hull) {
		super(type, id);
		Hull = hull;
		GrappleID = Integer.MIN_VALUE;
	}

	/**
	 * Only a target with hull left can be attacked. Friendliness is judged by Relation, not here.
	 */
	public boolean isValidAttackTarget() {
		return Hull > 0;
	}

	/**
	 * Entities without an owner have no friends.
	 */
	public boolean isFriend(final CombatEntity other) {
		return false;
	}
}

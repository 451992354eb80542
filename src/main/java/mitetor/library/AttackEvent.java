package mitetor.library;

/**
 * EventType: 0 miss, 1 graze, 2 hit, 3 critical, 4 splash, 5 repair, 6 stun (Damage = seconds), 7
 * collide, 8 deflect, 9 ram, 10 grapple, 11 ungrapple.
 */
public class AttackEvent extends Command {
	public final int AttackerID;
	public final int DefenderID;
	public final byte EventType;
	public final int Damage;

	public AttackEvent(final int attackerID, final int defenderID, final byte eventType, final int damage) {
		super((byte) -83);
		AttackerID = attackerID;
		DefenderID = defenderID;
		EventType = eventType;
		Damage = damage;
	}
}

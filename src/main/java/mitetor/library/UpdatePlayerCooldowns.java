package mitetor.library;

/**
 * The cooldowns left, in milliseconds.
 */
public class UpdatePlayerCooldowns extends Command {
	public final int AttackCooldownMS;
	public final int MoveCooldownMS;
	public final int HarvestCooldownMS;
	public final int RepairCooldownMS;

	public UpdatePlayerCooldowns(final int attackCooldownMS, final int moveCooldownMS, final int harvestCooldownMS, final int repairCooldownMS) {
		super((byte) -107);
		AttackCooldownMS = attackCooldownMS;
		MoveCooldownMS = moveCooldownMS;
		HarvestCooldownMS = harvestCooldownMS;
		RepairCooldownMS = repairCooldownMS;
	}
}

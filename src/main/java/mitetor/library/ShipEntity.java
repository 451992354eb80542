package mitetor.library;

import java.util.ArrayList;

/**
 * A player's ship. Every stat is the ship class's base value plus what the equipped items add:
 * each item's Power feeds its slot's main stat, its Rarity a smaller second one, and a Special
 * item adds Power to the stat its Class picks (SpecialItem.getStat). Chances and resists are in
 * percent, the mods are fractions (0.15 is 15%), times are in milliseconds.
 */
public class ShipEntity extends PlayerCombatEntity {
	public byte RealClass;
	public boolean PvPFlag;
	public int RealXP;

	public byte Organics;
	public byte Gas;
	public byte Metals;
	public byte Radioactives;
	public byte DarkMatter;

	/** Null is an empty slot. */
	public WeaponItem Weapon;
	public ArmorItem Armor;
	public StorageItem Storage;
	public ComputerItem Computer;
	public EngineItem Engine;
	public HarvesterItem Harvester;
	public SpecialItem Special;

	public ArrayList<EquipmentItem> NormalInventory = new ArrayList<EquipmentItem>();

	/**
	 * A new ship starts with a full hull for its class.
	 */
	public ShipEntity(final int id, final int playerId, final short corpId, final short allianceId, final byte shipClass) {
		super((byte) 4, id, (short) 0, playerId, corpId, allianceId);
		RealClass = shipClass;
		Hull = (short) getMaxHull();
	}

	@Override
	public String getName() {
		return ShipClass.getName(RealClass);
	}

	public final byte getShipClass() {
		return RealClass;
	}

	/**
	 * The whole level is the highest one whose LevelXP has been reached (level 1 at least). With
	 * fractional set, the share of the way to the next level is added, so 1200 XP between 1000
	 * (level 5) and 1500 (level 6) gives 5.4. The last listed level has no fraction.
	 */
	public final float getLevel(final boolean fractional) {
		final int[] xp = LevelHelper.LevelXP;
		int level = 1;
		while (level < xp.length - 1 && RealXP >= xp[level + 1]) level++;

		if (!fractional || level == xp.length - 1) return level;
		return level + Math.max(0f, (float) (RealXP - xp[level]) / (xp[level + 1] - xp[level]));
	}

	private static final int power(final EquipmentItem item) {
		return (item == null) ? 0 : item.Power;
	}

	private static final int rarity(final EquipmentItem item) {
		return (item == null) ? 0 : item.Rarity;
	}

	private final int special(final byte stat) {
		return (Special != null && Special.getStat() == stat) ? Special.Power : 0;
	}

	private final int base(final byte column) {
		return ShipClass.getStat(RealClass, column);
	}

	public final int getMaxHull() {
		return base(ShipClass.HULL) + power(Armor);
	}

	public final int getMinimumDamage() {
		return base(ShipClass.DAMAGE) + power(Weapon);
	}

	public final int getAttackSpeedMS() {
		return Math.max(500, base(ShipClass.ATTACK_MS) - 100 * rarity(Computer));
	}

	public final int getMoveSpeedMS() {
		return Math.max(1000, base(ShipClass.MOVE_MS) - 100 * power(Engine));
	}

	public final int getHarvestSpeedMS() {
		return Math.max(1000, base(ShipClass.HARVEST_MS) - 250 * rarity(Harvester));
	}

	/**
	 * Resources are counted in bytes, so the capacity stops at 127.
	 */
	public final int getResourceCapacity() {
		return Math.min(127, base(ShipClass.RESOURCES) + power(Storage));
	}

	public final int getHarvestCapacity() {
		return base(ShipClass.HARVEST) + power(Harvester);
	}

	public final int getMaxEP() {
		return base(ShipClass.EP);
	}

	public final int getUsedEP() {
		int ep = 0;
		if (Weapon != null) ep += Weapon.EP;
		if (Armor != null) ep += Armor.EP;
		if (Storage != null) ep += Storage.EP;
		if (Computer != null) ep += Computer.EP;
		if (Engine != null) ep += Engine.EP;
		if (Harvester != null) ep += Harvester.EP;
		if (Special != null) ep += Special.EP;
		return ep;
	}

	public final float getEvasionChance() {
		return base(ShipClass.EVASION) + rarity(Engine);
	}

	public final float getHitChance() {
		return power(Computer);
	}

	public final float getCriticalChance() {
		return rarity(Weapon);
	}

	/**
	 * Negative is damage reduction: each armor rarity step takes 2% off. No armor gives 0, not -0.
	 */
	public final float getIncomingDamageMod() {
		return 0f - 0.02f * rarity(Armor);
	}

	public final float getSplashChance() {
		return special(SpecialItem.SPLASH_CHANCE);
	}

	public final float getStunChance() {
		return special(SpecialItem.STUN_CHANCE);
	}

	public final float getGrappleChance() {
		return special(SpecialItem.GRAPPLE_CHANCE);
	}

	public final float getStunResist() {
		return special(SpecialItem.STUN_RESIST);
	}

	public final float getGrappleResist() {
		return special(SpecialItem.GRAPPLE_RESIST);
	}

	public final float getCriticalResist() {
		return special(SpecialItem.CRITICAL_RESIST);
	}

	public final float getSplashResist() {
		return special(SpecialItem.SPLASH_RESIST);
	}

	public final float getXpMod() {
		return special(SpecialItem.XP_MOD) / 100f;
	}

	public final float getMetalRepairMod() {
		return special(SpecialItem.METAL_REPAIR_MOD) / 100f;
	}

	public final float getCriticalDamageMod() {
		return special(SpecialItem.CRITICAL_DAMAGE_MOD) / 100f;
	}

	public final float getOutgoingDamageMod() {
		return special(SpecialItem.DAMAGE_MOD) / 100f;
	}

	public final int getStunDurationMSAdjust() {
		return 100 * special(SpecialItem.STUN_DURATION);
	}
}

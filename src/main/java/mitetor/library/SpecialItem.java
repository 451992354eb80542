package mitetor.library;

/**
 * Adds its Power to the one stat that its Class picks (Class modulo 12, see getStat). Chances and
 * resists take Power in percent, the mods in hundredths, the stun duration in tenths of seconds.
 */
public class SpecialItem extends EquipmentItem {
	public static final byte SPLASH_CHANCE = 0;
	public static final byte STUN_CHANCE = 1;
	public static final byte GRAPPLE_CHANCE = 2;
	public static final byte STUN_RESIST = 3;
	public static final byte GRAPPLE_RESIST = 4;
	public static final byte CRITICAL_RESIST = 5;
	public static final byte SPLASH_RESIST = 6;
	public static final byte XP_MOD = 7;
	public static final byte METAL_REPAIR_MOD = 8;
	public static final byte CRITICAL_DAMAGE_MOD = 9;
	public static final byte DAMAGE_MOD = 10;
	public static final byte STUN_DURATION = 11;

	private static final String[] STAT_NAMES = { " Splash Chance", " Stun Chance", " Grapple Chance", " Stun Resist", " Grapple Resist", " Critical Resist", " Splash Resist", "% XP Gain", "% Metal Hull Repair", "% Critical Damage", "% Damage", " Stun Duration" };

	public SpecialItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 7, name, itemClass, rarity, power, ep, condition);
	}

	public final byte getStat() {
		return (byte) ((Class % 12 + 12) % 12);
	}

	@Override
	protected String getStatName() {
		return STAT_NAMES[getStat()];
	}
}

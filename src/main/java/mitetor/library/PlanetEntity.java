package mitetor.library;

/**
 * Class codes 1 to 13 are the planet kinds (see Media.getPlanetIconId), 0 a dead planet and
 * EARTH (14) is Earth, which can never be attacked.
 */
public class PlanetEntity extends PlayerCombatEntity {
	public static final byte EARTH = 14;
	private static final String[] NAMES = { "Dead", "Airless", "Metallic", "Ice", "Barren", "Desert", "Arid", "Primordial", "Primordial", "Primordial", "Primordial", "Terrestrial", "Terrestrial", "Fertile" };

	public final byte Class;

	public PlanetEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId, final byte planetClass) {
		super((byte) 1, id, hull, playerId, corpId, allianceId);
		Class = planetClass;
	}

	public final boolean isEarth() {
		return Class == EARTH;
	}

	@Override
	public boolean isValidAttackTarget() {
		return !isEarth() && super.isValidAttackTarget();
	}

	@Override
	public String getName() {
		if (isEarth()) return "Earth";
		return ((Class > 0 && Class < NAMES.length) ? NAMES[Class] : NAMES[0]) + " Planet";
	}
}

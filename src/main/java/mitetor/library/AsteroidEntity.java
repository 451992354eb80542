package mitetor.library;

/**
 * Node classes come in groups of four, one size each: 0-3 rock, 4-7 metal, 8-11 radioactive,
 * 12-15 ice, 16-19 dark matter (as Media.getResourceNodeIconId). Anything else is rock.
 */
public class AsteroidEntity extends Entity {
	private static final String[] SIZES = { "Small", "Medium", "Large", "Huge" };
	private static final String[] MATERIALS = { "Rock", "Metal", "Radioactive", "Ice", "DarkMatter" };
	/** The resource (CargoResourceEntity.ResourceClass) each material yields. */
	private static final byte[] RESOURCES = { 0, 2, 3, 1, 4 };

	public final byte Class;

	public AsteroidEntity(final int id, final byte nodeClass) {
		super((byte) 2, id);
		Class = nodeClass;
	}

	private static final int getMaterial(final byte nodeClass) {
		return (nodeClass >= 4 && nodeClass <= 19) ? nodeClass / 4 : 0;
	}

	/**
	 * For example 6 is "Large Metal Asteroid".
	 */
	public static final String getName(final byte nodeClass) {
		return SIZES[nodeClass & 3] + " " + MATERIALS[getMaterial(nodeClass)] + " Asteroid";
	}

	/**
	 * The resource the node yields, for example "Metals".
	 */
	public static final String getSubName(final byte nodeClass) {
		return CargoResourceEntity.getResourceName(getResourceClass(nodeClass));
	}

	public static final byte getResourceClass(final byte nodeClass) {
		return RESOURCES[getMaterial(nodeClass)];
	}

	@Override
	public String getName() {
		return getName(Class);
	}
}

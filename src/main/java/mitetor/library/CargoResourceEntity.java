/*
 * A loose stack of one resource in a sector, stored as entity type 19. Its name joins Amount with
 * the resource name, so class 2 with amount 40 gives "40 Metals". A class outside 0 to 4 falls
 * back to "Cargo".
 */
package mitetor.library;

/**
 * ResourceClass: 0 organics, 1 gas, 2 metals, 3 radioactives, 4 dark matter.
 */
public class CargoResourceEntity extends Entity {
	private static final String[] NAMES = { "Organics", "Gas", "Metals", "Radioactives", "DarkMatter" };

	public final byte ResourceClass;
	/**
	 * Amount is a signed byte, so one stack holds at most 127.
	 */
	public final byte Amount;

	public CargoResourceEntity(final int id, final byte resourceClass, final byte amount) {
		super((byte) 19, id);
		ResourceClass = resourceClass;
		Amount = amount;
	}

	static final String getResourceName(final byte resourceClass) {
		return (resourceClass >= 0 && resourceClass < NAMES.length) ? NAMES[resourceClass] : "Cargo";
	}

	@Override
	public String getName() {
		return Amount + " " + getResourceName(ResourceClass);
	}
}

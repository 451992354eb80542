/*
 * Loose credits in a sector as entity type 17, named by StringUtility.getCommas(Credits) between
 * "$" and " Credits".
 */
package mitetor.library;

public class CargoMoneyEntity extends Entity {
	public final int Credits;

	public CargoMoneyEntity(final int id, final int credits) {
		super((byte) 17, id);
		Credits = credits;
	}

	@Override
	public String getName() {
		return "$" + StringUtility.getCommas(Credits) + " Credits";
	}
}

package mitetor.library;

/**
 * Power adds to the minimum damage; each rarity step adds 1% critical chance.
 */
public class WeaponItem extends EquipmentItem {
	public WeaponItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 1, name, itemClass, rarity, power, ep, condition);
	}

	@Override
	protected String getStatName() {
		return " Damage";
	}
}

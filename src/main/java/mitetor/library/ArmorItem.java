package mitetor.library;

/**
 * Power adds to the max hull; each rarity step takes 2% off incoming damage.
 */
public class ArmorItem extends EquipmentItem {
	public ArmorItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 2, name, itemClass, rarity, power, ep, condition);
	}

	@Override
	protected String getStatName() {
		return " Hull";
	}
}

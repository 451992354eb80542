package mitetor.library;

/**
 * Power adds to the hit chance; each rarity step takes 100 ms off an attack.
 */
public class ComputerItem extends EquipmentItem {
	public ComputerItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 6, name, itemClass, rarity, power, ep, condition);
	}

	@Override
	protected String getStatName() {
		return " Hit Chance";
	}
}

package mitetor.library;

/**
 * Power adds to the harvest capacity; each rarity step takes 250 ms off a harvest.
 */
public class HarvesterItem extends EquipmentItem {
	public HarvesterItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 4, name, itemClass, rarity, power, ep, condition);
	}

	@Override
	protected String getStatName() {
		return " Harvest Capacity";
	}
}

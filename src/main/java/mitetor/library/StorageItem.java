package mitetor.library;

/**
 * Power adds to the resource capacity.
 */
public class StorageItem extends EquipmentItem {
	public StorageItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 3, name, itemClass, rarity, power, ep, condition);
	}

	@Override
	protected String getStatName() {
		return " Resource Capacity";
	}
}

package mitetor.library;

/**
 * Each point of Power takes 100 ms off a move; each rarity step adds 1% evasion.
 */
public class EngineItem extends EquipmentItem {
	public EngineItem(final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		super((byte) 5, name, itemClass, rarity, power, ep, condition);
	}

	@Override
	protected String getStatName() {
		return " Speed";
	}
}

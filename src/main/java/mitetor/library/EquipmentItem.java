package mitetor.library;

import java.io.Serializable;

/**
 * An item that a ship can carry and equip. Type codes: 1 weapon, 2 armor, 3 storage,
 * 4 harvester, 5 engine, 6 computer, 7 special. Class picks the item's family (its icon, and for
 * a special item its stat), Rarity runs 1 to 7, Power is the size of the item's main stat (see
 * ShipEntity), EP the equip points it takes and Condition its state in percent.
 */
public abstract class EquipmentItem implements Serializable {
	public final byte Type;
	public final String Name;
	public final byte Class;
	public final byte Rarity;
	public final short Power;
	public final byte EP;
	public final byte Condition;

	protected EquipmentItem(final byte type, final String name, final byte itemClass, final byte rarity, final short power, final byte ep, final byte condition) {
		Type = type;
		Name = name;
		Class = itemClass;
		Rarity = rarity;
		Power = power;
		EP = ep;
		Condition = condition;
	}

	public final String getName() {
		return Name;
	}

	/**
	 * The value in perfect condition: each rarity step above 1 doubles it.
	 */
	public final int getMaxCreditValue() {
		return (100 + 50 * Power + 20 * EP) << Math.max(0, Rarity - 1);
	}

	/**
	 * The value at the item's condition; star ports sell at this price.
	 */
	public final int getActualCreditValue() {
		return getMaxCreditValue() * Condition / 100;
	}

	/**
	 * What a star port pays for the item: half its actual value.
	 */
	public final int getStarPortValue() {
		return getActualCreditValue() / 2;
	}

	/**
	 * The label of the main stat after its number, e.g. " Damage" for "+20 Damage".
	 */
	protected abstract String getStatName();

	/**
	 * article: "a " or "an " first. rarity: the rarity's name before the item name. stats: the stat
	 * line after it, e.g. " (+20 Damage, 4 EP)". value: the actual value, e.g. " ($1,200)".
	 */
	public final void appendLongName(final StringBuilder sb, final boolean article, final boolean rarity, final boolean stats, final boolean value) {
		final String first = rarity ? ItemRarity.getName(Rarity) : Name;
		if (article) {
			sb.append("AEIOUaeiou".indexOf(first.charAt(0)) >= 0 ? "an " : "a ");
		}
		if (rarity) {
			sb.append(first).append(' ');
		}
		sb.append(Name);
		if (stats) {
			sb.append(" (+").append(Power).append(getStatName()).append(", ").append(EP).append(" EP)");
		}
		if (value) {
			sb.append(" ($").append(StringUtility.getCommas(getActualCreditValue())).append(')');
		}
	}
}

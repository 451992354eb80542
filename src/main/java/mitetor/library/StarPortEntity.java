package mitetor.library;

import java.util.ArrayList;

/**
 * Inventory holds the items for sale.
 */
public class StarPortEntity extends Entity {
	public ArrayList<EquipmentItem> Inventory = new ArrayList<EquipmentItem>();

	public StarPortEntity(final int id) {
		super((byte) 3, id);
	}

	@Override
	public String getName() {
		return "StarPort";
	}
}

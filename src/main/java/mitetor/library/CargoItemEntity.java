/*
 * Cargo left in a sector as entity type 18 that holds one equipment item and takes that item's
 * name.
 */
package mitetor.library;

public class CargoItemEntity extends Entity {
	public final EquipmentItem Item;

	public CargoItemEntity(final int id, final EquipmentItem item) {
		super((byte) 18, id);
		Item = item;
	}

	@Override
	public String getName() {
		return Item.getName();
	}
}

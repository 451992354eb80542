package mitetor.library;

import java.util.ArrayList;

/**
 * The items of a ship (its inventory), a star port (for sale) or a garrison (the corp bank).
 */
public class UpdateEntityInventory extends Command {
	public final int EntityID;
	public final ArrayList<EquipmentItem> Inventory;

	public UpdateEntityInventory(final int entityID, final ArrayList<EquipmentItem> inventory) {
		super((byte) -100);
		EntityID = entityID;
		Inventory = inventory;
	}
}

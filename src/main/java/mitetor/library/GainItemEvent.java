/*
 * Server event type -75 that pairs the receiving entity's id with the item it gains.
 */
package mitetor.library;

/**
 * An entity gains an item.
 */
public class GainItemEvent extends Command {
	public final int EntityID;
	public final EquipmentItem Item;

	public GainItemEvent(final int entityID, final EquipmentItem item) {
		super((byte) -75);
		EntityID = entityID;
		Item = item;
	}
}

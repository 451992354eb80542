package mitetor.library;

/**
 * A request about one item. Item may be set after construction (SelectItemRequestCommand fills it
 * with the item the player picks).
 */
public abstract class RequestItemCommand extends Command {
	public EquipmentItem Item;

	protected RequestItemCommand(final byte type, final EquipmentItem item) {
		super(type);
		Item = item;
	}
}

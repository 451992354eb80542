package mitetor;

import java.util.ArrayList;

import mitetor.library.EquipmentItem;
import mitetor.library.RequestItemCommand;

/**
 * Item picker that sends a request for the chosen item. The request is built by the caller
 * without its item; the choice fills it in.
 */
public class SelectItemRequestCommand extends SelectItemDialog
{
	private final RequestItemCommand _command;
	/** Set for equipping: the choice is logged, as the unequip popup logs its own. */
	private final boolean _equip;
	
	public SelectItemRequestCommand(final GameActivity parent,final String title,final String selectButtonTitle,final ArrayList<EquipmentItem> items,final RequestItemCommand command,final boolean equip)
	{
		super(parent,title,selectButtonTitle,items);
		_command=command;
		_equip=equip;
	}
	
	@Override
	public void onSelect(final EquipmentItem item)
	{
		if(_equip)
			Parent.addEvent("[g]Equipping ["+item.getName()+"]...",(byte)8);
		_command.Item=item;
		Game.Network.send(_command);
	}
	
	@Override
	public void onCancel() {}
}

/*
 * Shows a garrison as an entity-list entry: its level as a numeral in its relationship colour, and
 * its corporation's name. It is filled either from a live garrison entity or, as an echo, from a
 * corporation's stored garrison level with relationship 0. Tapping opens the garrison dialog.
 */
package mitetor;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.GarrisonEntity;
import mitetor.library.StringUtility;

public class GarrisonListItem extends CombatEntityListItem
{
	protected GarrisonListItem(GameActivity activity)
	{
		super(activity,R.layout.majorentitylistitem);
		
		setIcon(R.drawable.icon_garrison);
	}
	
	public final void show(ClientCorp corp)
	{
		super.showEcho();
		set(corp.GarrisonLevel,(byte)0,corp);
	}
	
	public final void show(GarrisonEntity garrison)
	{
		super.show(garrison);
		ClientCorp corp=Game.State.getCorp(garrison.RealCorpID);
		set(garrison.Level,garrison.Relation,corp);
	}
	
	private final void set(byte level,byte relationship,ClientCorp corp)
	{
		int color=RelationshipType.getColor(relationship);
		// The level indexes the numeral table directly.
		setTitle("Garrison "+StringUtility.NUMERALS[level],color);
		setSubTitle(corp==null?"< ? >":"<"+corp.Name+">");
	}
	
	@Override
	protected void onClick(Entity entity)
	{
		Parent.Dialogs.hideDialogs(null);
		Parent.Dialogs.Garrison.show();
	}
	
	@Override
	protected void onLongClick(Entity entity)
	{
		// Relations 1 to 3 open the dialog like a tap; any other relation toggles an attack on the
		// garrison.
		switch(entity.Relation)
		{
		case 1:
		case 2:
		case 3:
			onClick(entity);
			break;
		default:
			Game.toggleAttack(entity.ID);
			break;
		}
	}
}

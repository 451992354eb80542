/*
 * Shows a fighter as a list row with the fighter icon, a title tinted by its relation, and its
 * owner's name. Taps are mapped to repairing or attacking it.
 */
package mitetor;

import mitetor.library.Entity;
import mitetor.library.FighterEntity;

public class FighterListItem extends CombatEntityListItem
{
	public FighterListItem(final GameActivity parent)
	{
		super(parent, mitetor.client.R.layout.minorentitylistitem);
        setIcon(mitetor.client.R.drawable.icon_fighter);
	}
	
	public final void show(final FighterEntity fighter)
	{
		super.show(fighter);
		
		setTitle("Fighter", RelationshipType.getColor(fighter.Relation));
		final ClientPlayer player = Game.State.getPlayer(fighter.RealPlayerID);
		// The subtitle falls back to "-" when the owning player is not found in the game state.
		setSubTitle((player == null) ? "-" : player.Name);
	}
	
	protected void onClick(Entity entity)
	{
		// relations 1 to 3 are repaired, all others attacked
		switch (entity.Relation)
		{
		case 1:
		case 2:
		case 3:
			Game.tryRepair(Parent, Game.getMyShip(), entity);
			break;
		default:
			Game.toggleAttack(entity.ID);
			break;
		}
	}
	
	protected void onLongClick(Entity entity)
	{
		// tap to attack/repair
		onClick(entity);
	}
}

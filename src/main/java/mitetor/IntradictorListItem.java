package mitetor;

import mitetor.client.R;
import mitetor.library.IntradictorEntity;
import mitetor.library.StringUtility;

/**
 * List row for an intradictor with its level, in the relation colour, and its owner.
 */
public class IntradictorListItem extends CombatEntityListItem
{
	public IntradictorListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		setIcon(R.drawable.icon_lock);
	}
	
	public final void show(final IntradictorEntity intradictor)
	{
		super.show(intradictor);
		// The level indexes StringUtility.NUMERALS, as a garrison's does.
		setTitle("Intradictor "+StringUtility.NUMERALS[intradictor.Level],RelationshipType.getColor(intradictor.Relation));
		setOwner(intradictor.RealCorpID);
	}
}

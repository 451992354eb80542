package mitetor;

import mitetor.client.R;
import mitetor.library.DefensePlatformEntity;
import mitetor.library.StringUtility;

/**
 * List row for a defense platform with its level, in the relation colour, and its owner.
 */
public class DefensePlatformListItem extends CombatEntityListItem
{
	public DefensePlatformListItem(final GameActivity parent)
	{
		super(parent,R.layout.minorentitylistitem);
		setIcon(R.drawable.icon_defense);
	}
	
	public final void show(final DefensePlatformEntity platform)
	{
		super.show(platform);
		// The level indexes StringUtility.NUMERALS, as a garrison's does.
		setTitle("Defense Platform "+StringUtility.NUMERALS[platform.Level],RelationshipType.getColor(platform.Relation));
		setOwner(platform.RealCorpID);
	}
}

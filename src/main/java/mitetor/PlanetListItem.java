package mitetor;

import mitetor.client.R;
import mitetor.library.PlanetEntity;

/**
 * List row for a planet: its class icon and name in the relation colour, and its owner.
 */
public class PlanetListItem extends CombatEntityListItem
{
	public PlanetListItem(final GameActivity parent)
	{
		super(parent,R.layout.majorentitylistitem);
	}
	
	public final void show(final PlanetEntity planet)
	{
		super.show(planet);
		setIcon(Media.getPlanetIconId(planet.Class));
		setTitle(planet.getName(),RelationshipType.getColor(planet.Relation));
		setOwner(planet.RealCorpID);
	}
}

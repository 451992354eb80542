/*
 * Fills the garrison research panel each time update is called: the tech list comes from
 * GarrisonTechDialog.getTechText and the cargo block is built from the ship's five resource
 * counts, one per line.
 */
package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.GarrisonEntity;
import mitetor.library.ShipEntity;

/**
 * Garrison research panel: what the garrison's corporation has researched, next to the resources
 * the ship carries.
 */
public class GarrisonResearchDialog extends ViewManager
{
	private final View _layout;
	private final TextView _research;
	private final TextView _resources;
	
	public GarrisonResearchDialog(GameActivity activity,View view)
	{
		super(activity);
		
		_layout=view;
		_research=(TextView)_layout.findViewById(R.id.research_levels);
		_resources=(TextView)_layout.findViewById(R.id.research_resources);
	}
	
	public final void hide()
	{
		setViewVisibility(_layout,View.GONE);
	}
	
	/** Run continually. */
	public final void update(ShipEntity ship,GarrisonEntity garrison)
	{
		// The panel is made visible on every call, so it stays up until hide is called.
		setViewVisibility(_layout,View.VISIBLE);
		
		// A null RealTech gives the "Corporation tech unknown" line from getTechText instead of
		// levels.
		setTextView(_research,GarrisonTechDialog.getTechText(garrison.RealTech));
		
		final StringBuilder sb=new StringBuilder("Your cargo:\n");
		sb.append("Organics ").append(ship.Organics);
		sb.append("\nGas ").append(ship.Gas);
		sb.append("\nMetals ").append(ship.Metals);
		sb.append("\nRadioactives ").append(ship.Radioactives);
		sb.append("\nDark Matter ").append(ship.DarkMatter);
		setTextView(_resources,sb.toString());
	}
}

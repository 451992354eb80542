package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.StringUtility;

/**
 * Garrison tech panel: the owning corporation's tech levels and the garrison's level.
 */
public class GarrisonTechDialog extends ViewManager
{
	private final View _layout;
	private final TextView _level;
	private final TextView _tech;
	
	public GarrisonTechDialog(GameActivity activity,View view)
	{
		super(activity);
		
		_layout=view;
		_level=(TextView)_layout.findViewById(R.id.tech_garrison);
		_tech=(TextView)_layout.findViewById(R.id.tech_levels);
	}
	
	public final void hide()
	{
		setViewVisibility(_layout,View.GONE);
	}
	
	/** Run continually. tech is null while the garrison's corporation is unknown. */
	public final void update(byte[] tech,byte level)
	{
		setViewVisibility(_layout,View.VISIBLE);
		
		setTextView(_level,"Garrison "+StringUtility.NUMERALS[level]);
		setTextView(_tech,getTechText(tech));
	}
	
	/** One line per tech, e.g. "Tech 2: Level 3"; shared with the research panel. */
	static final String getTechText(byte[] tech)
	{
		if(tech==null)
			return "Corporation tech unknown";
		
		final StringBuilder sb=new StringBuilder(200);
		for(int i=0;i<tech.length;i++)
		{
			if(i>0)
				sb.append('\n');
			sb.append("Tech ").append(i+1).append(": Level ").append(tech[i]);
		}
		return sb.toString();
	}
}

package mitetor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of every class that drives views. The setters touch a view only when the value differs, so
 * per-frame updates cost nothing when nothing changed.
 */
public abstract class ViewManager
{
	public final GameActivity Parent;
	
	public ViewManager(final GameActivity parent)
	{
		Parent=parent;
	}
	
	public final void setTextView(final TextView v,final String text)
	{
		if(!TextUtils.equals(v.getText(),text))
			v.setText(text);
	}
	
	public final void setTextView(final TextView v,final String text,final int color)
	{
		setTextView(v,text);
		if(v.getCurrentTextColor()!=color)
			v.setTextColor(color);
	}
	
	public final void setViewVisibility(final View v,final int visibility)
	{
		if(v.getVisibility()!=visibility)
			v.setVisibility(visibility);
	}
	
	/** View.setBackgroundResource itself skips a repeat of the same id. */
	public final void setViewBackground(final View v,final int drawableId)
	{
		v.setBackgroundResource(drawableId);
	}
	
	public final void setViewEnabled(final View v,final boolean enabled)
	{
		if(v.isEnabled()!=enabled)
			v.setEnabled(enabled);
	}
	
	/**
	 * Integer.MIN_VALUE clears the icon. The id shown is kept in the view's tag, so a repeat of
	 * the same id does not decode the image again.
	 */
	public final void setImageViewIcon(final ImageView v,final int resId)
	{
		final Integer id=resId;
		if(!id.equals(v.getTag()))
		{
			v.setTag(id);
			if(resId==Integer.MIN_VALUE)
				v.setImageDrawable(null);
			else
				v.setImageResource(resId);
		}
	}
}

package mitetor;

import android.view.View;

import mitetor.library.Entity;

/**
 * One row of an entity list. The row's view carries this item as its tag, and a tap or long press
 * on it goes to onClick/onLongClick with the entity of EntityID (null when it is gone).
 */
public abstract class ListItem extends ViewManager
{
	public final View Layout;
	public int EntityID=Integer.MIN_VALUE;
	public boolean Updated;
	
	public ListItem(final GameActivity parent,final int layoutId)
	{
		super(parent);
		Layout=parent.Inflater.inflate(layoutId,null);
		Layout.setTag(this);
		Layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				try { ListItem.this.onClick(Game.State.getEntity(EntityID)); }
				catch(Exception ex) { ex.printStackTrace(); }
			}
		});
		Layout.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(final View v)
			{
				try { ListItem.this.onLongClick(Game.State.getEntity(EntityID)); }
				catch(Exception ex) { ex.printStackTrace(); }
				return true;
			}
		});
	}
	
	protected abstract void onClick(Entity e);
	
	protected abstract void onLongClick(Entity e);
}

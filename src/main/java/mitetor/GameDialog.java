package mitetor;

import android.view.View;

import mitetor.library.ShipEntity;

/**
 * A dialog whose root view is already in the activity's layout. Showing and hiding toggle that
 * root's visibility.
 */
public abstract class GameDialog extends ViewManager
{
	public final View Layout;
	
	public GameDialog(final GameActivity parent,final int rootId)
	{
		super(parent);
		Layout=parent.findViewById(rootId);
	}
	
	public void show()
	{
		setViewVisibility(Layout,View.VISIBLE);
	}
	
	public void hide()
	{
		setViewVisibility(Layout,View.GONE);
	}
	
	public boolean isVisible()
	{
		return Layout.getVisibility()==View.VISIBLE;
	}
	
	public abstract void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector);
}

package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.Entity;
import mitetor.library.ShipEntity;
import mitetor.library.StarPortEntity;

/**
 * Star port window around StarPortBuyDialog, which works on this dialog's whole layout. It closes
 * once the star port is no longer in the sector.
 */
public class StarPortDialog extends GameDialog
{
	private final StarPortBuyDialog _buyDialog;
	private final TextView _title;
	private int _starPortId=Integer.MIN_VALUE;
	
	public StarPortDialog(final GameActivity parent)
	{
		super(parent,R.id.starportdialog);
		
		_title=(TextView)Layout.findViewById(R.id.starport_title);
		_buyDialog=new StarPortBuyDialog(parent,Layout);
		
		Layout.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.off();
				hide();
			}
		});
	}
	
	public final void show(StarPortEntity sp)
	{
		_starPortId=sp.ID;
		setTextView(_title,sp.getName());
		show();
		_buyDialog.update(sp);
	}
	
	/** Also clears the buy panel's list and selection, so nothing carries over to the next port. */
	@Override
	public final void hide()
	{
		super.hide();
		_buyDialog.hide();
	}
	
	@Override
	public final void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector)
	{
		final Entity sp=Game.State.getEntity(_starPortId);
		if(sp instanceof StarPortEntity)
			_buyDialog.update((StarPortEntity)sp);
		else
			hide();
	}
}

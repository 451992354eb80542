/*
 * Shows who is trading with whom for a RequestTrade and waits for the player's answer: prompt
 * stores the request and shows the dialog, accept sends that same stored request to the server,
 * and cancel sends a new RequestCancelTrade; both buttons hide the dialog.
 */
package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.RequestCancelTrade;
import mitetor.library.RequestTrade;
import mitetor.library.ShipEntity;

/**
 * Asks before a trade goes ahead, for an offer received and for one about to be made. Accept sends
 * the offer itself; cancel sends RequestCancelTrade.
 */
public class TradeDialog extends GameDialog
{
	private final TextView _text;
	private RequestTrade _request;
	
	public TradeDialog(final GameActivity parent)
	{
		super(parent,R.id.tradedialog);
		
		_text=(TextView)Layout.findViewById(R.id.trade_text);
		
		Layout.findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.beep();
				Game.Network.send(_request);
				hide();
			}
		});
		
		Layout.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Sound.off();
				Game.Network.send(new RequestCancelTrade());
				hide();
			}
		});
	}
	
	public final void prompt(RequestTrade request)
	{
		// Kept until the next prompt, so accept sends the offer last shown.
		_request=request;
		setTextView(_text,getName(request.FromPlayerID)+" wants to trade with "+getName(request.ToPlayerID));
		show();
	}
	
	private static final String getName(int playerId)
	{
		final ClientPlayer player=Game.State.getPlayer(playerId);
		// An id with no known player shows as Unknown.
		return player==null?"Unknown":player.Name;
	}
	
	@Override
	public final void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector)
	{
	}
}

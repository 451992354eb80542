/*
 * Turns Parent.AuctionHouse's items into one block of text each time DialogManager updates it
 * while it is visible. The close button only hides the dialog.
 */
package mitetor;

import android.view.View;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.AHItem;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

/**
 * Lists the auctions the client knows of: item, bid and time left. Watch-listed ones start
 * with "*".
 */
public class AuctionHouseDialog extends GameDialog
{
	private final TextView _list;
	
	public AuctionHouseDialog(final GameActivity parent)
	{
		super(parent,R.id.auctionhousedialog);
		
		_list=(TextView)Layout.findViewById(R.id.ah_list);
		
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
	
	@Override
	public final void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector)
	{
		// The text is rebuilt from nothing on each update. 1000 is only the starting capacity.
		final StringBuilder sb=new StringBuilder(1000);
		for(AHItem item:Parent.AuctionHouse.getItems())
		{
			if(sb.length()>0)
				sb.append('\n');
			// Two spaces line unwatched names up with the "* " prefix. The watch list is looked up
			// under the server last chosen in the main menu.
			sb.append(GameSettings.isWatchListItem(MainMenuDialog.LastServer,item.ID)?"* ":"  ");
			item.Item.appendLongName(sb,false,true,false,false);
			sb.append(" - Bid $").append(StringUtility.getCommas(item.Bid));
			// For example 125 minutes reads "2h 5m left".
			sb.append(" - ").append(item.MinutesLeft/60).append("h ").append(item.MinutesLeft%60).append("m left");
		}
		// An empty builder means there are no items, so the placeholder is shown.
		setTextView(_list,sb.length()==0?"No items up for auction.":sb.toString());
	}
}

/*
 * Shows a fixed help text in a scroll view. show picks the text, resets the scroll and opens the
 * dialog, and the close button hides it again. Opened outside the game, the menu section comes
 * before the game section.
 */
package mitetor;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import mitetor.client.R;
import mitetor.library.ShipEntity;

/**
 * A short guide to the screen. Opened from the main menu, it starts with the menu's buttons.
 */
public class HelpDialog extends GameDialog
{
	/**
	 * Ends with a blank line so the game section starts as a separate paragraph when the two are
	 * joined.
	 */
	private static final String MENU_HELP=
		"MAIN MENU\n"+
		"New Account: pick a name and a password of 7 or more letters; Hardcore makes it a hardcore account.\n"+
		"Log In: choose an open server, then your account. Saved accounts are listed; tap one to fill in the form.\n"+
		"Forums, Wiki and EULA open their pages; Exit closes the game.\n\n";
	
	private static final String GAME_HELP=
		"IN THE GAME\n"+
		"Map: tap a sector to plot a course to it. Scout shows the sector you tap, and the flip button "+
		"switches universe. Center and the zoom buttons (hold them) move the view.\n"+
		"Jump button: shows the drive cooldown. Tap GO to fly the plotted course, tap again to stop. "+
		"Long-press it to jump by hand in any open direction.\n"+
		"Earth button: long-press to jump to Earth for 2 BlackDollars. The repair button repairs your hull "+
		"with BlackDollars.\n"+
		"Top line: sector, credits, BlackDollars, cargo (organics, gas, metals, radioactives, dark matter), "+
		"hull and the attack, repair and harvest cooldowns.\n"+
		"Lists: friends in one column, the others in the other. A tap on a ship attacks, repairs or opens "+
		"its dialog, and a long press does the other; tap an asteroid or cargo to pick it up, a star port "+
		"to buy and repair, a garrison for its bank.\n"+
		"Event log: hold it to read further back.\n"+
		"Tabs: Chat, your stats page, the Auction House, Scout, BlackDollar items and this help. "+
		"Back or Menu opens the settings.\n"+
		"Chat: the channel button switches channel; write /Name text for a private message.";
	
	private final ScrollView _scroll;
	private final TextView _text;
	
	public HelpDialog(final GameActivity parent)
	{
		super(parent,R.id.helpdialog);
		
		_scroll=(ScrollView)Layout.findViewById(R.id.help_scroll);
		_text=(TextView)Layout.findViewById(R.id.help_text);
		
		// Closing plays Sound.off and then hides the dialog; the next show sets the text again.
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
	
	public final void show(boolean inGame)
	{
		// For example, show(false) sets MENU_HELP followed by GAME_HELP, and show(true) sets
		// GAME_HELP alone.
		setTextView(_text,inGame?GAME_HELP:MENU_HELP+GAME_HELP);
		// Without this, a reopened dialog would keep the scroll position from its last opening,
		// possibly partway through the text.
		_scroll.scrollTo(0,0);
		show();
	}
	
	/**
	 * The text depends on neither the player, the ship nor the sector, so there is nothing to
	 * refresh per frame.
	 */
	@Override
	public final void update(ClientPlayer myPlayer,ShipEntity myShip,ClientSector mySector)
	{
	}
}

package mitetor;

import android.content.Intent;
import android.net.Uri;

import mitetor.library.ShipEntity;

/**
 * Builds every dialog once and decides which are open. GameActivity creates it before the other
 * managers, so Parent.Dialogs is still null while these constructors run.
 */
public class DialogManager extends GameManager
{
	public final MainMenuDialog MainMenu;
	public final EulaDialog EULA;
	public final SettingsDialog Settings;
	public final FilterDialog Filter;
	public final PurchaseDialog Purchase;
	public final GarrisonDialog Garrison;
	public final ShipDialog Ship;
	public final ResourceTransactionDialog ResourceTransaction;
	public final ChatDialog Chat;
	public final AuctionHouseDialog AuctionHouse;
	public final TradeDialog Trade;
	public final JumpDialog Jump;
	public final StarPortDialog StarPort;
	public final HelpDialog Help;
	/** The open item picker, or null (SelectItemDialog sets and clears it). */
	public SelectItemDialog LastSelectItem;
	/** The open accept/decline prompt, or null (AcceptDeclineCommandDialog sets and clears it). */
	public AcceptDeclineCommandDialog LastAcceptDecline;
	
	private final GameDialog[] _dialogs;
	
	public DialogManager(final GameActivity parent)
	{
		super(parent);
		MainMenu=new MainMenuDialog(parent);
		EULA=new EulaDialog(parent);
		Settings=new SettingsDialog(parent);
		Filter=new FilterDialog(parent);
		Purchase=new PurchaseDialog(parent);
		Garrison=new GarrisonDialog(parent);
		Ship=new ShipDialog(parent);
		ResourceTransaction=new ResourceTransactionDialog(parent);
		Chat=new ChatDialog(parent);
		AuctionHouse=new AuctionHouseDialog(parent);
		Trade=new TradeDialog(parent);
		Jump=new JumpDialog(parent);
		StarPort=new StarPortDialog(parent);
		Help=new HelpDialog(parent);
		_dialogs=new GameDialog[] { MainMenu,EULA,Settings,Filter,Purchase,Garrison,Ship,ResourceTransaction,Chat,AuctionHouse,Trade,Jump,StarPort,Help };
	}
	
	/**
	 * Hides every open dialog except the given one (null for none) and says whether any was
	 * hidden. The main menu stays open in mode 1.
	 */
	public final boolean hideDialogs(final GameDialog except)
	{
		boolean hidden=false;
		for(final GameDialog dialog : _dialogs)
		{
			if(dialog!=except&&dialog.isVisible()&&!(dialog==MainMenu&&Mode.getMode()==1))
			{
				dialog.hide();
				hidden=true;
			}
		}
		if(LastSelectItem!=null&&LastSelectItem!=except)
		{
			LastSelectItem.hide();
			hidden=true;
		}
		if(LastAcceptDecline!=null&&LastAcceptDecline!=except)
		{
			LastAcceptDecline.hide();
			hidden=true;
		}
		return hidden;
	}
	
	@Override
	public void updateModeSplash() {}
	
	/** The main menu is shown again whenever it is closed; the menu's dialogs take no game data. */
	@Override
	public void updateModeMainMenu()
	{
		if(!MainMenu.isVisible())
			MainMenu.show();
		for(final GameDialog dialog : _dialogs)
			if(dialog.isVisible())
				dialog.update(null,null,null);
	}
	
	@Override
	public void updateModeGame(final ClientPlayer myPlayer,final ShipEntity myShip,final ClientSector mySector)
	{
		MainMenu.hide();
		for(final GameDialog dialog : _dialogs)
			if(dialog.isVisible())
				dialog.update(myPlayer,myShip,mySector);
		if(LastSelectItem!=null)
			LastSelectItem.update(myPlayer,myShip,mySector);
	}
	
	/** Closes the dialog when it is open; otherwise closes the others and opens it. */
	private final void toggle(final GameDialog dialog)
	{
		if(dialog.isVisible())
			dialog.hide();
		else
		{
			hideDialogs(null);
			dialog.show();
		}
	}
	
	public final void toggleSettings()
	{
		toggle(Settings);
	}
	
	public final void togglePurchases()
	{
		toggle(Purchase);
	}
	
	public final void toggleChat()
	{
		toggle(Chat);
	}
	
	public final void toggleAuctionHouse()
	{
		toggle(AuctionHouse);
	}
	
	/** Leaving info mode also drops the scanned sector, so the map and lists return to my own. */
	public final void setInfoMode(final boolean on)
	{
		Sound.beep();
		GameSurfaceView.InfoMode=on;
		if(!on)
			GameSurfaceView.InfoSector=null;
	}
	
	/** Opens the player's page on the game's web site. No player: only the alert. */
	public final void showPlayerStatPage(final ClientPlayer player)
	{
		if(player==null)
		{
			Sound.alert();
			return;
		}
		Sound.beep();
		final Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.studio.example/tib/stats/?playername="+Uri.encode(player.Name)));
		Parent.startActivity(intent);
	}
	
	/** inGame false explains the game from the main menu's point of view. */
	public final void showHelp(final boolean inGame)
	{
		Sound.beep();
		hideDialogs(null);
		Help.show(inGame);
	}
}

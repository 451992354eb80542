package mitetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;

import mitetor.client.R;
import mitetor.library.AHItem;
import mitetor.library.AHItemRemove;
import mitetor.library.AHManager;
import mitetor.library.Command;
import mitetor.library.EventAllianceInvite;
import mitetor.library.EventCorpInvite;
import mitetor.library.RNG;
import mitetor.library.RequestAllianceAcceptInvite;
import mitetor.library.RequestAllianceRejectInvite;
import mitetor.library.RequestCancelTrade;
import mitetor.library.RequestCorpAcceptInvite;
import mitetor.library.RequestCorpRejectInvite;
import mitetor.library.RequestTrade;
import mitetor.library.ShipEntity;

/**
 * Activity hosting the whole client. Lifecycle callbacks drive the global Mode, keyed by
 * ActivityIdentity, and a 200 ms handler loop redraws the UI.
 */
public class GameActivity extends Activity
{
	public static final String TAG="TIB.GameActivity";
	public static String Version;
	static { Version="?"; }
	
	public LayoutInflater Inflater;
	
	// State
	private boolean _loadedGameSounds;
	
	public final AHManager AuctionHouse=new AHManager();
	
	/**
	 * Random tag for this instance, passed to every Mode call. Startup, shutdown, update and
	 * addEvent act only when Mode accepts it.
	 */
	public final int ActivityIdentity=RNG.R.nextInt();
	
	// IoC
	public UIManager UI;
	public DialogManager Dialogs;
	public EventLogManager EventLog;
	public ImageManager Images;
	public EntityListManager EntityList;
	
	// Timer
	private final Handler _handler=new Handler();
	/**
	 * The no-argument Handler binds to the creating thread's looper, so update() runs on the UI
	 * thread.
	 */
	private final Runnable _runnable=new Runnable() { public void run() { update(); } };
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Log.i(TAG,"onCreate");
		
		try
		{
			// Build the client version string, tagged by distribution.
			PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(),0);
			// Stays "?" until here. DIST_OPEN or DIST_GOOGLE_PLAY appends a suffix; any other value
			// appends nothing.
			Version="Client v"+pi.versionName;
			switch(Game.Distribution)
			{
			case Game.DIST_OPEN: Version+="-O"; break;
			case Game.DIST_GOOGLE_PLAY: Version+="-GP"; break;
			default: break;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// A failed package lookup shows this text instead of a version number.
			Version="VERSION ERROR";
		}
		
		setContentView(R.layout.game);
		
		// With inflation.
		Inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Permit all operations on the main thread.
		try
		{
			// StrictMode is only touched on SDK levels above 9.
			if(android.os.Build.VERSION.SDK_INT>9)
			{
				StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
		
		// Load settings.
		GameSettings.load(this);
		
		// Dialogs and the other managers are null until these lines run, which is why
		// onBackPressed and onPrepareOptionsMenu check Dialogs for null.
		Images=new ImageManager(this);
		Dialogs=new DialogManager(this);
		UI=new UIManager(this);
		EventLog=new EventLogManager(this);
		EntityList=new EntityListManager(this);

		if(GameSettings.PortraitView)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/** Called when the configuration changes, e.g. the hardware keyboard. */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
			Log.i(TAG,"** onConfigurationChanged -- Hardware Keyboard Change?");
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Log.i(TAG,"onResume");
		startup();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Log.i(TAG,"onStop");
		// onPause and onStop both call shutdown, and onDestroy calls it again. Repeat calls are
		// harmless because Mode.setMode(3,...) gates the teardown.
		shutdown();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		Log.i(TAG,"onPause");
		shutdown();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.i(TAG,"onDestroy");
		if(Images!=null)
			Images.recycle();
		shutdown();
		
		BillingHelper.dispose();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		try
		{
			Log.i(TAG,"onActivityResult("+requestCode+","+resultCode+","+data);
			// handle returns true when BillingHelper consumed the result; otherwise the base class
			// gets it.
			if(!BillingHelper.handle(requestCode,resultCode,data))
				super.onActivityResult(requestCode,resultCode,data); // Call the base class since we didn't handle it.
			else
				Log.i(TAG,"onActivityResult handled by BillingHelper.");
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/** Closes current dialog if any; if no dialog, open the game settings. */
	@Override
	public final void onBackPressed()
	{
		if(Dialogs!=null)
			if(!Dialogs.hideDialogs(null))
				Dialogs.toggleSettings();
	}
	
	/** Called when the Menu button is clicked. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		Sound.beep();
		if(Dialogs!=null)
			Dialogs.toggleSettings();
		// Returning false keeps the system options menu hidden, so the Menu key only toggles
		// settings.
		return false;
	}
	
	public final void addEvent(String text,byte eventType)
	{
		addEvent(new LogEvent(text,eventType));
	}
	
	public final void addEvent(LogEvent le)
	{
		try
		{
			// Events arriving while Mode rejects this instance are dropped, not queued.
			if(Mode.canProcessEvents(ActivityIdentity))
			{
				switch(Mode.getMode())
				{
				case 2: // Game.
					// Events of type 0 go only to the event log, never to chat.
					if(le.Event!=0)
						Dialogs.Chat.append(le);
					EventLog.append(le);
					break;
				default:
					Game.Network.Status=le.Text; // Send pregame events to the server list status window.
					break;
				}
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/** Beginning of stack. */
	public final void startup()
	{
		try
		{
			Sound.PAUSE=false;
			
			WebFiles.Populate();
			
			BillingHelper.start(this);
			
			// If even possible to change mode (main menu).
			if(Mode.setMode(1,ActivityIdentity))
			{
				Sound.loadUI(this);
				Sound.playMusic(this);
				
				NetworkManager.DefendSector=false;
				GameSurfaceView.DoJump=true;
			    GameSurfaceView.Center=true;
		
				// Default dialog back to server list.
				Dialogs.hideDialogs(null);
		
				// Setup server list and connect.
				Game.Network.connect();
				
				// Starts the repeating update loop.
				update();
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/** End of stack. */
	public final void shutdown()
	{
		// Settings are saved before the mode check, so every pause saves. The finally block always
		// unregisters this instance, even when teardown was skipped or threw.
		try
		{
			Sound.PAUSE=true;
			GameSettings.save(this);
		
			// Shut down mode.
			if(Mode.setMode(3,ActivityIdentity))
			{
				Game.clear();
				Sound.stopMusic();
				AuctionHouse.clear();
		
				Game.Network.shutdown();
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
		finally { Mode.unregisterActivity(ActivityIdentity); }
	}
	
	/** Gives every system a chance to update what the user sees.  */
	private final void update()
	{
		// Once Mode stops accepting this instance (after shutdown), no new tick is posted and the
		// loop ends.
		if(Mode.canProcessEvents(ActivityIdentity))
		{
			try
			{
				switch(Mode.getMode())
				{
				case 1: // Main menu.
					// Cleared so game sounds load again on the next entry into game mode.
					_loadedGameSounds=false;
					
					Dialogs.updateModeMainMenu();
					UI.updateModeMainMenu();
					EntityList.updateModeMainMenu();
					
					// Auction data is discarded on every main-menu tick.
					AuctionHouse.clear();
					consumeEvents();
					break;
				case 2: // Game.
					if(!_loadedGameSounds)
					{
						_loadedGameSounds=true;
						Sound.loadGame(this);
					}
					
					ClientSector sector=Game.MySector;
					ShipEntity ship=Game.getMyShip();
					ClientPlayer player=Game.getMyPlayer();
					
					// Any of these may be null.  Make sure we don't crash trying to update the game.
					if(sector!=null&&ship!=null&&player!=null)
					{
						Dialogs.updateModeGame(player,ship,sector);
						UI.updateModeGame(player,ship,sector);
						EntityList.updateModeGame(player,ship,sector);
						
						Account acct=AccountManager.getLastAccount();
						// Stats are stored only when the player name matches the last account,
						// ignoring case.
						if(acct!=null&&acct.Name.equalsIgnoreCase(player.Name)) // Make sure we're updating the correct account.
						{
							acct.setLevel(MainMenuDialog.LastServer,ship.getLevel(true));
							acct.setShip(MainMenuDialog.LastServer,ship.getShipClass());
							acct.setCorporation(MainMenuDialog.LastServer,player.Corp==null?"<Privateer>":player.Corp.Name);
						}
					}
					
					consumeEvents();
					break;
				}
				Sound.playSounds(this);
			}
			catch(Exception ex) { ex.printStackTrace(); }
			
			// Real-time continuous updates.
			_handler.removeCallbacks(_runnable);
			// Ticks about five times a second. removeCallbacks first keeps exactly one tick
			// pending, even when startup calls update directly.
			_handler.postDelayed(_runnable, 200);
		}
	}
	
	/**
	 * Shared budget across all queues. The loops run while count<=15, so at most 16 items per
	 * call: 10 commands leave room for 6 chat events.
	 */
	private final static int MAX_PROCESS=15;
	private final void consumeEvents()
	{
		int i;
		int count=0; // Shared budget across all queues.
		Command cmd;
		
		// Commands.
		for(;count<=MAX_PROCESS&&!Game.UICommands.isEmpty();count++)
		{
			cmd=Game.UICommands.remove(0);
			// Command types not listed here are removed, discarded, and still use budget.
			switch(cmd.Type)
			{
			case -40: // Trade request.
				if(!GameSettings.Trades)
				{
					addEvent("[y]Trade Offer Auto-Rejected",(byte)8);
					Game.Network.send(new RequestCancelTrade());
				}
				else
				{
					Dialogs.hideDialogs(null);
					Dialogs.Trade.prompt((RequestTrade)cmd);
				}
				break;
			case -88: // Corporation invite.
				if(!GameSettings.Invites)
				{
					addEvent("[y]Corporation Invite Auto-Rejected",(byte)8);
					Game.Network.send(new RequestCorpRejectInvite());
				}
				else
					process((EventCorpInvite)cmd);
				break;
			case -87: // Alliance invite.
				if(!GameSettings.Invites)
				{
					addEvent("[y]Alliance Invite Auto-Rejected",(byte)8);
					Game.Network.send(new RequestAllianceRejectInvite());
				}
				else
					process((EventAllianceInvite)cmd);
				break;
			case 42: // Auction house item.
				AHItem item=(AHItem)cmd;
				AHItem existingItem=AuctionHouse.getItem(item.ID);
				if(existingItem==null)
					AuctionHouse.addItem(item);
				else
					existingItem.update(item);
				
				// If you're the top bidder on this item, add it to your watch list.
				if(Game.MyPlayerID!=Integer.MIN_VALUE&&item.LastBidderID==Game.MyPlayerID)
					GameSettings.addWatchListItem(MainMenuDialog.LastServer,item.ID);
				break;
			case 43: // Auction house item removed.
				AHItemRemove removedItem=(AHItemRemove)cmd;
				AuctionHouse.removeItem(removedItem.ID);
				GameSettings.removeWatchListItem(MainMenuDialog.LastServer,removedItem.ID);
				break;
			}
		}
		
		// Chat events.
		for(;count<=MAX_PROCESS&&!Game.Events.isEmpty();count++)
			addEvent(Game.Events.remove(0));
		
		// Damage notice.
		for(;count<=MAX_PROCESS&&!Game.DamageNotice.isEmpty();count++)
			EntityList.showDamaged(Game.DamageNotice.remove(0),0);
		
		// Heal notice.
		for(;count<=MAX_PROCESS&&!Game.HealNotice.isEmpty();count++)
			EntityList.showHealed(Game.HealNotice.remove(0),0);
		
		// Minute timer.
		if(Game.MinuteTimerMS<=0)
		{
			// Per-minute work runs once per reset. Each Ships counter drops by one and stops at
			// zero.
			Game.MinuteTimerMS=60000;
			AuctionHouse.updateOneMinute(false);
			GameSettings.tryPostingOrders();
			for(i=0;i<Game.Ships.length;i++)
				if(Game.Ships[i]>0)
					Game.Ships[i]--;
		}
		
		EventLog.refresh();
		
		if(Game.QueueSave)
		{
			// The flag is cleared before saving, so one request causes one save.
			Game.QueueSave=false;
			GameSettings.save(this);
		}
	}

	/* ---- Display pop-ups based on events. ---- */
	
	/** Inform the user. */
	private final void process(EventCorpInvite e)
	{
		// Show dialog.
		ClientCorp corp=Game.State.getCorp(e.CorpID);
		// An unknown corporation ID shows "A Corporation".
		StringBuilder sb=new StringBuilder(corp==null?"A Corporation":corp.Name);
		sb.append(" invited you to join!");
		new AcceptDeclineCommandDialog(this,sb.toString(),new RequestCorpAcceptInvite(),new RequestCorpRejectInvite());
	}
	
	/** Inform the user. */
	private final void process(EventAllianceInvite e)
	{
		// Show dialog.
		ClientCorp corp=Game.State.getCorp(e.CorpID);
		StringBuilder sb=new StringBuilder(corp==null?"A Corporation":corp.Name);
		sb.append(" invited you to an Alliance!");
		new AcceptDeclineCommandDialog(this,sb.toString(),new RequestAllianceAcceptInvite(),new RequestAllianceRejectInvite());
	}
}

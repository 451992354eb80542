/*
 * Holds the player's settings as static fields. load restores them from the activity's private
 * preferences. They are written back by save, or by tryPostingOrders once Game.QueueSave is set.
 * load also keeps the preferences object that tryPostingOrders needs, so before load that method
 * writes nothing. Each getter is passed the field's current value, so a missing key leaves the
 * default unchanged. The sound, music, background and profanity filter values are stored
 * alongside, and the accounts go into the same editor before a single commit.
 */
package mitetor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Every setting the player toggles, kept in the activity's SharedPreferences together with the
 * ignore and friend lists, the auction house watch lists and the saved accounts. The field
 * initialisers are the defaults.
 */
public final class GameSettings
{
	// Chat filters.
	public static boolean General = true, Corp = true, Sector = true, Private = true, Alliance = true;
	public static boolean Market = true, MarketEvents = true, ChatAlertSound = true;

	public static boolean Invites = true, Trades = true, Visuals = true, PortraitView = false;

	// Entity list and log filters.
	public static boolean ForceTwoColumn, HideAlly, HideEnemy, ShowUIScroll;
	/** 0 normal, 1 tap to attack or repair, 2 tap to attack, 127 tap to repair. */
	public static byte TapToAttackOrRepair;
	/** EventLogBehavior levels, 0 (all) to 4 (none). */
	public static byte EventLog_Movement, EventLog_Attack, EventLog_Loot;

	/** Upper-case player names. */
	public static final ArrayList<String> Ignore = new ArrayList<String>();
	public static final ArrayList<String> Friend = new ArrayList<String>();

	/** Watched auction items, as "server:itemId". */
	private static final HashSet<String> _watchList = new HashSet<String>();

	private static SharedPreferences _prefs;

	/**
	 * Modes 1 and 2 turn on tap to attack. 127 does not.
	 */
	public static final boolean useTapToAttack()
	{
		return TapToAttackOrRepair == 1 || TapToAttackOrRepair == 2;
	}

	/**
	 * Modes 1 and 127 turn on tap to repair, so mode 1 turns on both.
	 */
	public static final boolean useTapToRepair()
	{
		return TapToAttackOrRepair == 1 || TapToAttackOrRepair == 127;
	}

	/** The last account's name, or null without one. */
	public static final String GetPlayerName()
	{
		final Account account = AccountManager.getLastAccount();
		return (account == null) ? null : account.Name;
	}

	public static synchronized final void addWatchListItem(byte server, int id)
	{
		// The key joins server and id, so the same id on two servers is tracked apart. For
		// example, server 2 and item 45 give "2:45".
		_watchList.add(server + ":" + id);
	}

	public static synchronized final void removeWatchListItem(byte server, int id)
	{
		_watchList.remove(server + ":" + id);
	}

	public static synchronized final boolean isWatchListItem(byte server, int id)
	{
		return _watchList.contains(server + ":" + id);
	}

	/**
	 * Called once a minute. No orders are queued anywhere in the client, so this only writes the
	 * settings when a save is pending.
	 */
	public static final void tryPostingOrders()
	{
		// _prefs stays null until load has run.
		if (Game.QueueSave && _prefs != null)
		{
			Game.QueueSave = false;
			write(_prefs);
		}
	}

	public static synchronized final void load(GameActivity parent)
	{
		// Kept for tryPostingOrders, which has no activity to ask for preferences.
		final SharedPreferences p = _prefs = parent.getPreferences(Context.MODE_PRIVATE);

		General = p.getBoolean("General", General);
		Corp = p.getBoolean("Corp", Corp);
		Sector = p.getBoolean("Sector", Sector);
		Private = p.getBoolean("Private", Private);
		Alliance = p.getBoolean("Alliance", Alliance);
		Market = p.getBoolean("Market", Market);
		MarketEvents = p.getBoolean("MarketEvents", MarketEvents);
		ChatAlertSound = p.getBoolean("ChatAlertSound", ChatAlertSound);
		Invites = p.getBoolean("Invites", Invites);
		Trades = p.getBoolean("Trades", Trades);
		Visuals = p.getBoolean("Visuals", Visuals);
		PortraitView = p.getBoolean("PortraitView", PortraitView);
		ForceTwoColumn = p.getBoolean("ForceTwoColumn", ForceTwoColumn);
		HideAlly = p.getBoolean("HideAlly", HideAlly);
		HideEnemy = p.getBoolean("HideEnemy", HideEnemy);
		ShowUIScroll = p.getBoolean("ShowUIScroll", ShowUIScroll);
		// Byte settings are stored as ints, and the cast turns them back into bytes.
		TapToAttackOrRepair = (byte) p.getInt("TapToAttackOrRepair", TapToAttackOrRepair);
		EventLog_Movement = (byte) p.getInt("EventLog_Movement", EventLog_Movement);
		EventLog_Attack = (byte) p.getInt("EventLog_Attack", EventLog_Attack);
		EventLog_Loot = (byte) p.getInt("EventLog_Loot", EventLog_Loot);

		Sound.setSOUND((byte) p.getInt("Sound", Sound.getSOUND()));
		Sound.setMUSIC((byte) p.getInt("Music", Sound.getMUSIC()));
		GameSurfaceView.BackgroundImg = p.getInt("BackgroundImg", GameSurfaceView.BackgroundImg);
		ProfanityFilter.FilterLevel = (byte) p.getInt("FilterLevel", ProfanityFilter.FilterLevel);

		// Clearing first makes load replace the lists rather than merge them. The lists were saved
		// as sets, so their order after load follows the HashSet and not the saved order.
		Ignore.clear();
		Ignore.addAll(p.getStringSet("Ignore", new HashSet<String>()));
		Friend.clear();
		Friend.addAll(p.getStringSet("Friend", new HashSet<String>()));
		_watchList.clear();
		_watchList.addAll(p.getStringSet("WatchList", new HashSet<String>()));

		// The accounts are read from the same preferences.
		AccountManager.load(p);
	}

	public static final void save(GameActivity parent)
	{
		// Asks the activity for its preferences directly, so this works even before load has run.
		write(parent.getPreferences(Context.MODE_PRIVATE));
	}

	private static synchronized final void write(SharedPreferences p)
	{
		final SharedPreferences.Editor e = p.edit();

		e.putBoolean("General", General);
		e.putBoolean("Corp", Corp);
		e.putBoolean("Sector", Sector);
		e.putBoolean("Private", Private);
		e.putBoolean("Alliance", Alliance);
		e.putBoolean("Market", Market);
		e.putBoolean("MarketEvents", MarketEvents);
		e.putBoolean("ChatAlertSound", ChatAlertSound);
		e.putBoolean("Invites", Invites);
		e.putBoolean("Trades", Trades);
		e.putBoolean("Visuals", Visuals);
		e.putBoolean("PortraitView", PortraitView);
		e.putBoolean("ForceTwoColumn", ForceTwoColumn);
		e.putBoolean("HideAlly", HideAlly);
		e.putBoolean("HideEnemy", HideEnemy);
		e.putBoolean("ShowUIScroll", ShowUIScroll);
		e.putInt("TapToAttackOrRepair", TapToAttackOrRepair);
		e.putInt("EventLog_Movement", EventLog_Movement);
		e.putInt("EventLog_Attack", EventLog_Attack);
		e.putInt("EventLog_Loot", EventLog_Loot);

		e.putInt("Sound", Sound.getSOUND());
		e.putInt("Music", Sound.getMUSIC());
		e.putInt("BackgroundImg", GameSurfaceView.BackgroundImg);
		e.putInt("FilterLevel", ProfanityFilter.FilterLevel);

		// The lists are copied into new sets, so duplicate names in Ignore or Friend are stored
		// once.
		e.putStringSet("Ignore", new HashSet<String>(Ignore));
		e.putStringSet("Friend", new HashSet<String>(Friend));
		e.putStringSet("WatchList", new HashSet<String>(_watchList));

		// The accounts share this editor, so one commit writes the settings and the accounts
		// together.
		AccountManager.save(e);
		// commit writes synchronously and blocks the caller until the write finishes.
		e.commit();
	}
}

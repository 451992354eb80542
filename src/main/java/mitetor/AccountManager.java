/*
 * Keeps one static list of accounts, guarded by the class lock, with the most recently used first.
 * initAccount moves a login to the front. load and save copy the list to and from preferences
 * under indexed keys, so the order stored is the order restored.
 */
package mitetor;

import android.content.SharedPreferences;

import java.util.ArrayList;

/** The saved accounts, the last used first. GameSettings loads and saves them. */
public final class AccountManager
{
	private static final ArrayList<Account> _accounts = new ArrayList<Account>();

	public static synchronized final Account getLastAccount()
	{
		return _accounts.isEmpty() ? null : _accounts.get(0);
	}

	public static synchronized final int count()
	{
		return _accounts.size();
	}

	public static synchronized final Account get(int index)
	{
		return _accounts.get(index);
	}

	/** Adds the account, or updates the one with this name, and makes it the last account. */
	public static synchronized final void initAccount(String name, String password)
	{
		// The fresh account is kept only when no saved name matches, ignoring case. A match keeps
		// its per-server data and takes the new password.
		Account account = new Account(name, password);
		for (Account a : _accounts)
		{
			if (a.Name.equalsIgnoreCase(name))
			{
				account = a;
				account.Password = password;
			}
		}
		// Removing before adding keeps one entry per name. Removing a fresh account that is not in
		// the list does nothing.
		_accounts.remove(account);
		_accounts.add(0, account);
	}

	static synchronized final void load(SharedPreferences p)
	{
		// Keys run from Account0 to Account(n-1). For example, with n=2, the second account's
		// level on server 3 is read from "Account1Level3".
		_accounts.clear();
		final int n = p.getInt("Accounts", 0);
		for (int i = 0; i < n; i++)
		{
			final String k = "Account" + i;
			final Account a = new Account(p.getString(k + "Name", ""), p.getString(k + "Password", ""));
			for (byte s = 0; s < 5; s++)
			{
				a.setLevel(s, p.getFloat(k + "Level" + s, 0));
				a.setShip(s, (byte) p.getInt(k + "Ship" + s, 0));
				a.setCorporation(s, p.getString(k + "Corp" + s, "?"));
			}
			_accounts.add(a);
		}
	}

	static synchronized final void save(SharedPreferences.Editor e)
	{
		// Keys left over from a longer earlier list are not removed. The stored count limits what
		// load reads back.
		e.putInt("Accounts", _accounts.size());
		for (int i = 0; i < _accounts.size(); i++)
		{
			final String k = "Account" + i;
			final Account a = _accounts.get(i);
			e.putString(k + "Name", a.Name);
			e.putString(k + "Password", a.Password);
			for (byte s = 0; s < 5; s++)
			{
				e.putFloat(k + "Level" + s, a.getLevel(s));
				e.putInt(k + "Ship" + s, a.getShip(s));
				e.putString(k + "Corp" + s, a.getCorporation(s));
			}
		}
	}
}

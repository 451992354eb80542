/*
 * Holds one login plus what the player last had on each server, in three arrays indexed by the
 * server byte, 0 to 4. AccountManager builds, reads and saves these.
 */
package mitetor;

/** A saved login, with what the player last had on each of the five servers. */
public final class Account
{
	public final String Name;
	public String Password;

	/**
	 * The server byte is the array index, so any server outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException in every getter and setter.
	 */
	private final float[] _level = new float[5];
	private final byte[] _ship = new byte[5];
	/**
	 * Corporations not yet known read as "?", the same default AccountManager.load uses.
	 */
	private final String[] _corporation = { "?", "?", "?", "?", "?" };

	public Account(String name, String password)
	{
		Name = name;
		Password = password;
	}

	public final float getLevel(byte server) { return _level[server]; }
	public final byte getShip(byte server) { return _ship[server]; }
	public final String getCorporation(byte server) { return _corporation[server]; }

	public final void setLevel(byte server, float level) { _level[server] = level; }
	public final void setShip(byte server, byte shipClass) { _ship[server] = shipClass; }
	public final void setCorporation(byte server, String corporation) { _corporation[server] = corporation; }
}

/*
 * Splits one server line on each '|' into six fields; ID is trimmed and must parse as a byte.
 */
package mitetor;

/** One line of servers.txt: ID|Name|Open|Launch|Rules|Players. */
public final class ServerStatus
{
	public final byte ID;
	public final String Name;
	public final boolean Open;
	public final String Launch, Rules, Players;

	public ServerStatus(String line)
	{
		final String[] f = line.split("\\|");
		ID = Byte.parseByte(f[0].trim());
		Name = f[1];
		// Open accepts 1 or true, in any case.
		Open = f[2].trim().equals("1") || f[2].trim().equalsIgnoreCase("true");
		Launch = f[3];
		Rules = f[4];
		Players = f[5];
	}
}

package mitetor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * The server list and the message of the day, fetched from URL on a background thread. A failed
 * download keeps the previous values.
 */
public final class WebFiles
{
	public static String URL = "http://localhost:7778/";
	/** Replaced whole by each download, so a reader iterating the old list is never disturbed. */
	public static volatile ArrayList<ServerStatus> Servers = new ArrayList<ServerStatus>();
	public static volatile String MOTD = "";

	private static boolean _working;

	/** Starts a download unless one is running. */
	public static synchronized final void Populate()
	{
		if (_working) return;
		_working = true;

		new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						final ArrayList<ServerStatus> servers = new ArrayList<ServerStatus>();
						for (String line : get("servers.txt").split("\n"))
						{
							if (line.trim().length() > 0) servers.add(new ServerStatus(line));
						}
						Servers = servers;
						MOTD = get("motd.txt").trim();
					}
					catch (Exception ex) { ex.printStackTrace(); }
					finally
					{
						synchronized (WebFiles.class) { _working = false; }
					}
				}
			}, "WebFiles").start();
	}

	private static final String get(String name) throws Exception
	{
		final HttpURLConnection c = (HttpURLConnection) new java.net.URL(URL + name).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		try
		{
			final BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			final StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) sb.append(line).append('\n');
			return sb.toString();
		}
		finally { c.disconnect(); }
	}
}

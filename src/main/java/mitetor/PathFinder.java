package mitetor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Searches, on its own thread, the shortest chain of connected sectors from one sector to
 * another, then hands it to Game.State.setCourse without the start sector. WORKING is true
 * meanwhile.
 */
public final class PathFinder implements Runnable
{
	public static volatile boolean WORKING;

	private final ClientSector _from, _to;

	public PathFinder(ClientSector from, ClientSector to)
	{
		_from = from;
		_to = to;
		WORKING = true;
		new Thread(this, "PathFinder").start();
	}

	public void run()
	{
		try
		{
			// Breadth first: each sector remembers the one it was reached from.
			final HashMap<ClientSector, ClientSector> previous = new HashMap<ClientSector, ClientSector>();
			final ArrayDeque<ClientSector> open = new ArrayDeque<ClientSector>();
			previous.put(_from, _from);
			open.add(_from);

			while (!open.isEmpty())
			{
				final ClientSector sector = open.poll();
				if (sector == _to)
				{
					final ArrayList<ClientSector> course = new ArrayList<ClientSector>();
					for (ClientSector s = _to; s != _from; s = previous.get(s)) course.add(0, s);
					Game.State.setCourse(course);
					return;
				}
				for (byte d = 0; d < 8; d++)
				{
					final ClientSector next = Game.getSectorInDirection(sector, d);
					if (next != null && !previous.containsKey(next) && sector.isConnected(next))
					{
						previous.put(next, sector);
						open.add(next);
					}
				}
			}

			Sound.alert();
			Game.addNotification("[y]No course found to " + _to + "!", (byte) 0);
		}
		finally
		{
			WORKING = false;
		}
	}
}

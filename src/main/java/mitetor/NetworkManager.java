package mitetor;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

import mitetor.library.Alive;
import mitetor.library.Command;
import mitetor.library.RequestLogout;

/**
 * One TCP connection to Host:Port. A reader thread queues the server's commands for
 * getNextCommand(); a keep-alive thread sends Alive every few seconds. Construction does not
 * connect, and connect() returns at once.
 */
public final class NetworkManager
{
	public static String Host = "localhost";
	public static int Port = 7777;
	/** Sent with the logout: true when the player leaves defending the sector. */
	public static boolean DefendSector;

	private static final int ALIVE_MS = 5000;

	/** From the server's Handshake; null until it arrives. */
	public volatile byte[] IV;
	/** Set on a server version this client cannot speak; no further connection is tried. */
	public volatile boolean PermHalt;
	/** Round trip of the last keep-alive in ms, -1 while unknown. */
	public volatile int Ping = -1;
	public volatile String Status = "";

	private final ConcurrentLinkedQueue<Command> _commands = new ConcurrentLinkedQueue<Command>();
	private volatile Socket _socket;
	private ObjectOutputStream _out;
	private volatile long _aliveSentMS;

	/** Closes any previous connection, then connects on a background thread. */
	public final void connect()
	{
		if (PermHalt) return;

		final Socket socket = new Socket();
		synchronized (this)
		{
			close();
			_socket = socket;
		}
		_commands.clear();
		Ping = -1;
		Status = "Connecting to server...";

		final Thread reader = new Thread(new Runnable() { public void run() { read(socket); } }, "NetworkReader");
		reader.setDaemon(true);
		reader.start();
	}

	private final void read(final Socket socket)
	{
		try
		{
			socket.connect(new InetSocketAddress(Host, Port), 5000);
			socket.setTcpNoDelay(true);
			final ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			final ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			synchronized (this)
			{
				if (_socket != socket) return;
				_out = out;
			}
			Status = "Connected to server";

			final Thread keepAlive = new Thread(new Runnable() { public void run() { keepAlive(socket); } }, "NetworkAlive");
			keepAlive.setDaemon(true);
			keepAlive.start();

			while (true) _commands.add((Command) in.readObject());
		}
		catch (Exception ex)
		{
			synchronized (this)
			{
				if (_socket != socket) return;
				Status = (_out == null) ? "Connection failed" : "Disconnected from server";
				close();
			}
		}
	}

	private final void keepAlive(final Socket socket)
	{
		try
		{
			while (_socket == socket)
			{
				_aliveSentMS = System.currentTimeMillis();
				send(new Alive());
				Thread.sleep(ALIVE_MS);
			}
		}
		catch (InterruptedException ex) { }
	}

	/** The server echoed the keep-alive. */
	public final void gotAlive()
	{
		Ping = (int) (System.currentTimeMillis() - _aliveSentMS);
	}

	public final synchronized boolean isConnected()
	{
		return _out != null;
	}

	/** Next command from the server, or null when none is waiting. */
	public final Command getNextCommand()
	{
		return _commands.poll();
	}

	/** Dropped when not connected; a failed write closes the connection. */
	public final synchronized void send(Command command)
	{
		if (_out == null) return;
		try
		{
			_out.writeObject(command);
			_out.reset();
			_out.flush();
		}
		catch (Exception ex)
		{
			Status = "Disconnected from server";
			close();
		}
	}

	/** Tells the server that the player leaves, then closes. */
	public final synchronized void shutdown()
	{
		if (_out != null)
		{
			send(new RequestLogout(DefendSector));
			Status = "Disconnected from server";
		}
		close();
	}

	private final synchronized void close()
	{
		try
		{
			if (_socket != null) _socket.close();
		}
		catch (Exception ex) { ex.printStackTrace(); }
		_socket = null;
		_out = null;
		IV = null;
		Ping = -1;
	}
}

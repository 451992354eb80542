/*
 * STAND-IN for the game's server and its web files, which can't be had here. It serves
 * servers.txt and motd.txt over HTTP and speaks the wire protocol (serialized Commands) on its TCP
 * port, one thread per client, against the small in-memory World.
 * Run alone: java mitetor.server.StandInServer [tcpPort] [httpPort] (7777 and 7778 by default).
 */
package mitetor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mitetor.library.Command;

public final class StandInServer {
	final World World = new World();
	final CopyOnWriteArrayList<Connection> Connections = new CopyOnWriteArrayList<Connection>();
	/** Every command a client sent, in arrival order (keep-alives included). */
	private final List<Command> _received = new CopyOnWriteArrayList<Command>();

	private ServerSocket _socket;
	private HttpServer _http;

	public static void main(String[] args) throws Exception {
		final StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7777, args.length > 1 ? Integer.parseInt(args[1]) : 7778);
		System.out.println("Stand-in server: game on TCP " + server.getTcpPort() + ", web files on http://localhost:" + server.getHttpPort() + "/");
		Thread.currentThread().join();
	}

	/** Port 0 picks a free port; the getters tell which. */
	public static StandInServer start(int tcpPort, int httpPort) throws IOException {
		final StandInServer server = new StandInServer();
		server._socket = new ServerSocket(tcpPort);
		server._http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		server._http.createContext("/servers.txt", server.new WebFile(true));
		server._http.createContext("/motd.txt", server.new WebFile(false));
		server._http.start();

		final Thread accept = new Thread(new Runnable() {
			public void run() {
				server.accept();
			}
		}, "StandInAccept");
		accept.setDaemon(true);
		accept.start();
		server.World.startTicker();
		return server;
	}

	public int getTcpPort() {
		return _socket.getLocalPort();
	}

	public int getHttpPort() {
		return _http.getAddress().getPort();
	}

	/** Copy of what the clients sent so far. */
	public List<Command> getReceived() {
		return new ArrayList<Command>(_received);
	}

	/** Sends the command to every connected client, logged in or not. */
	public void broadcast(Command command) {
		synchronized (World) {
			for (Connection c : Connections) {
				World.noteSent(c, command);
				c.send(command);
			}
		}
	}

	public void stop() {
		World.stopTicker();
		_http.stop(0);
		try {
			_socket.close();
		} catch (IOException e) {
		}
		for (Connection c : Connections) c.close();
	}

	private void accept() {
		try {
			while (true) {
				final Socket s = _socket.accept();
				final Connection c = new Connection(this, s);
				Connections.add(c);
				c.start();
			}
		} catch (IOException e) {
			// closed by stop()
		}
	}

	final void received(Command command) {
		_received.add(command);
	}

	/** The two web files, built from the current world on each request. */
	private final class WebFile implements HttpHandler {
		private final boolean _servers;

		WebFile(boolean servers) {
			_servers = servers;
		}

		public void handle(HttpExchange x) throws IOException {
			final int online = World.countOnline();
			final String text;
			if (_servers) {
				final String players = online + " pilots online";
				text = "0|Sol|true|Launched 2012|Standard rules|" + players + "\n"
						+ "1|Vega|true|Launched 2013|Hardcore allowed|" + players + "\n"
						+ "2|Orion|true|Launched 2014|PvP everywhere|" + players + "\n"
						+ "3|Lyra|false|Opens soon|Standard rules|closed\n"
						+ "4|Draco|true|Launched 2015|Fast moves|" + players + "\n";
			} else {
				text = "Welcome, pilot! " + online + " online in " + World.countSectors() + " sectors around Earth.\n";
			}
			final byte[] body = text.getBytes("UTF-8");
			x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			x.sendResponseHeaders(200, body.length);
			final OutputStream out = x.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}

/*
 * STAND-IN for the game server's side of one client connection: greets with a Handshake, echoes
 * keep-alives and hands every other command to the World.
 */
package mitetor.server;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import mitetor.library.Command;
import mitetor.library.Handshake;
import mitetor.library.RNG;

final class Connection extends Thread {
	private final StandInServer _server;
	private final Socket _socket;
	private ObjectOutputStream _out;
	final byte[] IV = new byte[16];
	/** The logged-in player, null before login and after logout. */
	World.Player Player;

	Connection(StandInServer server, Socket socket) {
		super("StandInClient");
		setDaemon(true);
		_server = server;
		_socket = socket;
		RNG.R.nextBytes(IV);
	}

	@Override
	public void run() {
		try {
			synchronized (this) {
				_out = new ObjectOutputStream(_socket.getOutputStream());
				_out.flush();
			}
			final ObjectInputStream in = new ObjectInputStream(_socket.getInputStream());
			send(new Handshake((byte) 86, IV));
			while (true) {
				final Command command = (Command) in.readObject();
				_server.received(command);
				if (command.Type == -122) send(command);
				else synchronized (_server.World) {
					_server.World.handle(this, command);
				}
			}
		} catch (Exception e) {
			// the client closed or broke the connection
		} finally {
			synchronized (_server.World) {
				_server.World.logout(this, false);
			}
			_server.Connections.remove(this);
			close();
		}
	}

	/** writeObject, reset, flush; a failed write closes the connection. */
	synchronized void send(Command command) {
		if (_out == null) return;
		try {
			_out.writeObject(command);
			_out.reset();
			_out.flush();
		} catch (Exception e) {
			close();
		}
	}

	void close() {
		try {
			_socket.close();
		} catch (Exception e) {
		}
	}
}

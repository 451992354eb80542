package mitetor.library;

/**
 * Keep-alive: the client sends it every few seconds and the server echoes it.
 */
public class Alive extends Command {
	public Alive() {
		super((byte) -122);
	}
}

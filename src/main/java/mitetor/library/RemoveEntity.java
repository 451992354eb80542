package mitetor.library;

/**
 * An entity leaves the sector. Event: 0 silent, 1 destroyed, 2 jumped, 3-5 wormhole, 6 logged out,
 * 7 dragged. Direction -128 = none.
 */
public class RemoveEntity extends Command {
	public final int ID;
	public final byte Event;
	public final byte Direction;

	public RemoveEntity(final int id, final byte event, final byte direction) {
		super((byte) -86);
		ID = id;
		Event = event;
		Direction = direction;
	}
}

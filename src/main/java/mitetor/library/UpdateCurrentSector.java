package mitetor.library;

import java.util.ArrayList;

/**
 * The sector my ship is now in, with every entity there (my ship included).
 */
public class UpdateCurrentSector extends Command {
	public final byte Universe;
	public final byte X;
	public final byte Y;
	public final ArrayList<Entity> Entities;

	public UpdateCurrentSector(final byte universe, final byte x, final byte y, final ArrayList<Entity> entities) {
		super((byte) -113);
		Universe = universe;
		X = x;
		Y = y;
		Entities = entities;
	}
}

/*
 * Client request type 10 that carries the target asteroid's entity id.
 */
package mitetor.library;

/**
 * Harvest this asteroid.
 */
public class RequestHarvest extends Command {
	public final int TargetID;

	public RequestHarvest(final int targetID) {
		super((byte) 10);
		TargetID = targetID;
	}
}

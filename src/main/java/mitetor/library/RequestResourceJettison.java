package mitetor.library;

/**
 * Drop the resources into the sector.
 */
public class RequestResourceJettison extends RequestResourceCommand {
	public RequestResourceJettison() {
		super((byte) 30);
	}
}

package mitetor.library;

/**
 * Resource counts to jettison or transfer, built up by the client before sending.
 */
public abstract class RequestResourceCommand extends Command {
	public int DarkMatter;
	public int Radioactives;
	public int Metals;
	public int Gas;
	public int Organics;

	protected RequestResourceCommand(final byte type) {
		super(type);
	}

	public final boolean isEmpty() {
		return DarkMatter == 0 && Radioactives == 0 && Metals == 0 && Gas == 0 && Organics == 0;
	}

	public final void clear() {
		DarkMatter = 0;
		Radioactives = 0;
		Metals = 0;
		Gas = 0;
		Organics = 0;
	}

	/**
	 * Cuts each count to what the ship holds, never below zero.
	 */
	public final void clampSource(final ShipEntity ship) {
		DarkMatter = Math.max(0, Math.min(DarkMatter, ship.DarkMatter));
		Radioactives = Math.max(0, Math.min(Radioactives, ship.Radioactives));
		Metals = Math.max(0, Math.min(Metals, ship.Metals));
		Gas = Math.max(0, Math.min(Gas, ship.Gas));
		Organics = Math.max(0, Math.min(Organics, ship.Organics));
	}
}

package mitetor.library;

/**
 * A ship's resources.
 */
public class UpdateShipResources extends Command {
	public final int ShipID;
	public final byte Organics;
	public final byte Gas;
	public final byte Metals;
	public final byte Radioactives;
	public final byte DarkMatter;

	public UpdateShipResources(final int shipID, final byte organics, final byte gas, final byte metals, final byte radioactives, final byte darkMatter) {
		super((byte) -99);
		ShipID = shipID;
		Organics = organics;
		Gas = gas;
		Metals = metals;
		Radioactives = radioactives;
		DarkMatter = darkMatter;
	}
}

package mitetor.library;

/**
 * A corporation with its alliance (-32768 = none), tech levels and garrison level.
 */
public class UpdateCorporation extends Command {
	public final short ID;
	public final String Name;
	public final short AllianceID;
	public final byte[] Tech;
	public final byte GarrisonLevel;

	public UpdateCorporation(final short id, final String name, final short allianceID, final byte[] tech, final byte garrisonLevel) {
		super((byte) -117);
		ID = id;
		Name = name;
		AllianceID = allianceID;
		Tech = tech;
		GarrisonLevel = garrisonLevel;
	}
}

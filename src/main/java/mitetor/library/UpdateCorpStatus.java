package mitetor.library;

/**
 * A corporation's alliance, tech levels and garrison level.
 */
public class UpdateCorpStatus extends Command {
	public final short ID;
	public final short AllianceID;
	public final byte[] Tech;
	public final byte GarrisonLevel;

	public UpdateCorpStatus(final short id, final short allianceID, final byte[] tech, final byte garrisonLevel) {
		super((byte) -96);
		ID = id;
		AllianceID = allianceID;
		Tech = tech;
		GarrisonLevel = garrisonLevel;
	}
}

/*
 * A player-owned intradictor (entity type 14); Level is stored but never appears in its name.
 */
package mitetor.library;

public class IntradictorEntity extends PlayerCombatEntity {
	public byte Level;

	public IntradictorEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId, final byte level) {
		super((byte) 14, id, hull, playerId, corpId, allianceId);
		Level = level;
	}

	@Override
	public String getName() {
		return "Intradictor";
	}
}

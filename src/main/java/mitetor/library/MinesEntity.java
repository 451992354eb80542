/*
 * A player-owned minefield in a sector (entity type 13), always named "Mines" whatever its hull.
 */
package mitetor.library;

public class MinesEntity extends PlayerCombatEntity {
	public MinesEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId) {
		super((byte) 13, id, hull, playerId, corpId, allianceId);
	}

	@Override
	public String getName() {
		return "Mines";
	}
}

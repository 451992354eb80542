/*
 * A player-owned fighter (entity type 7), whose hull and ownership come from PlayerCombatEntity.
 */
package mitetor.library;

public class FighterEntity extends PlayerCombatEntity {
	public FighterEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId) {
		super((byte) 7, id, hull, playerId, corpId, allianceId);
	}

	@Override
	public String getName() {
		return "Fighter";
	}
}

/*
 * A defense platform (entity type 12) whose ownership and friend checks come from
 * PlayerCombatEntity; its name ignores Level.
 */
package mitetor.library;

public class DefensePlatformEntity extends PlayerCombatEntity {
	public byte Level;

	public DefensePlatformEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId, final byte level) {
		super((byte) 12, id, hull, playerId, corpId, allianceId);
		Level = level;
	}

	@Override
	public String getName() {
		return "Defense Platform";
	}
}

/*
 * A player-owned repair drone (entity type 15), whose ownership and friend checks come from
 * PlayerCombatEntity.
 */
package mitetor.library;

public class RepairDroneEntity extends PlayerCombatEntity {
	public RepairDroneEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId) {
		super((byte) 15, id, hull, playerId, corpId, allianceId);
	}

	@Override
	public String getName() {
		return "Repair Drone";
	}
}

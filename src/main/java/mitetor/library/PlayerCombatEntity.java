package mitetor.library;

/**
 * A combat entity owned by a player, a corporation or an alliance. -32768 means no corp or
 * alliance. RealTech is the owning corporation's tech levels, filled in by the client.
 */
public abstract class PlayerCombatEntity extends CombatEntity {
	public int RealPlayerID;
	public short RealCorpID;
	public short RealAllianceID;
	public byte[] RealTech;

	protected PlayerCombatEntity(final byte type, final int id, final short hull, final int playerId, final short corpId, final short allianceId) {
		super(type, id, hull);
		RealPlayerID = playerId;
		RealCorpID = corpId;
		RealAllianceID = allianceId;
	}

	/**
	 * Friends share the owner, the corporation or the alliance. Two unaffiliated owners are never
	 * friends through -32768.
	 */
	@Override
	public boolean isFriend(final CombatEntity other) {
		if (other instanceof PlayerCombatEntity) {
			final PlayerCombatEntity pce = (PlayerCombatEntity) other;
			return pce.RealPlayerID == RealPlayerID
					|| (RealCorpID != -32768 && pce.RealCorpID == RealCorpID)
					|| (RealAllianceID != -32768 && pce.RealAllianceID == RealAllianceID);
		}
		return false;
	}
}

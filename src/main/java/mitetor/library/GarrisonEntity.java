/*
 * A corporation garrison (entity type 16), whose ownership comes from PlayerCombatEntity. Its name
 * shows Level as a numeral taken from StringUtility.
 */
package mitetor.library;

import java.util.ArrayList;

/**
 * A corporation's garrison; Inventory is the corporation's bank.
 */
public class GarrisonEntity extends PlayerCombatEntity {
	public byte Level;
	public ArrayList<EquipmentItem> Inventory = new ArrayList<EquipmentItem>();

	public GarrisonEntity(final int id, final short hull, final int playerId, final short corpId, final short allianceId, final byte level) {
		super((byte) 16, id, hull, playerId, corpId, allianceId);
		Level = level;
	}

	@Override
	public String getName() {
		// Level indexes StringUtility.NUMERALS directly, so it must lie within that array's
		// bounds.
		return "Garrison " + StringUtility.NUMERALS[Level];
	}
}

package mitetor.library;

import java.util.ArrayList;

/**
 * The items in my bank.
 */
public class UpdatePlayerBank extends Command {
	public final ArrayList<EquipmentItem> Bank;

	public UpdatePlayerBank(final ArrayList<EquipmentItem> bank) {
		super((byte) -102);
		Bank = bank;
	}
}

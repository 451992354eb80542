package mitetor.library;

/**
 * The BlackDollar boosters left, their suspend flags, and the bank and inventory sizes.
 */
public class UpdatePlayerBuyables extends Command {
	public final int HyperDrive;
	public final int SuperCharge;
	public final int Tactics;
	public final int MindSurge;
	public final int Accelerate;
	public final boolean SuspendHyperDrive;
	public final boolean SuspendSuperCharge;
	public final boolean SuspendTactics;
	public final boolean SuspendMindSurge;
	public final byte BankCap;
	public final byte InventoryCap;

	public UpdatePlayerBuyables(final int hyperDrive, final int superCharge, final int tactics, final int mindSurge, final int accelerate, final boolean suspendHyperDrive, final boolean suspendSuperCharge, final boolean suspendTactics, final boolean suspendMindSurge, final byte bankCap, final byte inventoryCap) {
		super((byte) -106);
		HyperDrive = hyperDrive;
		SuperCharge = superCharge;
		Tactics = tactics;
		MindSurge = mindSurge;
		Accelerate = accelerate;
		SuspendHyperDrive = suspendHyperDrive;
		SuspendSuperCharge = suspendSuperCharge;
		SuspendTactics = suspendTactics;
		SuspendMindSurge = suspendMindSurge;
		BankCap = bankCap;
		InventoryCap = inventoryCap;
	}
}

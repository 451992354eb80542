package mitetor.library;

/**
 * An entity's credits and BlackDollars change by these amounts.
 */
public class ChangeMoneyEvent extends Command {
	public final int EntityID;
	public final int Credits;
	public final int BlackDollars;

	public ChangeMoneyEvent(final int entityID, final int credits, final int blackDollars) {
		super((byte) -77);
		EntityID = entityID;
		Credits = credits;
		BlackDollars = blackDollars;
	}
}

package mitetor.library;

/**
 * My credits and BlackDollars.
 */
public class UpdatePlayerCredits extends Command {
	public final int Credits;
	public final int BlackDollars;

	public UpdatePlayerCredits(final int credits, final int blackDollars) {
		super((byte) -105);
		Credits = credits;
		BlackDollars = blackDollars;
	}
}

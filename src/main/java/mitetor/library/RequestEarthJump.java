package mitetor.library;

/**
 * Jump to Earth, or to my corporation's headquarters when CorpHQ is set.
 */
public class RequestEarthJump extends Command {
	public final boolean CorpHQ;

	public RequestEarthJump(final boolean corpHQ) {
		super((byte) 9);
		CorpHQ = corpHQ;
	}
}

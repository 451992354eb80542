package mitetor.library;

/**
 * A numbered notice; NoticeType.getDescription gives its text.
 */
public class Notice extends Command {
	public final byte Notice;

	public Notice(final byte notice) {
		super((byte) -120);
		Notice = notice;
	}
}

package mitetor.library;

/**
 * A chat line, both ways. Channels: 0 and 10 general, 1 corp, 2 sector, 3 private, 4 alliance,
 * 5 system, 6 commands to the server (":hyperdrive"), 8 market, 9 market events. Snd and Rec are
 * the sender's and receiver's names, empty when there is none; the server fills them in.
 */
public class ChatMessage extends Command {
	public final byte Channel;
	public String Snd;
	public String Rec;
	public String Message;

	public ChatMessage(final byte channel, final String message) {
		super((byte) -66);
		Channel = channel;
		Message = message;
		Snd = "";
		Rec = "";
	}

	/**
	 * The line as logged, from the current Message: "[b]Corp [y]Ann[w]: hello". A private line reads
	 * "[v]Ann > Bob[w]: hello"; a line without a sender is the bare Message.
	 */
	public final String getText() {
		if (Snd.length() == 0) return Message;

		final StringBuilder sb = new StringBuilder(Message.length() + 40);
		switch (Channel) {
			case 1: sb.append("[b]Corp "); break;
			case 2: sb.append("[gr]Sector "); break;
			case 4: sb.append("[b]Alliance "); break;
			case 8: sb.append("[g]Market "); break;
		}

		if (Channel == 3) sb.append("[v]").append(Snd).append(" > ").append(Rec);
		else sb.append("[y]").append(Snd);

		sb.append("[w]: ").append(Message);
		return sb.toString();
	}
}

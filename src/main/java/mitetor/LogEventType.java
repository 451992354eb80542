package mitetor;

/**
 * Event types of LogEvent: 0 goes to the event log only, 1 messages for the player, 2 server
 * notices, 8 actions around the ship, and CHAT plus the channel for a chat message, so the
 * channel can be told from the type.
 */
public final class LogEventType
{
	public static final byte CHAT = 16;

	public static final byte getEventType(byte channel)
	{
		return (byte) (CHAT + channel);
	}
}

package mitetor;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * One line for the event log and chat. The text may hold the colour tags [y] [g] [w] [gr] [r] [b]
 * [v] and <b>..</b>; Span shows the text coloured and bold as they say, without the tags.
 */
public final class LogEvent
{
	private static final String[] TAGS = { "[y]", "[g]", "[w]", "[gr]", "[r]", "[b]", "[v]" };
	private static final int[] COLORS = { 0xFFFFFF40, 0xFF40FF40, 0xFFFFFFFF, 0xFFA0A0A0, 0xFFFF5050, 0xFF50A0FF, 0xFFD070FF };

	/** The text without its tags. */
	public final String Text;
	/** LogEventType: 0 goes to the event log only. */
	public final byte Event;
	public final CharSequence Span;
	/** Above 0, the line stays pinned at the bottom of the log for that many refreshes. */
	public int Shticky;

	public LogEvent(String text, byte eventType)
	{
		Event = eventType;
		Span = render(text);
		Text = Span.toString();
	}

	private static final CharSequence render(String text)
	{
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		int color = 0xFFFFFFFF;
		boolean bold = false;
		int start = 0;

		for (int i = 0; i < text.length();)
		{
			String tag = null;
			int newColor = color;
			boolean newBold = bold;

			if (text.startsWith("<b>", i))
			{
				tag = "<b>";
				newBold = true;
			}
			else if (text.startsWith("</b>", i))
			{
				tag = "</b>";
				newBold = false;
			}
			else
			{
				for (int k = 0; k < TAGS.length; k++)
				{
					if (text.startsWith(TAGS[k], i))
					{
						tag = TAGS[k];
						newColor = COLORS[k];
						break;
					}
				}
			}

			if (tag == null)
			{
				sb.append(text.charAt(i++));
			}
			else
			{
				style(sb, start, color, bold);
				start = sb.length();
				color = newColor;
				bold = newBold;
				i += tag.length();
			}
		}
		style(sb, start, color, bold);
		return sb;
	}

	private static final void style(SpannableStringBuilder sb, int start, int color, boolean bold)
	{
		if (sb.length() > start)
		{
			sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (bold) sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}

package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.ChatMessage;

/** Chat, and the channel filters, ignore list and profanity filter that incoming lines pass. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private Harness _h;
	private int _said;

	@After
	public void close() {
		GameSettings.Ignore.clear();
		GameSettings.General = GameSettings.MarketEvents = true;
		ProfanityFilter.FilterLevel = 1;
		if (_h != null) _h.close();
	}

	private String lines() {
		return _h.text(R.id.chat_lines);
	}

	private void send(final String text) throws Exception {
		_h.type(_h.view(R.id.chat_input), text);
		_h.click(_h.view(R.id.chat_send));
	}

	/** Another pilot's line, pushed by the server; followed by a marker line, so once that shows the first was handled. */
	private void hear(final int channel, final String from, final String text) throws Exception {
		final ChatMessage m = new ChatMessage((byte) channel, text);
		m.Snd = from;
		Harness.Server.broadcast(m);
		final String marker = "marker " + (++_said);
		final ChatMessage after = new ChatMessage((byte) 2, marker);
		after.Snd = "Amy";
		Harness.Server.broadcast(after);
		_h.await(() -> lines().contains(marker), marker);
	}

	private void openChatFilters() throws Exception {
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_chatfilter));
		assertTrue(_h.shown(R.id.filterdialog));
	}

	@Test
	public void chatSendsOnChannelsAndPrivatelyAndAnswersVersion() throws Exception {
		_h = Harness.inGame();
		final String me = Game.getMyPlayer().Name;
		_h.click(_h.view(R.id.tab_chat));
		assertTrue(_h.shown(R.id.chatdialog));
		int mark = Harness.mark();
		send("hello all");
		assertEquals(0, _h.sent(ChatMessage.class, mark).Channel);
		_h.await(() -> lines().contains(me + ": hello all"), "the general line");
		assertEquals("", _h.text(R.id.chat_input));

		_h.click(_h.view(R.id.chat_channel));
		assertEquals("Corp", _h.text(R.id.chat_channel));
		send("corp news");
		_h.await(() -> lines().contains("Corp " + me + ": corp news"), "the corp line");
		mark = Harness.mark();
		send("/" + me + " psst");
		assertEquals(3, _h.sent(ChatMessage.class, mark).Channel);
		_h.await(() -> lines().contains(me + " > " + me + ": psst"), "the private line");

		mark = Harness.mark();
		Harness.Server.broadcast(new ChatMessage((byte) 5, "Admin asks " + me + " for the version"));
		assertEquals("Sir! I'm using " + GameActivity.Version + ", Sir!", _h.sent(ChatMessage.class, mark).Message);
	}

	/** A channel turned off hides other pilots' lines on it, but not sender-less ones; market events go regardless of sender. */
	@Test
	public void channelFiltersHideOtherPilotsLines() throws Exception {
		_h = Harness.inGame();
		openChatFilters();
		_h.click(_h.view(R.id.button_0));
		assertEquals("General: OFF", _h.text(R.id.button_0));
		_h.click(_h.view(R.id.button_4));
		assertEquals("Market Events: OFF", _h.text(R.id.button_4));
		hear(10, "Zed", "general chatter");
		hear(0, "", "server says hi");
		hear(9, "", "auction closed");
		assertFalse(lines().contains("general chatter"));
		assertTrue(lines().contains("server says hi"));
		assertFalse(lines().contains("auction closed"));
		_h.click(_h.view(R.id.button_0));
		hear(0, "Zed", "general again");
		assertTrue(lines().contains("Zed: general again"));
	}

	/** The ignore list drops a pilot whatever the case; LO blocks whole bad words, OFF nothing, HI more words and words holding a LO word. */
	@Test
	public void ignoreListAndProfanityFilterLevels() throws Exception {
		_h = Harness.inGame();
		GameSettings.Ignore.add("ZED");
		hear(0, "Zed", "let me in");
		assertFalse(lines().contains("let me in"));

		final String blocked = "Bob: [BLOCKED POTENTIAL PROFANITY: MENU -> FILTERS]";
		openChatFilters();
		assertEquals("Profanity Filter: LO", _h.text(R.id.button_7));
		hear(0, "Bob", "what the crap");
		assertTrue(lines().contains(blocked) && !lines().contains("what the"));
		hear(0, "Bob", "you idiot, crappy");
		assertTrue(lines().contains("Bob: you idiot, crappy"));
		_h.click(_h.view(R.id.button_7));
		assertEquals("Profanity Filter: OFF", _h.text(R.id.button_7));
		hear(0, "Bob", "crap again");
		assertTrue(lines().contains("Bob: crap again"));
		_h.click(_h.view(R.id.button_7));
		assertEquals("Profanity Filter: HI", _h.text(R.id.button_7));
		hear(0, "Bob", "stupid one");
		hear(0, "Bob", "crappy two");
		hear(0, "Bob", "hello there");
		assertFalse(lines().contains("stupid one") || lines().contains("crappy two"));
		assertTrue(lines().contains("Bob: hello there"));
	}
}

/*
 * Drives the in-game HUD through Harness: each test logs a fresh account into the game, then
 * checks the status texts, the event log view, the manual jump dialog and the Earth and Corp HQ
 * jump buttons against what the client shows and what commands reach the server. Server broadcasts
 * change the player's state mid-test. Harness.mark() fences the server's list of received commands
 * so each check only sees commands sent after a chosen point. Every wait goes through
 * Harness.await, which pumps the main looper, so assertions after a click see what the click and
 * any server reply produced.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestRepairBlackDollar;
import mitetor.library.RequestMove;
import mitetor.library.UpdatePlayerCooldowns;
import mitetor.library.UpdatePlayerCredits;

/** The HUD, the event log, the manual jump dialog, Earth and Corp HQ jumps. */
@RunWith(RobolectricTestRunner.class)
public class HudTest {
	private Harness _h;

	/**
	 * Runs after every test, failed ones too, so the activity is paused and destroyed before the
	 * next test builds its own.
	 */
	@After
	public void close() {
		if (_h != null) _h.close();
	}

	/** The event log's last line. */
	private TextView lastLine() {
		// Relies on the log keeping its newest line last; on an empty log getChildAt(-1) gives
		// null and the caller fails with a NullPointerException rather than an assertion.
		final ViewGroup list = _h.view(R.id.eventloglist);
		return (TextView) list.getChildAt(list.getChildCount() - 1);
	}

	@Test
	public void hudShowsLocationMoneyCargoHullTimersFpsAndPing() throws Exception {
		// The expected strings fix the HUD's formatting: credits with a dollar sign and thousands
		// separator, the other counts as bare numbers, and an empty radioactives field.
		_h = Harness.inGame();
		assertEquals("[ Sector 39,39 ]", _h.text(R.id.sectorlocation));
		assertEquals("$5,000", _h.text(R.id.status_credits));
		assertEquals("20", _h.text(R.id.status_blackdollars));
		assertEquals("200", _h.text(R.id.status_hull));
		assertEquals("5", _h.text(R.id.status_organics));
		assertEquals("3", _h.text(R.id.status_gas));
		assertEquals("10", _h.text(R.id.status_metals));
		assertEquals("", _h.text(R.id.status_radioactives));
		assertEquals("JUMP\nREADY", _h.text(R.id.jump_status));
		// FPS and ping are filled in by a periodic refresh, so this waits instead of asserting;
		// (?s) lets the trailing .* run across the later lines of the text, and [1-9]\d* demands a
		// nonzero frame rate.
		_h.await(() -> _h.text(R.id.memorystatus).matches("(?s)FPS: [1-9]\\d*\nPing: \\d+ ms\n.*"), "FPS and ping");

		// Each timer shows the seconds left of its own cooldown (some may have passed).
		Harness.Server.broadcast(new UpdatePlayerCooldowns(9500, 19500, 29500, 39500));
		// The four values are milliseconds, paired in order with attack, jump, harvest and repair;
		// 9500 shows as 9 at first and may drop by the time it is read, hence [5-9], and likewise
		// 19500 gives 1[5-9]. One update sets all four, so waiting on the attack timer is enough.
		_h.await(() -> !_h.text(R.id.status_attacktime).isEmpty(), "the timers");
		assertTrue(_h.text(R.id.status_attacktime).matches("[5-9]"));
		assertTrue(_h.text(R.id.jump_time).matches("1[5-9]"));
		assertTrue(_h.text(R.id.status_harvesttime).matches("2[5-9]"));
		assertTrue(_h.text(R.id.status_repairtime).matches("3[5-9]"));
		// While the jump cooldown runs, the ready label is cleared and the seconds left show in
		// jump_time instead.
		assertEquals("", _h.text(R.id.jump_status));
	}

	@Test
	public void eventLogShowsColouredEventsNewestLastExpandsOnTouchAndKeepsStickyLines() throws Exception {
		_h = Harness.inGame();
		assertTrue(_h.log().contains("Arrived in Sector 39,39"));
		// A short click only logs a hint; the Earth jump itself needs a long press, which the last
		// test uses.
		_h.click(_h.view(R.id.button_earthjump));
		assertEquals("Long-Press button to Earth Jump!", lastLine().getText().toString());
		assertEquals(0xFFFFFF40, Harness.colour(lastLine()));

		final View scroll = _h.view(R.id.eventlogscroll);
		final int collapsed = scroll.getLayoutParams().height;
		// The touch goes straight to the scroll view, not through the activity: ACTION_DOWN
		// expands it to MATCH_PARENT and ACTION_UP restores the height saved before.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, scroll.getLayoutParams().height);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(collapsed, scroll.getLayoutParams().height);

		// A sticky line stays at the bottom while its count lasts; later lines go above it.
		final LogEvent sticky = new LogEvent("[g]Pinned", (byte) 0);
		// The count is set before addEvent; at 1000 it outlasts the pumps here, so the next hint
		// is placed above the pinned line.
		sticky.Shticky = 1000;
		_h.Activity.addEvent(sticky);
		_h.click(_h.view(R.id.button_earthjump));
		// The [g] markup is gone from the shown text and becomes a colour span on the first
		// character, which Harness.colour reads.
		assertEquals("Pinned", lastLine().getText().toString());
		assertEquals(0xFF40FF40, Harness.colour(lastLine()));
		// With a count of 1 the line's hold runs out during the 500 ms pump, so the next hint
		// becomes the last line.
		sticky.Shticky = 1;
		_h.pump(500);
		_h.click(_h.view(R.id.button_earthjump));
		assertEquals("Long-Press button to Earth Jump!", lastLine().getText().toString());
	}

	@Test
	public void longPressOnJumpOpensTheJumpDialogWhichTakesOnlyOpenJumpsWhenTheDriveIsReady() throws Exception {
		_h = Harness.inGame();
		// performLongClick returns true only when a long-click listener took the event, so this
		// also checks the jump timer has one.
		assertTrue(_h.view(R.id.jump_time).performLongClick());
		_h.pump(250);
		assertTrue(_h.shown(R.id.jumpdialog));
		assertEquals("north", _h.text(R.id.button_jump1));
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.jumpdialog, R.id.button_jump1)); // closed from Earth
		assertTrue(_h.shown(R.id.jumpdialog));
		// Direction 3 is open from Earth: the dialog closes, RequestMove carries 3, and the ship
		// goes from 39,39 to 40,39.
		_h.click(_h.view(R.id.jumpdialog, R.id.button_jump3));
		assertFalse(_h.shown(R.id.jumpdialog));
		assertEquals(3, _h.sent(RequestMove.class, mark).Direction);
		_h.await(() -> _h.text(R.id.sectorlocation).equals("[ Sector 40,39 ]"), "the jump east");

		// While the drive cools down no jump goes out.
		_h.view(R.id.jump_time).performLongClick();
		// The drive is still cooling after the jump, so direction 7 leaves the dialog open and
		// sends nothing; only button_close closes it.
		_h.click(_h.view(R.id.jumpdialog, R.id.button_jump7));
		assertTrue(_h.shown(R.id.jumpdialog));
		_h.click(_h.view(R.id.jumpdialog, R.id.button_close));
		assertFalse(_h.shown(R.id.jumpdialog));
		int moves = 0;
		// Exactly one RequestMove since the mark, the eastward jump, shows that neither the
		// refused north press nor the press during cooldown reached the server.
		for (Object c : Harness.Server.getReceived().subList(mark, Harness.mark())) if (c instanceof RequestMove) moves++;
		assertEquals(1, moves);
	}

	@Test
	public void earthAndCorpJumpsAndTheHudRepairCostTwoBlackDollars() throws Exception {
		_h = Harness.inGame();
		int mark = Harness.mark();
		_h.click(_h.view(R.id.button_earthjump));
		assertTrue(_h.log().contains("Long-Press button to Earth Jump!"));
		// Tapping one's own row opens the ship dialog, which has its own Earth and Corp HQ jump
		// buttons.
		_h.click(_h.row(Game.getMyPlayer().Name));
		_h.click(_h.view(R.id.shipdialog, R.id.button_earthjump));
		assertTrue(_h.log().contains("You are already at Earth!"));
		assertNull(Harness.received(RequestEarthJump.class, mark));

		_h.click(_h.view(R.id.shipdialog, R.id.button_corpjump));
		// The Corp HQ jump goes out as RequestEarthJump with CorpHQ set, and the dialog closes
		// once it is sent.
		assertTrue(_h.sent(RequestEarthJump.class, mark).CorpHQ);
		assertFalse(_h.shown(R.id.shipdialog));
		// Each jump costs 2 BlackDollars: 20 becomes 18 after Corp HQ at 39,40, then 16 after the
		// long-press Earth jump back to 39,39.
		_h.await(() -> _h.text(R.id.sectorlocation).equals("[ Sector 39,40 ]") && _h.text(R.id.status_blackdollars).equals("18"), "the Corp HQ jump");
		assertTrue(_h.view(R.id.button_earthjump).performLongClick());
		_h.await(() -> _h.text(R.id.sectorlocation).equals("[ Sector 39,39 ]") && _h.text(R.id.status_blackdollars).equals("16"), "the Earth jump");

		// With fewer than 2 BlackDollars neither jump is asked for; the purchases open instead.
		Harness.Server.broadcast(new UpdatePlayerCredits(Game.Credits, 1));
		_h.await(() -> _h.text(R.id.status_blackdollars).equals("1"), "one BlackDollar");
		// A fresh mark, so the two jumps already sent don't count against the refusals below.
		mark = Harness.mark();
		_h.view(R.id.button_earthjump).performLongClick();
		_h.pump(250);
		assertTrue(_h.log().contains("Earth Jump requires 2 BlackDollars!"));
		assertTrue(_h.shown(R.id.purchasedialog));
		_h.click(_h.row(Game.getMyPlayer().Name));
		_h.click(_h.view(R.id.shipdialog, R.id.button_corpjump));
		assertTrue(_h.log().contains("Corp HQ Jump costs 2 BlackDollars!"));
		assertTrue(_h.shown(R.id.purchasedialog));
		assertNull(Harness.received(RequestEarthJump.class, mark));
		// The HUD repair button applies the same 2 BlackDollar check and sends no
		// RequestRepairBlackDollar.
		_h.click(_h.view(R.id.button_repair_blackdollars));
		assertTrue(_h.log().contains("BlackDollar Repair requires 2 BlackDollars"));
		assertNull(Harness.received(RequestRepairBlackDollar.class, mark));
	}
}

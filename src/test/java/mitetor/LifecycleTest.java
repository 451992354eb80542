/*
 * Checks what outlives the activity: pausing logs out and drops the connection, resuming
 * reconnects to the main menu, only the currently registered activity handles events, and saved
 * accounts and settings return after a simulated restart. restart() closes the activity, resets
 * the static settings and empties AccountManager before building a new Harness, so whatever comes
 * back must have been saved and reloaded by the new activity. Teardown resets the same statics
 * because they live on in the test JVM between tests.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mitetor.client.R;
import mitetor.library.RequestLogout;

/** What outlives the activity, and the Mode gate that pausing and resuming rest on. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	private Harness _h, _newer;

	@After
	public void close() {
		if (_newer != null) _newer.close();
		if (_h != null) _h.close();
		defaults();
	}

	/** The settings these tests change, back at the values a fresh process starts with. */
	private static void defaults() {
		GameSettings.Invites = true;
		GameSettings.HideAlly = false;
		GameSettings.EventLog_Movement = 0;
		Sound.setSOUND((byte) 3);
		GameSurfaceView.BackgroundImg = 0;
		ProfanityFilter.FilterLevel = 1;
	}

	/** Ends the program and starts it again: only what was saved comes back. */
	private void restart() throws Exception {
		_h.close();
		defaults();
		// Loading from a preferences file named "empty" clears the accounts held in memory, so the
		// two accounts asserted later can only come from the new activity's own load.
		AccountManager.load(RuntimeEnvironment.getApplication().getSharedPreferences("empty", 0));
		_h = new Harness();
	}

	@Test
	public void pauseLogsOutAndResumeReconnectsOnTheMainMenu() throws Exception {
		_h = Harness.inGame();
		final int mark = Harness.mark();
		_h.Controller.pause();
		// Pausing sends RequestLogout with DefendSector false, moves Mode to 3 and closes the
		// connection.
		assertFalse(_h.sent(RequestLogout.class, mark).DefendSector);
		assertEquals(3, Mode.getMode());
		assertFalse(Game.Network.isConnected());
		_h.Controller.resume();
		_h.await(() -> _h.shown(R.id.mainmenulayout) && _h.text(R.id.status).equals("Connected to server"), "the main menu, connected");
		assertEquals(1, Mode.getMode());
	}

	@Test
	public void onlyTheRegisteredActivityProcessesEvents() throws Exception {
		_h = new Harness();
		final GameActivity first = _h.Activity;
		_h.Controller.pause();
		// Game.Network.Status serves as the sign that an event was handled; while paused the
		// activity's events are dropped.
		first.addEvent("Dropped", (byte) 1);
		assertNotEquals("Dropped", Game.Network.Status);
		_h.Controller.resume();
		_h.await(() -> Game.Network.IV != null, "the new handshake");
		first.addEvent("Taken", (byte) 1);
		assertEquals("Taken", Game.Network.Status);

		// A newer activity takes over; the old one's late teardown leaves it alone.
		_newer = new Harness();
		// Building the newer Harness registers its activity, so the first one's events are dropped
		// again.
		first.addEvent("Stale", (byte) 1);
		assertNotEquals("Stale", Game.Network.Status);
		// Closing the old activity must not log out or disconnect the newer one, as the Mode and
		// connection checks show.
		_h.close();
		_h = null;
		assertEquals(1, Mode.getMode());
		assertTrue(Game.Network.isConnected());
		_newer.Activity.addEvent("Live", (byte) 1);
		assertEquals("Live", Game.Network.Status);
	}

	@Test
	public void savedAccountsSurviveARestart() throws Exception {
		_h = new Harness();
		final String first = _h.createAccount();
		final String second = _h.createAccount();
		restart();
		_h.click(_h.view(R.id.button_login));
		_h.click(_h.view(R.id.button_server0));
		assertEquals(second, _h.text(R.id.loginname));
		assertEquals("secret77", _h.text(R.id.loginpassword));
		assertEquals(2, AccountManager.count());
		// Index 1 holds the earlier account; the newer one is the one prefilled in the login form.
		assertEquals(first, AccountManager.get(1).Name);
	}

	@Test
	public void settingsOfEachKindSurviveARestart() throws Exception {
		_h = new Harness();
		// Back leads to the settings buttons; the clicks below each change one kind of setting: a
		// toggle, the sound level, the background, the profanity filter level and two entity
		// filter options.
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_invites));
		_h.click(_h.view(R.id.button_sound));
		_h.click(_h.view(R.id.button_background));
		_h.click(_h.view(R.id.button_chatfilter));
		_h.click(_h.view(R.id.filterdialog, R.id.button_7));
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_entityfilter));
		_h.click(_h.view(R.id.filterdialog, R.id.button_2));
		_h.click(_h.view(R.id.filterdialog, R.id.button_6));
		restart();
		_h.key(KeyEvent.KEYCODE_BACK);
		// Each expected label is one step away from the value defaults() set before the restart.
		assertEquals("See Invites: OFF", _h.text(R.id.button_invites));
		assertEquals("Sound: MID", _h.text(R.id.button_sound));
		assertEquals("Background 1", _h.text(R.id.button_background));
		_h.click(_h.view(R.id.button_chatfilter));
		assertEquals("Profanity Filter: OFF", _h.text(R.id.filterdialog, R.id.button_7));
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_entityfilter));
		assertEquals("Hide Allies: ON", _h.text(R.id.filterdialog, R.id.button_2));
		assertEquals("Log Moves: PLAYERS", _h.text(R.id.filterdialog, R.id.button_6));
	}
}

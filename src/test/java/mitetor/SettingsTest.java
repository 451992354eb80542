package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.RequestLogout;

/** Help, the settings dialog with the Back and Menu keys, and the list and log filters. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Harness _h;

	@After
	public void close() {
		// Puts back every static setting that these tests change, so later tests start from the
		// defaults.
		GameSettings.Invites = GameSettings.Trades = GameSettings.Visuals = true;
		GameSettings.PortraitView = GameSettings.HideEnemy = false;
		GameSettings.EventLog_Movement = 0;
		Sound.setSOUND((byte) 3);
		Sound.setMUSIC((byte) 3);
		GameSurfaceView.BackgroundImg = 0;
		NetworkManager.DefendSector = false;
		if (_h != null) _h.close();
	}

	@Test
	public void helpOpensFromItsTabAndFromTheSettings() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.view(R.id.tab_help));
		assertTrue(_h.shown(R.id.helpdialog));
		assertTrue(_h.text(R.id.help_text).startsWith("IN THE GAME"));
		_h.click(_h.view(R.id.helpdialog, R.id.button_close));
		assertFalse(_h.shown(R.id.helpdialog));
		// Back opens the settings dialog, whose tutorial button replaces it with the help dialog
		// at a different page.
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.settingsdialog, R.id.button_tutorial));
		assertTrue(_h.shown(R.id.helpdialog));
		assertFalse(_h.shown(R.id.settingsdialog));
		assertTrue(_h.text(R.id.help_text).startsWith("MAIN MENU"));
	}

	@Test
	public void settingsToggleOpenFiltersAndExit() throws Exception {
		_h = Harness.inGame();
		// The Menu key toggles the settings dialog: the first press opens it and the second closes
		// it.
		_h.menuKey();
		assertTrue(_h.shown(R.id.settingsdialog));
		_h.menuKey();
		assertFalse(_h.shown(R.id.settingsdialog));
		_h.key(KeyEvent.KEYCODE_BACK);
		assertTrue(_h.shown(R.id.settingsdialog));
		final int[] buttons = { R.id.button_invites, R.id.button_trades, R.id.button_visuals, R.id.button_sound, R.id.button_music, R.id.button_background };
		final String[] after = { "See Invites: OFF", "See Trades: OFF", "Visuals: OFF", "Sound: MID", "Music: MID", "Background 1" };
		for (int i = 0; i < buttons.length; i++) {
			_h.click(_h.view(buttons[i]));
			// A single press takes each setting from its default to the shown text, with sound and
			// music going to MID.
			assertEquals(after[i], _h.text(buttons[i]));
		}
		assertFalse(GameSettings.Invites || GameSettings.Trades || GameSettings.Visuals);

		_h.click(_h.view(R.id.button_entityfilter));
		// The filter dialog replaces the settings dialog, and Back closes it.
		assertTrue(_h.shown(R.id.filterdialog) && !_h.shown(R.id.settingsdialog));
		assertEquals("Two Columns: OFF", _h.text(R.id.button_0));
		_h.key(KeyEvent.KEYCODE_BACK);
		assertFalse(_h.shown(R.id.filterdialog));
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_chatfilter));
		assertEquals("General: ON", _h.text(R.id.button_0));

		_h.key(KeyEvent.KEYCODE_BACK);
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_exit_menu));
		// Leaving to the menu keeps the connection (IV is set), so the test logs in again before
		// exiting the game.
		_h.await(() -> Mode.getMode() == 1 && _h.shown(R.id.mainmenulayout) && Game.Network.IV != null, "the main menu");
		_h.logIn();
		_h.key(KeyEvent.KEYCODE_BACK);
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.button_exit_game));
		// A normal exit asks the server for no defence of the sector.
		assertFalse(_h.sent(RequestLogout.class, mark).DefendSector);
		assertTrue(_h.Activity.isFinishing());
	}

	/** A defensive exit is refused away from a friendly garrison and tells the server to defend at one. */
	@Test
	public void defensiveExitOnlyAtAFriendlyGarrison() throws Exception {
		_h = Harness.inGame();
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_exit_defend));
		assertTrue(_h.log().contains("Defensive Exit only at friendly Garrisons"));
		assertFalse(_h.Activity.isFinishing());
		_h.key(KeyEvent.KEYCODE_BACK);
		// The jump to sector 5, which makes the second defensive exit go through.
		_h.jump(5);
		_h.key(KeyEvent.KEYCODE_BACK);
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.button_exit_defend));
		assertTrue(_h.sent(RequestLogout.class, mark).DefendSector);
		assertTrue(_h.Activity.isFinishing());
	}

	@Test
	public void listAndLogFiltersHideEnemiesCycleResetAndSwitchToPortrait() throws Exception {
		_h = Harness.inGame();
		_h.jump(4);
		// Vega's ship appears in the list once the jump to sector 4 is done.
		_h.await(() -> _h.row("Vega") != null, "Vega's ship");
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(R.id.button_entityfilter));
		_h.click(_h.view(R.id.button_3));
		assertEquals("Hide Enemies: ON", _h.text(R.id.button_3));
		assertNull(_h.row("Vega"));
		_h.click(_h.view(R.id.button_6));
		assertEquals("Log Moves: PLAYERS", _h.text(R.id.button_6));
		// The reset button puts both Hide Enemies and Log Moves back and shows Vega again.
		_h.click(_h.view(R.id.button_9));
		assertEquals("Hide Enemies: OFF", _h.text(R.id.button_3));
		assertEquals("Log Moves: ALL", _h.text(R.id.button_6));
		assertNotNull(_h.row("Vega"));
		assertEquals("Portrait View", _h.text(R.id.button_1));
		_h.click(_h.view(R.id.button_1));
		assertTrue(GameSettings.PortraitView);
		// Switching to portrait finishes the activity.
		assertTrue(_h.Activity.isFinishing());
	}
}

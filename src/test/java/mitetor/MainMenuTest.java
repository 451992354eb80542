/*
 * Exercises the main menu on a client that is connected but not logged in: the start screen, the
 * server list, the login and new-account forms with their checks, the EULA dialog, the link
 * buttons and Exit. The private helpers fill a form, submit it and wait until R.id.status shows
 * the expected text, so each check's outcome is read from that status line. Harness.mark() paired
 * with assertNull shows when a refused form sent nothing to the server. Teardown restores
 * MainMenuDialog.SaveLogin because one test turns it off and the static would carry into later
 * tests.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mitetor.client.R;
import mitetor.library.RequestLogin;

/** The main menu, and the form checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Harness _h;

	@After
	public void close() {
		MainMenuDialog.SaveLogin = true;
		if (_h != null) _h.close();
	}

	/**
	 * Native graphics lets Play.screen capture real pixels, so two captures can be compared with
	 * sameAs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startShowsVersionStatusMotdAndTheSplash() throws Exception {
		_h = new Harness();
		_h.await(() -> _h.text(R.id.motd).length() > 0 && _h.text(R.id.status).equals("Connected to server"), "status and MOTD");
		assertTrue(_h.text(R.id.version).startsWith("Client v"));
		// The splash shows through behind the menu: screens drawn a moment apart differ while it moves.
		_h.await(() -> _h.Activity.findViewById(android.R.id.content).getWidth() > 0, "the layout");
		// Captures are compared with the first one until one differs; if the splash never moves,
		// await fails after 10 s.
		final Bitmap first = Play.screen(_h.Activity);
		_h.await(() -> !Play.screen(_h.Activity).sameAs(first), "the splash moving");
	}

	@Test
	public void serverListFillsTheSlotsAndDisablesClosedServers() throws Exception {
		_h = new Harness();
		_h.click(_h.view(R.id.button_login));
		assertTrue(_h.shown(R.id.serverdialog));
		// The slots fill only once the list arrives from the server, so the test waits for the
		// fifth slot's name before reading the others.
		_h.await(() -> _h.text(R.id.button_server4).equals("Draco"), "the server list");
		assertEquals("Sol", _h.text(R.id.button_server0));
		assertTrue(_h.text(R.id.info_server0).startsWith("Launched 2012\nStandard rules\n"));
		_h.pump(300);
		final View info = _h.view(R.id.info_server0);
		// The info text must fit inside its parent: its bottom may not pass the parent's height
		// after the layout pass run by the pump above.
		assertTrue("the third info line is cut off", info.getBottom() <= ((View) info.getParent()).getHeight());
		assertTrue(_h.view(R.id.button_server0).isEnabled());
		assertEquals("Lyra", _h.text(R.id.button_server3));
		// A closed server keeps its name, but its button is disabled.
		assertFalse(_h.view(R.id.button_server3).isEnabled());
	}

	@Test
	public void loginReachesTheGameAndSavesTheAccount() throws Exception {
		_h = new Harness();
		final String name = _h.createAccount();
		_h.logIn();
		assertEquals(2, Mode.getMode());
		assertEquals(name, AccountManager.getLastAccount().Name);
		assertTrue(_h.text(R.id.sectorlocation).length() > 0);
	}

	@Test
	public void loginFormListsSavedAccountsAndHonoursTheSaveToggle() throws Exception {
		_h = new Harness();
		final String first = _h.createAccount();
		final String second = _h.createAccount();
		_h.click(_h.view(R.id.button_login));
		_h.click(_h.view(R.id.button_server0));
		assertEquals(second, _h.text(R.id.loginname));
		assertEquals("secret77", _h.text(R.id.loginpassword));
		final ViewGroup list = _h.view(R.id.accountlist);
		assertEquals(2, list.getChildCount());
		final View row = list.getChildAt(1);
		assertEquals(first, ((TextView) row.findViewById(R.id.title)).getText().toString());
		// Clearing the password before clicking the row shows that the row refills both fields
		// from the saved account.
		_h.type(_h.view(R.id.loginpassword), "");
		_h.click(row);
		assertEquals(first, _h.text(R.id.loginname));
		assertEquals("secret77", _h.text(R.id.loginpassword));
		// Turning the save toggle off still records the account name at login, but with an empty
		// password, as the last assertion shows.
		_h.click(_h.view(R.id.logindialog, R.id.button_save));
		_h.click(_h.view(R.id.logindialog, R.id.button_submit));
		_h.await(() -> Mode.getMode() == 2, "the game");
		// The login is saved only after the game starts, so it is awaited rather than asserted.
		_h.await(() -> first.equals(AccountManager.getLastAccount().Name), "the saved login");
		assertEquals("", AccountManager.getLastAccount().Password);
	}

	@Test
	public void loginFormRefusesBadInputBadPasswordAndNoConnection() throws Exception {
		_h = new Harness();
		final int mark = Harness.mark();
		// Bad names and passwords are refused on the client, which assertNull confirms; the wrong
		// password does reach the server, and its reply sets the status.
		logIn("ab", "vegapass", "ACCOUNT NAME INVALID");
		logIn("Vega", "abc", "PASSWORD INVALID");
		assertNull(Harness.received(RequestLogin.class, mark));
		logIn("Vega", "wrongpass", "INVALID ACCOUNT NAME OR PASSWORD");
		// Binding port 0 takes a free port, which is released when the try block ends, so the
		// reconnect on resume has nothing to connect to.
		try (ServerSocket s = new ServerSocket(0)) {
			NetworkManager.Port = s.getLocalPort();
		}
		_h.Controller.pause().resume();
		_h.await(() -> "Connection failed".equals(Game.Network.Status), "the failed connection");
		logIn("Vega", "vegapass", "No Network Connection");
	}

	@Test
	public void newAccountIsSubmittedWithHardcoreAndSaved() throws Exception {
		_h = new Harness();
		final int mark = Harness.mark();
		final String name = Harness.newName();
		_h.click(_h.view(R.id.button_newaccount));
		_h.click(_h.view(R.id.button_hardcore));
		assertEquals("HARDCORE MODE ON", _h.text(R.id.button_hardcore));
		submit(name, "secret77", "secret77", "ACCOUNT CREATED");
		// The new-account login carries NewAccount and Hardcore, and the account is saved with its
		// password.
		final RequestLogin request = Harness.received(RequestLogin.class, mark);
		assertEquals(name, request.Account);
		assertTrue(request.NewAccount && request.Hardcore);
		assertFalse(_h.shown(R.id.newaccountdialog));
		assertEquals(name, AccountManager.getLastAccount().Name);
		assertEquals("secret77", AccountManager.getLastAccount().Password);
	}

	@Test
	public void newAccountFormRefusesEachCheckInOrder() throws Exception {
		_h = new Harness();
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.button_newaccount));
		// Each case fixes the previous fault and breaks one later rule, so the statuses show the
		// checks run in this order; "myZED12pw" holds the name "Zed12" apart from letter case.
		submit("a!", "secret77", "secret77", "ACCOUNT NAME INVALID");
		submit("Zed12", "short1", "short1", "PASSWORD MUST BE 7 OR MORE LENGTH");
		submit("Zed12", "has space", "has space", "PASSWORD IS INVALID");
		submit("Zed12", "secret77", "secret78", "PASSWORDS MUST MATCH");
		submit("Zed12", "myZED12pw", "myZED12pw", "PASSWORD MUST NOT CONTAIN NAME");
		assertNull(Harness.received(RequestLogin.class, mark));
		// Only the duplicate name is refused by the server, so it comes after the assertNull.
		submit("Vega", "secret77", "secret77", "ACCOUNT NAME ALREADY EXISTS");
	}

	@Test
	public void eulaShowsItsPageAcceptClosesAndDeclineExits() throws Exception {
		_h = new Harness();
		_h.click(_h.view(R.id.button_eula));
		assertTrue(_h.shown(R.id.euladialog));
		assertEquals("https://www.game.example/legal/EULA.html", shadowOf((WebView) _h.view(R.id.eulaview)).getLastLoadedUrl());
		// A progress dialog shows while the page loads, and Accept closes it along with the EULA
		// dialog.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		_h.click(_h.view(R.id.euladialog, R.id.button_accept));
		assertFalse(_h.shown(R.id.euladialog));
		assertFalse(progress.isShowing());

		_h.click(_h.view(R.id.button_eula));
		// The manager turns System.exit into a SecurityException that carries the status, so the
		// test keeps running after Decline; checkPermission allows every other action, and finally
		// removes the manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(final Permission p) {
			}

			@Override
			public void checkExit(final int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// performClick is used instead of click because the exit throws before any pump could
			// run.
			_h.view(R.id.euladialog, R.id.button_decline).performClick();
			fail("decline did not end the program");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void linkButtonsOpenHelpAndTheirPages() throws Exception {
		_h = new Harness();
		final View menu = _h.view(R.id.mainmenulayout);
		_h.click(menu.findViewById(R.id.button_tutorial));
		assertTrue(_h.shown(R.id.helpdialog));
		assertTrue(_h.text(R.id.helpdialog, R.id.help_text).startsWith("MAIN MENU"));
		assertOpens("https://www.studio.example/forum/?cat=2", menu.findViewById(R.id.button_forums));
		assertOpens("https://www.studio.example/tib/wiki/", menu.findViewById(R.id.button_wiki));
		// After the two Backs the settings dialog is showing, and the Facebook button is found
		// inside it.
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.key(KeyEvent.KEYCODE_BACK);
		assertTrue(_h.shown(R.id.settingsdialog));
		assertOpens("https://www.facebook.com/examplestudio", _h.view(R.id.settingsdialog, R.id.button_facebook));
	}

	@Test
	public void exitFinishesTheActivity() throws Exception {
		_h = new Harness();
		// Exit finishes the activity and, like pausing, moves Mode to 3 and drops the connection.
		_h.click(_h.view(R.id.mainmenulayout, R.id.button_exit));
		assertTrue(_h.Activity.isFinishing());
		assertEquals(3, Mode.getMode());
		assertFalse(Game.Network.isConnected());
	}

	private void assertOpens(final String url, final View button) throws Exception {
		_h.click(button);
		// getNextStartedActivity takes the oldest intent not yet read, so each call reads the
		// intent its own click started.
		final Intent intent = shadowOf(_h.Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	/** Fills the login form (opening it from the server list if need be), submits it and waits for the status. */
	private void logIn(final String name, final String password, final String status) throws Exception {
		// The form is opened only if it is not already showing, so repeated calls reuse the open
		// dialog with the fields left by the last submit.
		if (!_h.shown(R.id.logindialog)) {
			_h.click(_h.view(R.id.button_login));
			_h.click(_h.view(R.id.button_server0));
		}
		_h.type(_h.view(R.id.loginname), name);
		_h.type(_h.view(R.id.loginpassword), password);
		_h.click(_h.view(R.id.logindialog, R.id.button_submit));
		status(status);
	}

	private void submit(final String name, final String password1, final String password2, final String status) throws Exception {
		_h.type(_h.view(R.id.newaccountname), name);
		_h.type(_h.view(R.id.newaccountpassword1), password1);
		_h.type(_h.view(R.id.newaccountpassword2), password2);
		_h.click(_h.view(R.id.newaccountdialog, R.id.button_submit));
		status(status);
	}

	private void status(final String text) throws Exception {
		// The status must match exactly; any other text times out, and the message includes the
		// event log.
		_h.await(() -> text.equals(_h.text(R.id.status)), "status " + text);
	}
}

package mitetor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import mitetor.client.R;
import mitetor.library.Command;
import mitetor.server.StandInServer;

/**
 * Shared test helper: starts the stand-in server once, creates GameActivity against it the way
 * Robolectric hosts the program, and pumps the main looper until a condition holds.
 */
public final class Harness {
	public static StandInServer Server;
	private static int _accounts;

	public final ActivityController<GameActivity> Controller;
	public final GameActivity Activity;

	public Harness() throws Exception {
		if (Server == null) Server = StandInServer.start(0, 0);
		NetworkManager.Host = "localhost";
		NetworkManager.Port = Server.getTcpPort();
		WebFiles.URL = "http://localhost:" + Server.getHttpPort() + "/";
		Play.playableMusic();
		Controller = Robolectric.buildActivity(GameActivity.class).setup();
		Activity = Controller.get();
		await(() -> Game.Network.IV != null, "handshake");
	}

	/** Runs the looper in real time until the condition holds; fails after 10 s. */
	public void await(final BooleanSupplier condition, final String what) throws Exception {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what + "; log: " + log());
			pump(50);
		}
	}

	public void pump(final long ms) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Thread.sleep(Math.min(ms, 20));
	}

	public <T extends View> T view(final int id) {
		return Activity.findViewById(id);
	}

	public <T extends View> T view(final int parentId, final int id) {
		return Activity.findViewById(parentId).findViewById(id);
	}

	public void click(final View v) throws Exception {
		v.performClick();
		pump(250);
	}

	/** A finger's tap at the view's centre, dispatched through the activity: it lands on whatever is drawn on top there. */
	public void tap(final View v) throws Exception {
		final int[] at = new int[2];
		v.getLocationInWindow(at);
		final float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		final long now = android.os.SystemClock.uptimeMillis();
		Activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		Activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		pump(250);
	}

	public void type(final View field, final String text) {
		((EditText) field).setText(text);
	}

	public String text(final int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public String text(final int parentId, final int id) {
		return ((TextView) view(parentId, id)).getText().toString();
	}

	public boolean shown(final int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	/** The event log's lines, one a line. */
	public String log() {
		final StringBuilder sb = new StringBuilder();
		final ViewGroup list = Activity.findViewById(R.id.eventloglist);
		for (int i = 0; list != null && i < list.getChildCount(); i++) sb.append(((TextView) list.getChildAt(i)).getText()).append('\n');
		return sb.toString();
	}

	/** The id of the player with this name, as the client knows it. */
	public static int playerId(final String name) {
		for (int id = 1; id < 10000; id++) if (Game.State.getPlayer(id) != null && Game.State.getPlayer(id).Name.equals(name)) return id;
		throw new AssertionError("No player " + name);
	}

	/** The event log's newest line that starts with the text, or null. */
	public TextView logLine(final String start) {
		final ViewGroup list = Activity.findViewById(R.id.eventloglist);
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			final TextView line = (TextView) list.getChildAt(i);
			if (line.getText() != null && line.getText().toString().startsWith(start)) return line;
		}
		return null;
	}

	/** The colour of a log line's first character. */
	public static int colour(final TextView line) {
		return ((android.text.Spanned) line.getText()).getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor();
	}

	/** The last command of this class that reached the server, or null. */
	public static <T extends Command> T received(final Class<T> type) {
		T last = null;
		for (Command c : Server.getReceived()) if (type.isInstance(c)) last = type.cast(c);
		return last;
	}

	/** How many commands have reached the server; received(type, mark) and sent(type, mark) look past it. */
	public static int mark() {
		return Server.getReceived().size();
	}

	/** The last command of this class that reached the server after the mark, or null. */
	public static <T extends Command> T received(final Class<T> type, final int mark) {
		final java.util.List<Command> all = Server.getReceived();
		T last = null;
		for (Command c : all.subList(Math.min(mark, all.size()), all.size())) if (type.isInstance(c)) last = type.cast(c);
		return last;
	}

	/** Waits for a command of this class to reach the server after the mark and returns it. */
	public <T extends Command> T sent(final Class<T> type, final int mark) throws Exception {
		await(() -> received(type, mark) != null, type.getSimpleName() + " at the server");
		return received(type, mark);
	}

	/** A name no other test uses. */
	public static String newName() {
		return "Pilot" + (++_accounts) + (System.nanoTime() % 100000);
	}

	/** Creates an account through the new-account form; the server's notice saves the login. */
	public String createAccount() throws Exception {
		final String name = newName();
		click(view(R.id.button_newaccount));
		type(view(R.id.newaccountname), name);
		type(view(R.id.newaccountpassword1), "secret77");
		type(view(R.id.newaccountpassword2), "secret77");
		click(view(R.id.newaccountdialog, R.id.button_submit));
		await(() -> "ACCOUNT CREATED".equals(Game.Network.Status), "account created");
		return name;
	}

	/** Opens the server list, picks the first server and submits the prefilled login form. */
	public void logIn() throws Exception {
		click(view(R.id.button_login));
		click(view(R.id.button_server0));
		click(view(R.id.logindialog, R.id.button_submit));
		await(() -> Mode.getMode() == 2 && Game.getMyShip() != null && Game.MySector != null, "the game");
		pump(500);
	}

	/** A fresh account, logged in and in the game. */
	public static Harness inGame() throws Exception {
		final Harness h = new Harness();
		h.createAccount();
		h.logIn();
		return h;
	}

	/** Presses and releases a hardware key (KeyEvent.KEYCODE_BACK, KEYCODE_MENU...). */
	public void key(final int keyCode) throws Exception {
		Activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
		Activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
		pump(250);
	}

	/** The Menu key. Robolectric's window does not route its key event to the options panel, so this opens the panel as the key does. */
	public void menuKey() throws Exception {
		Activity.openOptionsMenu();
		pump(250);
	}

	/** The entity list row (either column) whose title starts with the text, or null. */
	public View row(final String title) {
		for (final int id : new int[] { R.id.friendlist, R.id.enemylist }) {
			final ViewGroup list = view(id);
			for (int i = 0; i < list.getChildCount(); i++) {
				final TextView t = list.getChildAt(i).findViewById(R.id.title);
				if (t != null && t.getText().toString().startsWith(title)) return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The row of the dialog's item list whose text starts with the item's name, or null. */
	public View itemRow(final int dialogId, final String name) {
		final ViewGroup list = view(dialogId, R.id.itemlist);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i)).getText().toString().startsWith(name)) return list.getChildAt(i);
		}
		return null;
	}

	/** Jumps by hand (long press on the jump button, then a direction 0-7) and waits for the new sector. */
	public void jump(final int direction) throws Exception {
		final Object from = Game.MySector;
		await(() -> Game.MoveCooldownMS <= 0, "the drive");
		view(R.id.jump_time).performLongClick();
		click(view(R.id.jumpdialog, new int[] { R.id.button_jump0, R.id.button_jump1, R.id.button_jump2, R.id.button_jump3, R.id.button_jump4, R.id.button_jump5, R.id.button_jump6, R.id.button_jump7 }[direction]));
		await(() -> Game.MySector != from && Game.getMyShip() != null, "the jump");
		pump(300);
	}

	/** Leaves the way a user leaves: the activity pauses, stops and is destroyed. */
	public void close() {
		Controller.pause().stop().destroy();
	}
}

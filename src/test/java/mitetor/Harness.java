package mitetor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

	public void type(final View field, final String text) {
		((EditText) field).setText(text);
	}

	public String text(final int id) {
		return ((TextView) view(id)).getText().toString();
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

	/** The last command of this class that reached the server, or null. */
	public static <T extends Command> T received(final Class<T> type) {
		T last = null;
		for (Command c : Server.getReceived()) if (type.isInstance(c)) last = type.cast(c);
		return last;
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

	/** Leaves the way a user leaves: the activity pauses, stops and is destroyed. */
	public void close() {
		Controller.pause().stop().destroy();
	}
}

/*
 * Pushes server commands to the client through the harness's server and checks the lines they
 * leave in the event log and the state they set. Several tests push a final notice and wait for
 * its log line, and rely on that line to show the commands pushed before it have been handled. Log
 * lines are matched whole, either by count() over split lines or by the text plus a newline. The
 * version test runs a bare harness without logging in. The other tests start in game. The halt
 * flag and the friend list are static and are reset after each test.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.AttackEvent;
import mitetor.library.ChangeMoneyEvent;
import mitetor.library.ChangePvPFlagEvent;
import mitetor.library.Command;
import mitetor.library.GainItemEvent;
import mitetor.library.GainXPEvent;
import mitetor.library.Handshake;
import mitetor.library.HarvestEvent;
import mitetor.library.Notice;
import mitetor.library.NpcEntity;
import mitetor.library.RemoveEntity;
import mitetor.library.UpdateEntity;
import mitetor.library.UpdatePlayerBuyables;
import mitetor.library.UpdatePlayerStatus;
import mitetor.library.WeaponItem;

/** What the server tells the player; the booster messages. */
@RunWith(RobolectricTestRunner.class)
public class ServerNewsTest {
	/**
	 * The four boosters that log ON and OFF lines; the run-out check also covers ACCELERATE.
	 */
	private static final String[] BOOSTERS = { "HyperDrive", "SuperCharge", "Tactics", "MindSurge" };
	private Harness _h;

	@After
	public void close() {
		// The version test sets PermHalt, and without this reset it would block connections in
		// later tests.
		Game.Network.PermHalt = false;
		GameSettings.Friend.clear();
		if (_h != null) _h.close();
	}

	private static void push(final Command... commands) {
		// Sent in the order given.
		for (Command c : commands) Harness.Server.broadcast(c);
	}

	/** How many log lines are exactly the text. */
	private int count(final String text) {
		int n = 0;
		// Counts exact lines only, so "HyperDrive ON" does not also match a longer line that
		// contains it.
		for (String line : _h.log().split("\n")) if (line.equals(text)) n++;
		return n;
	}

	@Test
	public void wrongServerVersionHaltsTheClient() throws Exception {
		_h = new Harness();
		push(new Handshake((byte) 87, new byte[16]));
		_h.await(() -> _h.text(R.id.status).equals("WRONG VERSION - CLIENT UPDATE REQUIRED"), "the halt");
		// After the halt, Game.Network.IV stays null.
		assertNull(Game.Network.IV);
		// Coming back to the program tries no new connection.
		_h.Controller.pause().resume();
		_h.pump(1000);
		assertNull(Game.Network.IV);
		assertEquals("WRONG VERSION - CLIENT UPDATE REQUIRED", _h.text(R.id.status));
	}

	@Test
	public void serverNewsReachesTheEventLog() throws Exception {
		_h = Harness.inGame();
		final int me = Game.MyShipID;
		final String ship = Game.getMyPlayer().Name + "'s Courier";
		// Added in capitals, while the log lines expect the connect and disconnect of "Vega".
		GameSettings.Friend.add("VEGA");
		push(new Notice((byte) 11),
				new UpdatePlayerStatus(Harness.playerId("Vega"), true), new UpdatePlayerStatus(Harness.playerId("Vega"), false),
				new UpdatePlayerBuyables(0, 0, 0, 0, 0, false, false, false, false, (byte) 10, (byte) 10),
				new ChangePvPFlagEvent(me, true), new ChangePvPFlagEvent(me, false),
				new GainXPEvent(me, 1500), new ChangeMoneyEvent(me, 1234, -2),
				new GainItemEvent(me, new WeaponItem("Plasma Lance", (byte) 20, (byte) 4, (short) 15, (byte) 4, (byte) 100)),
				new UpdateEntity(new NpcEntity(93001, (short) 100, (byte) 1, (byte) 3)), new RemoveEntity(93001, (byte) 2, (byte) 3),
				new UpdateEntity(new NpcEntity(93002, (short) 100, (byte) 1, (byte) 4)), new RemoveEntity(93002, (byte) 1, (byte) -128),
				new UpdateEntity(new NpcEntity(93003, (short) 100, (byte) 1, (byte) 5)), new RemoveEntity(93003, (byte) 7, (byte) 5),
				new Notice((byte) 6));
		// Waits for the line of the last notice pushed, so all the news before it is in the log.
		_h.await(() -> _h.log().contains("Not enough Credits!"), "the news");
		final String log = _h.log();
		for (String line : new String[] { "The server is restarting soon!", "* Vega connected", "* Vega disconnected",
				"* HYPERDRIVE HAS RUN OUT! *", "You are now PvP flagged!", "You are no longer PvP flagged!",
				ship + " | +1,500 XP", ship + " | +$1,234 Credits | -2 BlackDollars",
				"Elite Warrior arrived!", "Elite Warrior jumped east.", "Champion Warrior was destroyed!", "Ancient Warrior was dragged south!" })
			assertTrue(line + " in\n" + log, log.contains(line + "\n"));
		// The item gain is checked apart from the other lines, only for the ship prefix and the
		// item name.
		assertTrue(log.contains(ship + " | +") && log.contains("Plasma Lance"));
		// The XP event also sets the ship's RealXP.
		assertEquals(1500, Game.getMyShip().RealXP);
	}

	@Test
	public void newsOfAShipOrPlayerThisClientDoesNotHoldIsPassedOver() throws Exception {
		_h = Harness.inGame();
		// 99999 is an id the client does not hold.
		final int unknown = 99999, me = Game.MyShipID;
		final ByteArrayOutputStream err = new ByteArrayOutputStream();
		final PrintStream stderr = System.err;
		// Captures stderr so that any exception printed while these commands are handled fails the
		// test. The finally block always restores stderr.
		System.setErr(new PrintStream(err, true));
		try {
			push(new UpdatePlayerStatus(unknown, true), new HarvestEvent(unknown, me), new AttackEvent(unknown, me, (byte) 10, 0),
					new AttackEvent(unknown, me, (byte) 11, 0), new Notice((byte) 11));
			_h.await(() -> _h.log().contains("The server is restarting soon!"), "the news after them");
		} finally {
			System.setErr(stderr);
		}
		assertFalse(err.toString(), err.toString().contains("Exception"));
		// One of the attack events from the unknown ship still logs a grapple line against the own
		// ship.
		assertTrue(_h.log().contains(" GRAPPLES " + Game.getMyPlayer().Name + "'s Courier\n"));
	}

	@Test
	public void boostersAnnounceRunningOutAndOnOffOnlyOnAChange() throws Exception {
		_h = Harness.inGame();
		// Login leaves exactly one ON line for each booster.
		for (String b : BOOSTERS) assertEquals(b + " ON", 1, count(b + " ON"));
		final byte cap = 10;
		// The third update repeats the second, so it must add no line. The second and third
		// updates both have zero counts, but each run-out line is expected only once.
		push(new UpdatePlayerBuyables(5, 5, 5, 5, 5, false, false, false, false, cap, cap),
				new UpdatePlayerBuyables(0, 0, 0, 0, 0, true, true, true, true, cap, cap),
				new UpdatePlayerBuyables(0, 0, 0, 0, 0, true, true, true, true, cap, cap),
				new UpdatePlayerBuyables(0, 0, 0, 0, 0, false, false, false, false, cap, cap),
				new Notice((byte) 11));
		_h.await(() -> _h.log().contains("The server is restarting soon!"), "the updates");
		for (String b : BOOSTERS) {
			assertEquals(b + " OFF", 1, count(b + " OFF"));
			assertEquals(b + " ON", 2, count(b + " ON"));
		}
		for (String b : new String[] { "HYPERDRIVE", "SUPERCHARGE", "TACTICS", "MINDSURGE", "ACCELERATE" })
			assertEquals(b, 1, count("* " + b + " HAS RUN OUT! *"));
	}
}

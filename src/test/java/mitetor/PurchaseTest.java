/*
 * Checks the BlackDollar purchase rows: the labels show counts and states, toggles and buys send
 * their commands, and the top-up buttons open the web store. Each row is found by its index among
 * the rows of the purchase layout, which matches the item id sent to the server. The cost check is
 * driven down to zero BlackDollars to see refusals that send nothing. The test then switches the
 * distribution to Google Play to see the billing refusal. The distribution is static and is put
 * back to open afterwards.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.ChatMessage;
import mitetor.library.RequestBDItemPurchase;

/** The BlackDollar purchases, and the cost check they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * A new in-game harness for each test, closed after it.
	 */
	private Harness _h;

	@After
	public void close() {
		// The cost test sets Google Play, and without this reset later tests would run under it.
		Game.Distribution = Game.DIST_OPEN;
		if (_h != null) _h.close();
	}

	/** A view of the purchase row for the item id. */
	private View row(final int item, final int id) {
		// The index among the purchase rows is the item id, so row 1 is HyperDrive and is sent as
		// PurchaseItemID 1.
		return ((ViewGroup) _h.view(R.id.purchaseitemlayout)).getChildAt(item).findViewById(id);
	}

	private String rowText(final int item, final int id) {
		return ((TextView) row(item, id)).getText().toString();
	}

	@Test
	public void purchasesShowCountsToggleBuyAndTopUpOnTheWebStore() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.view(R.id.tab_blackdollars));
		assertTrue(_h.shown(R.id.purchasedialog));
		assertEquals("HyperDrive (10)", rowText(1, R.id.buy_button));
		assertEquals("ON", rowText(1, R.id.toggle));
		final int mark = Harness.mark();
		_h.click(row(1, R.id.toggle));
		// The toggle goes as a chat command, not a purchase request.
		assertEquals(":hyperdrive", _h.sent(ChatMessage.class, mark).Message);
		_h.await(() -> rowText(1, R.id.toggle).equals("OFF"), "HyperDrive OFF");

		_h.click(row(1, R.id.buy_button));
		assertEquals(1, _h.sent(RequestBDItemPurchase.class, mark).PurchaseItemID);
		// Buying raises the count in the label from 10 to 110 and leaves 10 BlackDollars.
		_h.await(() -> rowText(1, R.id.buy_button).equals("HyperDrive (110)") && _h.text(R.id.status_blackdollars).equals("10"), "the HyperDrive bought");

		_h.click(_h.view(R.id.buy_blackdollars_10));
		// A top-up opens the store page with the player name in the query and finishes the
		// activity.
		assertTrue(shadowOf(_h.Activity).getNextStartedActivity().getDataString().startsWith("https://store.example/tib/blackdollars/?playername=Pilot"));
		assertTrue(_h.Activity.isFinishing());
	}

	/** The cost is checked against the BlackDollars on hand: more is refused unsent, exactly enough goes; billing answers unpaid. */
	@Test
	public void costCheckRefusesWhatTheBlackDollarsDontCover() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.view(R.id.tab_blackdollars));
		final int mark = Harness.mark();
		// Row 13 costs 100, more than is held, so it is refused with a hint and nothing is sent.
		_h.click(row(13, R.id.buy_button));
		assertTrue(_h.log().contains("Requires 100 BlackDollars! Use the +X buttons to add more!"));
		_h.click(row(2, R.id.buy_button));
		_h.await(() -> _h.text(R.id.status_blackdollars).equals("10"), "SuperCharge bought");
		_h.click(row(3, R.id.buy_button));
		// Row 3 costs exactly the last 10, and it goes through.
		_h.await(() -> _h.text(R.id.status_blackdollars).equals("0"), "Tactics bought with the last 10");
		_h.click(row(0, R.id.buy_button));
		// With 0 left, even row 0, which costs 2, is refused.
		assertTrue(_h.log().contains("Requires 2 BlackDollars!"));
		_h.pump(300);
		int bought = 0;
		// Harness.mark() here is the list's current size, so the sublist is everything sent during
		// this test. Only the two paid buys arrive.
		for (Object c : Harness.Server.getReceived().subList(mark, Harness.mark())) if (c instanceof RequestBDItemPurchase) bought++;
		assertEquals(2, bought);
		assertTrue(_h.shown(R.id.purchasedialog));

		Game.Distribution = Game.DIST_GOOGLE_PLAY;
		_h.click(_h.view(R.id.buy_blackdollars_100));
		// Under Google Play the top-up logs that billing is unsupported, starts nothing and keeps
		// the activity open.
		assertTrue(_h.log().contains("Billing is NOT supported!"));
		assertNull(shadowOf(_h.Activity).getNextStartedActivity());
		assertFalse(_h.Activity.isFinishing());
	}
}

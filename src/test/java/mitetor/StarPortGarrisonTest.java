/*
 * Robolectric tests that open the star port at Earth and the garrison one jump south of it. They
 * check the dialogs, the requests the client sends, and what the server's answers change on
 * screen. Each test starts its own in-game Harness and closes it afterwards.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.RequestItemBuy;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.StringUtility;

/** The star port at Earth and the garrison south of it. */
@RunWith(RobolectricTestRunner.class)
public class StarPortGarrisonTest {
	private Harness _h;

	@After
	public void close() {
		if (_h != null) _h.close();
	}

	@Test
	public void starPortSellsAtItsPriceAfterAConfirmationAndRepairs() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.row("StarPort"));
		assertTrue(_h.shown(R.id.starportdialog));
		final String row = ((TextView) _h.itemRow(R.id.starportdialog, "Cargo Pod")).getText().toString();
		// The price is read from the row text after the '$' with the commas dropped, so '$1,200'
		// gives 1200, and the test follows whatever the port charges.
		final int price = Integer.parseInt(row.substring(row.indexOf('$') + 1).replace(",", ""));
		_h.click(_h.itemRow(R.id.starportdialog, "Cargo Pod"));
		_h.click(_h.view(R.id.starportdialog, R.id.button_buy));
		assertEquals("Buy this item for $" + StringUtility.getCommas(price) + "?", _h.text(R.id.buyitemdialog, R.id.prompt));
		int mark = Harness.mark();
		_h.click(_h.view(R.id.buyitemdialog, R.id.button_accept));
		assertEquals(price, _h.sent(RequestItemBuy.class, mark).Price);
		// A new player starts with 5,000 credits, so after the buy the status bar shows 5,000
		// minus the price.
		_h.await(() -> _h.text(R.id.status_credits).equals("$" + StringUtility.getCommas(5000 - price)), "the purchase");
		assertFalse(_h.shown(R.id.buyitemdialog));

		mark = Harness.mark();
		// The ship's hull is still full, so the port refuses the repair and says so in the log.
		_h.click(_h.view(R.id.starportdialog, R.id.button_repair_hull));
		_h.sent(RequestRepairStarPort.class, mark);
		_h.await(() -> _h.log().contains("Hull is already full!"), "the port's answer");
	}

	@Test
	public void garrisonBankTakesAndGivesItemsAndShowsTechAndResearch() throws Exception {
		_h = Harness.inGame();
		// Direction 5 leads to the sector south of Earth, where the garrison stands.
		_h.jump(5);
		_h.click(_h.row("Garrison"));
		assertTrue(_h.shown(R.id.garrisondialog));
		final ViewGroup bank = _h.view(R.id.garrisondialog, R.id.itemlist);
		// The row count is taken before the add so that both waits compare against it, whatever
		// the garrison already holds.
		final int before = bank.getChildCount();
		_h.click(_h.view(R.id.button_add));
		assertEquals("Add Item to Garrison", _h.text(R.id.selectitemdialog, R.id.title));
		_h.click(_h.itemRow(R.id.selectitemdialog, "Basic CPU"));
		_h.click(_h.view(R.id.selectitemdialog, R.id.button_select));
		_h.await(() -> bank.getChildCount() == before + 1, "the item in the garrison");
		_h.click(_h.itemRow(R.id.garrisondialog, "Basic CPU"));
		_h.click(_h.view(R.id.button_remove));
		_h.await(() -> bank.getChildCount() == before, "the item back aboard");

		_h.click(_h.view(R.id.techbutton));
		assertEquals("Garrison II", _h.text(R.id.tech_garrison));
		assertTrue(_h.text(R.id.tech_levels).startsWith("Tech 1: Level "));
		// Opening the tech tab hides the bank layout, and opening the research tab hides the tech
		// layout.
		assertFalse(_h.shown(R.id.banklayout));
		_h.click(_h.view(R.id.researchbutton));
		assertTrue(_h.text(R.id.research_resources).contains("Metals 10"));
		assertFalse(_h.shown(R.id.techlayout));
	}
}

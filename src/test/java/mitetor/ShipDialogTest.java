/*
 * Drives the ship dialog for the own ship and for another pilot's ship, along with the resource
 * dialogs for jettison and transfer. Items are chosen by clicking their row in a dialog's list,
 * then pressing a button there. tapPick does the same by taps, which reach a view only if it is
 * drawn on top. Commands are checked by marking the server's received list before an action and
 * reading what arrived after it. Results that depend on the server, such as sales, pickups and
 * bank moves, are awaited rather than asserted at once.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.RequestAttack;
import mitetor.library.RequestCancelTrade;
import mitetor.library.RequestFollow;
import mitetor.library.RequestResourceJettison;
import mitetor.library.RequestResourceTransfer;

/** The own ship's dialog, another ship's dialog, resource jettison and transfer. */
@RunWith(RobolectricTestRunner.class)
public class ShipDialogTest {
	private Harness _h;

	@After
	public void close() {
		if (_h != null) _h.close();
	}

	/** Selects the item in the dialog's list and presses the button. */
	private void pick(final int dialogId, final String item, final int button) throws Exception {
		// Selects the row first, because the button acts on the selected item.
		_h.click(_h.itemRow(dialogId, item));
		_h.click(_h.view(dialogId, button));
	}

	/** The same by finger taps through the activity, which reach only what is drawn on top. */
	private void tapPick(final int dialogId, final String item, final int button) throws Exception {
		// Uses taps where the select-item dialog sits over the ship dialog.
		_h.tap(_h.itemRow(dialogId, item));
		_h.tap(_h.view(dialogId, button));
	}

	private void accept() throws Exception {
		_h.click(_h.view(R.id.acceptdeclinedialog, R.id.button_accept));
	}

	private void openOwnShip() throws Exception {
		// The own ship is opened from its row in the list, found by the player name.
		_h.click(_h.row(Game.getMyPlayer().Name));
		assertTrue(_h.shown(R.id.shipdialog));
	}

	@Test
	public void ownShipDialogSellsJettisonsBanksAndEquips() throws Exception {
		_h = Harness.inGame();
		openOwnShip();
		assertEquals("Level 1 - Next Level in 100 XP", _h.text(R.id.xp));
		// The own ship shows its own action layout, not the target's.
		assertTrue(_h.shown(R.id.myactionslayout));

		_h.click(_h.view(R.id.inventorybutton));
		pick(R.id.shipdialog, "Lucky Charm", R.id.button_scrap_item);
		// A sale asks first, and only Accept sends it.
		assertTrue(_h.text(R.id.acceptdeclinedialog, R.id.prompt).startsWith("Really sell this"));
		accept();
		// Done when the credits move off $5,000 and the charm has left the list.
		_h.await(() -> !_h.text(R.id.status_credits).equals("$5,000") && _h.itemRow(R.id.shipdialog, "Lucky Charm") == null, "the sale");
		pick(R.id.shipdialog, "Small Pod", R.id.button_jettison_item);
		assertEquals("Really drop [Small Pod]?", _h.text(R.id.acceptdeclinedialog, R.id.prompt));
		accept();
		// The dropped pod leaves the inventory and appears as a row in space. Clicking that row
		// picks it back up.
		_h.await(() -> _h.itemRow(R.id.shipdialog, "Small Pod") == null && _h.row("Small Pod") != null, "the pod in space");
		_h.click(_h.row("Small Pod"));
		_h.await(() -> _h.itemRow(R.id.shipdialog, "Small Pod") != null, "the pod picked up again");
		pick(R.id.shipdialog, "Basic CPU", R.id.button_to_bank);
		_h.await(() -> _h.itemRow(R.id.shipdialog, "Basic CPU") == null, "the deposit");
		// Withdrawing lists the bank's items, including the CPU just deposited.
		_h.tap(_h.view(R.id.button_from_bank));
		assertNotNull(_h.itemRow(R.id.selectitemdialog, "Basic CPU"));
		tapPick(R.id.selectitemdialog, "Old Railgun", R.id.button_select);
		_h.await(() -> _h.itemRow(R.id.shipdialog, "Old Railgun") != null, "the withdrawal");

		_h.click(_h.view(R.id.equipmentbutton));
		assertEquals("ARMOR", _h.text(R.id.info_armor));
		// With no armour the defence text shows 0.00% reduction.
		assertTrue(_h.text(R.id.stat_defense).contains("\n+0.00% Damage Reduction\n"));
		_h.tap(_h.view(R.id.image_armor));
		assertEquals("Equip an Armor Item", _h.text(R.id.selectitemdialog, R.id.title));
		tapPick(R.id.selectitemdialog, "Steel Plating", R.id.button_select);
		_h.await(() -> _h.text(R.id.info_armor).equals("Steel Plating"), "the armor");
		// After the armour is equipped, the EquipPoints line keeps its "N of M" form.
		assertTrue(_h.text(R.id.stat_ep).matches("\\d+ of \\d+ EquipPoints Used"));
		_h.click(_h.view(R.id.image_weapon));
		_h.click(_h.view(R.id.popupequipmentdialog, R.id.button_unequip));
		_h.await(() -> _h.text(R.id.info_weapon).equals("WEAPON"), "the unequip");
		// Unequipping the weapon puts its slot label back to WEAPON and logs the item's name.
		assertTrue(_h.log().contains("UnEquipping [Pulse Laser]"));
	}

	@Test
	public void anotherShipsDialogAttacksFollowsTransfersInspectsTradesAndMessages() throws Exception {
		_h = Harness.inGame();
		_h.jump(4);
		_h.await(() -> _h.row("Vega") != null, "Vega's ship");
		// The row's tag holds the entity id that the commands below must carry.
		final int vega = ((ListItem) _h.row("Vega").getTag()).EntityID;
		_h.click(_h.row("Vega"));
		assertEquals("Vega", _h.text(R.id.name));
		assertTrue(_h.shown(R.id.targetactionslayout));
		assertFalse(_h.shown(R.id.myactionslayout));

		int mark = Harness.mark();
		_h.click(_h.view(R.id.button_attack));
		assertEquals(vega, _h.sent(RequestAttack.class, mark).TargetID);
		mark = Harness.mark();
		_h.click(_h.view(R.id.button_attack));
		// The second attack press sends Integer.MIN_VALUE as the target instead of Vega's id.
		assertEquals(Integer.MIN_VALUE, _h.sent(RequestAttack.class, mark).TargetID);
		mark = Harness.mark();
		_h.click(_h.view(R.id.button_follow));
		assertEquals(vega, _h.sent(RequestFollow.class, mark).TargetID);
		_h.click(_h.view(R.id.button_inspect));
		// Inspect opens a page whose query ends with the pilot's name.
		final Intent page = shadowOf(_h.Activity).getNextStartedActivity();
		assertTrue(page.getDataString().endsWith("playername=Vega"));

		_h.click(_h.view(R.id.button_transfer));
		// Transfer closes the ship dialog and opens the resource dialog, where one step up makes a
		// transfer of 1 metal.
		assertFalse(_h.shown(R.id.shipdialog));
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.metal_up));
		mark = Harness.mark();
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.button_accept));
		final RequestResourceTransfer transfer = _h.sent(RequestResourceTransfer.class, mark);
		assertEquals(vega, transfer.ShipID);
		assertEquals(1, transfer.Metals);

		_h.click(_h.row("Vega"));
		// The trade button is off while the attack cools down, so the test waits for it to be
		// enabled.
		_h.await(() -> _h.view(R.id.button_trade).isEnabled(), "the trade button, off while the attack cools down");
		_h.click(_h.view(R.id.button_trade));
		assertTrue(_h.text(R.id.trade_text).endsWith(" wants to trade with Vega"));
		mark = Harness.mark();
		_h.click(_h.view(R.id.tradedialog, R.id.button_cancel));
		// sent() is used only to check that a cancel request arrived.
		_h.sent(RequestCancelTrade.class, mark);
		assertFalse(_h.shown(R.id.tradedialog));

		_h.click(_h.row("Vega"));
		_h.click(_h.view(R.id.button_message));
		assertTrue(_h.shown(R.id.chatdialog));
		// Message opens chat with the pilot's name already typed as a whisper prefix.
		assertEquals("/Vega ", _h.text(R.id.chat_input));
	}

	@Test
	public void resourceJettisonCountsClearsAcceptsAndCancels() throws Exception {
		_h = Harness.inGame();
		openOwnShip();
		_h.click(_h.view(R.id.shipdialog, R.id.button_jettison_resources));
		assertTrue(_h.shown(R.id.resourcetransactiondialog));
		_h.click(_h.view(R.id.organic_up));
		_h.click(_h.view(R.id.organic_up));
		// Two steps up give 2 to jettison and leave 3 on the ship, so the ship holds 5 organics.
		assertEquals("2", _h.text(R.id.organic_transfer));
		assertEquals("3", _h.text(R.id.organic_ship));
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.button_clear));
		// Clear empties the count and restores the ship's 5.
		assertEquals("", _h.text(R.id.organic_transfer));
		assertEquals("5", _h.text(R.id.organic_ship));
		_h.click(_h.view(R.id.metal_dup));
		// This button adds 10 at once.
		assertEquals("10", _h.text(R.id.metal_transfer));
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.button_accept));
		assertFalse(_h.shown(R.id.resourcetransactiondialog));
		// With all 10 metals dropped, the status field is empty and a Metals row is in space.
		// Picking it up restores 10.
		_h.await(() -> _h.text(R.id.status_metals).isEmpty() && _h.row("Metals") != null, "the metals in space");
		_h.click(_h.row("Metals"));
		_h.await(() -> _h.text(R.id.status_metals).equals("10"), "the metals picked up again");

		openOwnShip();
		_h.click(_h.view(R.id.shipdialog, R.id.button_jettison_resources));
		_h.click(_h.view(R.id.gas_up));
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.button_cancel));
		assertFalse(_h.shown(R.id.resourcetransactiondialog));
		_h.pump(300);
		// Cancel sends nothing, even after a pump.
		assertNull(Harness.received(RequestResourceJettison.class, mark));
	}

	/** clampSource through the dialog: each count stops at what the ship holds, and none at all can't be sent. */
	@Test
	public void resourceCountsAreClampedToTheShip() throws Exception {
		_h = Harness.inGame();
		openOwnShip();
		_h.click(_h.view(R.id.shipdialog, R.id.button_jettison_resources));
		// Presses one of the larger step buttons for each resource; each count then stops at what
		// the ship holds.
		for (final int up : new int[] { R.id.organic_tup, R.id.gas_tup, R.id.metal_tup, R.id.radioactive_tup, R.id.darkmatter_tup }) _h.click(_h.view(up));
		_h.pump(300);
		// Expected: 5, 3 and 10 taken. The ship holds no radioactives or dark matter, so those
		// counts stay empty; joined by spaces, the two empty fields make three spaces. All five
		// ship counts are 0.
		assertEquals("5 3 10   0 0 0 0 0", String.join(" ", _h.text(R.id.organic_transfer), _h.text(R.id.gas_transfer), _h.text(R.id.metal_transfer), _h.text(R.id.radioactive_transfer),
				_h.text(R.id.darkmatter_transfer), _h.text(R.id.organic_ship), _h.text(R.id.gas_ship), _h.text(R.id.metal_ship), _h.text(R.id.radioactive_ship), _h.text(R.id.darkmatter_ship)));
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.button_clear));
		_h.click(_h.view(R.id.radioactive_up));
		// Counts on resources the ship lacks stay empty. Accept then keeps the dialog open and
		// sends no jettison.
		_h.click(_h.view(R.id.darkmatter_dup));
		final int mark = Harness.mark();
		_h.click(_h.view(R.id.resourcetransactiondialog, R.id.button_accept));
		assertTrue(_h.shown(R.id.resourcetransactiondialog));
		_h.pump(300);
		assertNull(Harness.received(RequestResourceJettison.class, mark));
	}
}

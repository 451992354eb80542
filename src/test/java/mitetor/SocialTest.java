/*
 * Robolectric tests that push social events from the test server to a logged-in client, then check
 * what the screen shows and which request the client sends back. Each test starts its own in-game
 * Harness, and close shuts it down afterwards. A test takes Harness.mark just before a click or a
 * broadcast and hands it to sent, so the check is tied to commands sent after that point. Two
 * tests flip a settings button, so the shared GameSettings flags are reset after every test.
 */
package mitetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mitetor.client.R;
import mitetor.library.AHItem;
import mitetor.library.AHItemRemove;
import mitetor.library.EventAllianceInvite;
import mitetor.library.EventCorpInvite;
import mitetor.library.RequestAllianceRejectInvite;
import mitetor.library.RequestCancelTrade;
import mitetor.library.RequestCorpAcceptInvite;
import mitetor.library.RequestCorpRejectInvite;
import mitetor.library.RequestTrade;
import mitetor.library.WeaponItem;

/** Trade offers, corporation and alliance invites, the auction house, the stats page. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	private Harness _h;

	@After
	public void close() {
		// Trades and Invites are static and the settings buttons flip them, so without this reset
		// a test that switched them off would leave later tests auto-rejecting.
		GameSettings.Trades = GameSettings.Invites = true;
		if (_h != null) _h.close();
	}

	/** Flips a settings button (Back opens the settings, Back closes them). */
	private void setting(final int button) throws Exception {
		_h.key(KeyEvent.KEYCODE_BACK);
		_h.click(_h.view(button));
		_h.key(KeyEvent.KEYCODE_BACK);
	}

	@Test
	public void tradeOffersAreAcceptedCancelledOrAutoRejected() throws Exception {
		_h = Harness.inGame();
		final String me = Game.getMyPlayer().Name;
		// Player 1 is the pilot named Vega, as the dialog text below shows; the offer is addressed
		// to this client's own player.
		Harness.Server.broadcast(new RequestTrade(1, Game.MyPlayerID));
		_h.await(() -> _h.shown(R.id.tradedialog), "the offer");
		assertEquals("Vega wants to trade with " + me, _h.text(R.id.trade_text));
		int mark = Harness.mark();
		_h.click(_h.view(R.id.tradedialog, R.id.button_accept));
		// Accepting answers with a RequestTrade that still names player 1 as its sender, the one
		// who made the offer.
		assertEquals(1, _h.sent(RequestTrade.class, mark).FromPlayerID);
		assertFalse(_h.shown(R.id.tradedialog));

		Harness.Server.broadcast(new RequestTrade(1, Game.MyPlayerID));
		_h.await(() -> _h.shown(R.id.tradedialog), "the second offer");
		mark = Harness.mark();
		_h.click(_h.view(R.id.tradedialog, R.id.button_cancel));
		_h.sent(RequestCancelTrade.class, mark);

		// With trades switched off, the next offer opens no dialog: the client answers with
		// RequestCancelTrade by itself and logs the auto-reject.
		setting(R.id.button_trades);
		mark = Harness.mark();
		Harness.Server.broadcast(new RequestTrade(1, Game.MyPlayerID));
		_h.sent(RequestCancelTrade.class, mark);
		_h.await(() -> _h.log().contains("Trade Offer Auto-Rejected"), "the auto-reject");
		assertFalse(_h.shown(R.id.tradedialog));
	}

	@Test
	public void invitesAreAcceptedDeclinedOrAutoRejected() throws Exception {
		_h = Harness.inGame();
		// Corporation 2 is Vega Syndicate and corporation 1 is Terran Guard, as the two prompts
		// below show.
		Harness.Server.broadcast(new EventCorpInvite((short) 2));
		_h.await(() -> _h.shown(R.id.acceptdeclinedialog), "the corporation invite");
		assertEquals("Vega Syndicate invited you to join!", _h.text(R.id.acceptdeclinedialog, R.id.prompt));
		int mark = Harness.mark();
		_h.click(_h.view(R.id.acceptdeclinedialog, R.id.button_accept));
		_h.sent(RequestCorpAcceptInvite.class, mark);
		// The join counts as done only once the server's answer reaches the log and the friend
		// list's subtitle shows the new corporation, so the test waits for both.
		_h.await(() -> _h.log().contains("You joined Vega Syndicate!") && _h.text(R.id.friendlist, R.id.subtitle).equals("<Vega Syndicate>"), "the new corporation");

		Harness.Server.broadcast(new EventAllianceInvite((short) 1));
		_h.await(() -> _h.shown(R.id.acceptdeclinedialog), "the alliance invite");
		assertEquals("Terran Guard invited you to an Alliance!", _h.text(R.id.acceptdeclinedialog, R.id.prompt));
		mark = Harness.mark();
		_h.click(_h.view(R.id.acceptdeclinedialog, R.id.button_decline));
		_h.sent(RequestAllianceRejectInvite.class, mark);
		assertFalse(_h.shown(R.id.acceptdeclinedialog));

		setting(R.id.button_invites);
		mark = Harness.mark();
		Harness.Server.broadcast(new EventCorpInvite((short) 1));
		_h.sent(RequestCorpRejectInvite.class, mark);
		_h.await(() -> _h.log().contains("Corporation Invite Auto-Rejected"), "the auto-reject");
		assertFalse(_h.shown(R.id.acceptdeclinedialog));
	}

	@Test
	public void auctionHouseListsUpdatesWatchesAndRemovesItems() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.view(R.id.tab_ah));
		assertTrue(_h.shown(R.id.auctionhousedialog));
		// Auction 1 starts at a $5,000 bid with 120 minutes left, shown as 2h 0m; the two leading
		// spaces stand where a watched item gets its star.
		assertTrue(_h.text(R.id.ah_list).contains("  Epic Plasma Lance - Bid $5,000 - 2h 0m left"));
		assertTrue(_h.text(R.id.ah_list).contains("Wyrd Relic"));

		final WeaponItem lance = new WeaponItem("Plasma Lance", (byte) 20, (byte) 4, (short) 15, (byte) 4, (byte) 100);
		// The same auction comes back with a $6,000 bid by this player and 90 minutes left, shown
		// as 1h 30m, and it now carries the star.
		Harness.Server.broadcast(new AHItem(1, lance, 6000, Game.MyPlayerID, 90));
		_h.await(() -> _h.text(R.id.ah_list).contains("* Epic Plasma Lance - Bid $6,000 - 1h 30m left"), "the new bid, watched");
		Harness.Server.broadcast(new AHItemRemove(3));
		Harness.Server.broadcast(new AHItemRemove(1));
		_h.await(() -> !_h.text(R.id.ah_list).contains("Wyrd Relic") && !_h.text(R.id.ah_list).contains("Plasma Lance"), "the items removed");
		// Removing auction 1 also takes it off the watch list that is kept for the last server.
		assertFalse(GameSettings.isWatchListItem(MainMenuDialog.LastServer, 1));
		_h.click(_h.view(R.id.auctionhousedialog, R.id.button_close));
		assertFalse(_h.shown(R.id.auctionhousedialog));
	}

	@Test
	public void leaderboardTabOpensThePlayersStatsPage() throws Exception {
		_h = Harness.inGame();
		_h.click(_h.view(R.id.tab_leaderboard));
		// The tab starts an activity, and Robolectric's shadow records the started intent; its
		// data is the stats page address ending in the player's name.
		assertEquals("https://www.studio.example/tib/stats/?playername=" + Game.getMyPlayer().Name, shadowOf(_h.Activity).getNextStartedActivity().getDataString());
	}
}

/*
 * Builds the shop dialog: three top-up buttons that start a currency purchase, and a list of rows
 * for item indices 0 to 20 that spend BlackDollars on items. Top-up clicks go through tryBuy,
 * which either hands the product id to BillingHelper or opens a web store page and finishes the
 * activity, depending on Game.Distribution. Each PurchaseItem row sends a RequestBDItemPurchase
 * over Game.Network, and rows 1 to 4 also have a toggle that sends a chat command. The dialog's
 * update call refreshes every stored row from Game's shared counters and flags.
 */
package mitetor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.ChatMessage;
import mitetor.library.PurchaseItemType;
import mitetor.library.RequestBDItemPurchase;
import mitetor.library.ShipEntity;

public class PurchaseDialog extends GameDialog {

	/**
	 * Store product identifiers passed to tryBuy; each is paired with the count given in its
	 * button's click handler.
	 */
	private final static String bd10 = "tib.android.original.bd10";
	private final static String bd100 = "tib.android.original.bd100";
	private final static String bd500 = "tib.android.original.bd500";

	/**
	 * Holds only the rows whose construction did not throw, in index order; update walks this
	 * list, so a row that failed is neither shown nor refreshed.
	 */
	private final ArrayList<PurchaseItem> _purchaseItems = new ArrayList<PurchaseItem>();

	public PurchaseDialog(final GameActivity parent) {
		super(parent, R.id.purchasedialog);

		Layout.findViewById(R.id.buy_blackdollars_10).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				tryBuy(bd10, 10);
			}
		});
		Layout.findViewById(R.id.buy_blackdollars_100).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				tryBuy(bd100, 100);
			}
		});
		Layout.findViewById(R.id.buy_blackdollars_500).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				tryBuy(bd500, 500);
			}
		});

		// One params object is shared by every row, giving each a 1 pixel top and bottom margin.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 1, 0, 1);

		final LinearLayout itemLayout = (LinearLayout) Layout.findViewById(R.id.purchaseitemlayout);
		// Each index from 0 to 20 inclusive gets its own try, so an index whose row fails is
		// logged and skipped while later indices still get rows.
		for (byte purchase = 0; purchase <= 20; ++purchase) {
			try {
				final PurchaseItem item = new PurchaseItem(this, purchase);
				if (item != null) {
					itemLayout.addView(item.Layout, params);
					_purchaseItems.add(item);
				}
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts a top-up of count units under product id sku. When Game.Distribution is 5 the request
	 * goes through BillingHelper, gated on billing support and a non-empty player name; otherwise
	 * a web store page opens. Any exception is reported to the player as unsupported billing, with
	 * an alert sound.
	 */
	private final void tryBuy(final String sku, final int count) {
		try {
			if (Game.Distribution == 5) {

				if (!BillingHelper.isBillingSupported()) {
					Parent.addEvent("Billing is NOT supported! Update Google Play app and Restart!", (byte) 1);
					Sound.alert();
				}
				else {
					final ClientPlayer myPlayer = Game.getMyPlayer();
					// Falls back to the name saved in GameSettings when Game has no player object
					// yet.
					final String name = (myPlayer == null) ? GameSettings.GetPlayerName() : myPlayer.Name;
					// The name is passed on to BillingHelper.request, so a null or empty one stops
					// the request here with an alert.
					if ((name == null) || (name.length() == 0)) {
						Parent.addEvent("Billing error! Try restarting the device!", (byte) 1);
						Sound.alert();
					}
					else {
						BillingHelper.request(Parent, sku, count, name);
					}
				}

			}
			else {

				String url = "https://store.example/tib/blackdollars/";
				final ClientPlayer myPlayer = Game.getMyPlayer();
				// The player name is URL-encoded into the query only when a player exists;
				// otherwise the bare page is opened.
				if (myPlayer != null)
					url += "?playername=" + Uri.encode(myPlayer.Name);

				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				Parent.startActivity(intent);
				// The activity is finished right after the page is handed off.
				Parent.finish();

			}
		}
		catch (final Exception e) {
			Parent.addEvent("Billing is NOT supported! Update Google Play app and Restart!", (byte) 1);
			Sound.alert();
		}
	}

	/**
	 * Only the ship is passed on to the rows, because row 8 reads its inventory size.
	 */
	@Override
	public final void update(final ClientPlayer myPlayer, final ShipEntity myShip, final ClientSector mySector) {
		for (final PurchaseItem item : _purchaseItems)
			item.update(myShip);
	}

	/**
	 * One shop row for index Item. Name, info text and cost come from PurchaseItemType at
	 * construction; update later overwrites the button label for some indices with live counts.
	 */
	class PurchaseItem {
		public final byte Item;

		public final View Layout;
		private final TextView _toggle;
		private final Button _button;
		private final ImageView _icon;

		public PurchaseItem(final PurchaseDialog dialog, final byte item) {
			Item = item;

			Layout = Parent.Inflater.inflate(R.layout.purchaselistitem, null);
			final TextView cost = (TextView) Layout.findViewById(R.id.buy_cost);
			final TextView info = (TextView) Layout.findViewById(R.id.info);

			_icon = (ImageView) Layout.findViewById(R.id.buy_icon);
			_toggle = (TextView) Layout.findViewById(R.id.toggle);

			info.setText(PurchaseItemType.getInfo(Item));
			cost.setText(Integer.toString(PurchaseItemType.getCost(Item)));

			_button = (Button) Layout.findViewById(R.id.buy_button);
			_button.setText(PurchaseItemType.getName(Item));
			_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
						// The balance check is local against Game.BlackDollars; when it fails
						// nothing is sent and the message quotes the cost, e.g. a cost of 50 with
						// 30 held gives "Requires 50 BlackDollars!...".
						if (PurchaseItemType.getCost(Item) > Game.BlackDollars) {
							Sound.alert();
							final StringBuilder sb = new StringBuilder(100);
							sb.append("Requires ");
							sb.append(PurchaseItemType.getCost(Item));
							sb.append(" BlackDollars! Use the +X buttons to add more!");
							dialog.Parent.addEvent(sb.toString(), (byte) 1);
						}
						else {
							Sound.info();
							final StringBuilder sb = new StringBuilder(100);
							sb.append("[g]Buying '");
							sb.append(PurchaseItemType.getName(Item));
							sb.append("'...");
							dialog.Parent.addEvent(sb.toString(), (byte) 1);
							// Only the request is sent; this method changes no local balance or
							// item count.
							Game.Network.send(new RequestBDItemPurchase(Item));

							// Buying item 0 also hides the dialog.
							if (Item == 0) {
								hide();
							}
						}
					}
					catch (final Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Every row gets this listener, but only indices 1 to 4 act on a click; other indices
			// fall through the switch and do nothing.
			_toggle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
						switch (Item) {
						// The Suspend flag is only read here: if the feature is suspended the
						// click is turning it back on, so the on sound plays, otherwise the off
						// sound. The change itself is requested by sending the command text in a
						// ChatMessage.
						case 1:
							if (Game.SuspendHyperDrive)
								Sound.on();
							else
								Sound.off();

							Game.Network.send(new ChatMessage((byte) 6, ":hyperdrive"));
							break;
						case 2:
							if (Game.SuspendSuperCharge)
								Sound.on();
							else
								Sound.off();

							Game.Network.send(new ChatMessage((byte) 6, ":supercharge"));
							break;
						case 3:
							if (Game.SuspendTactics)
								Sound.on();
							else
								Sound.off();

							Game.Network.send(new ChatMessage((byte) 6, ":tactic"));
							break;
						case 4:
							if (Game.SuspendMindSurge)
								Sound.on();
							else
								Sound.off();

							Game.Network.send(new ChatMessage((byte) 6, ":mindsurge"));
							break;
						}
					}
					catch (final Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * Sets the row's icon and, for indices 1 to 5, 7 and 8, the button label with a live
		 * count. An index outside 0 to 20 changes nothing.
		 */
		public final void update(final ShipEntity myShip) {
			switch (Item) {
			case 0:
				setImageViewIcon(_icon, R.drawable.icon_wormhole);
				break;
			// For the four toggle items the toggle is blank on a blue-off circle when the count is
			// 0 or less; otherwise it reads OFF on a green-off circle when suspended and ON on a
			// green-on circle when not. E.g. Game.HyperDrive 3, not suspended, shows "HyperDrive
			// (3)" and ON.
			case 1:
				setImageViewIcon(_icon, R.drawable.icon_wormhole);
				setTextView(_button, "HyperDrive (" + Game.HyperDrive + ")");
				setTextView(_toggle, (Game.HyperDrive <= 0) ? "" : Game.SuspendHyperDrive ? "OFF" : "ON");
				setViewBackground(_toggle, (Game.HyperDrive <= 0)
						? R.drawable.icon_circle_blue_off
						: Game.SuspendHyperDrive ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on);
				break;
			case 2:
				setImageViewIcon(_icon, R.drawable.icon_attack);
				setTextView(_button, "SuperCharge (" + Game.SuperCharge + ")");
				setTextView(_toggle, (Game.SuperCharge <= 0) ? "" : Game.SuspendSuperCharge ? "OFF" : "ON");
				setViewBackground(_toggle, (Game.SuperCharge <= 0)
						? R.drawable.icon_circle_blue_off
						: Game.SuspendSuperCharge ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on);
				break;
			case 3:
				setImageViewIcon(_icon, R.drawable.icon_defense);
				setTextView(_button, "Tactics (" + Game.Tactics + ")");
				setTextView(_toggle, (Game.Tactics <= 0) ? "" : Game.SuspendTactics ? "OFF" : "ON");
				setViewBackground(_toggle, (Game.Tactics <= 0)
						? R.drawable.icon_circle_blue_off
						: Game.SuspendTactics ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on);
				break;
			case 4:
				setImageViewIcon(_icon, R.drawable.icon_trophy);
				setTextView(_button, "MindSurge (" + Game.MindSurge + ")");
				setTextView(_toggle, (Game.MindSurge <= 0) ? "" : Game.SuspendMindSurge ? "OFF" : "ON");
				setViewBackground(_toggle, (Game.MindSurge <= 0)
						? R.drawable.icon_circle_blue_off
						: Game.SuspendMindSurge ? R.drawable.icon_circle_green_off : R.drawable.icon_circle_green_on);
				break;
			case 5:
				setImageViewIcon(_icon, R.drawable.icon_asteroid_rock);
				setTextView(_button, "Accelerate (" + Game.Accelerate + ")");
				break;
			case 6:
				setImageViewIcon(_icon, R.drawable.icon_coin_gold);
				break;
			case 7:
				setImageViewIcon(_icon, R.drawable.icon_item_storage_7);
				setTextView(_button, "Bank Size (" + Game.Bank.size() + " / " + Game.BankCap + ")");
				break;
			case 8:
				setImageViewIcon(_icon, R.drawable.icon_item_storage_7);
				// Reads myShip directly, so this row needs a non-null ship from the caller.
				setTextView(_button, "Inventory Size (" + myShip.NormalInventory.size() + " / " + Game.InventoryCap + ")");
				break;
			case 9:
				setImageViewIcon(_icon, R.drawable.icon_lock);
				break;
			case 10:
				setImageViewIcon(_icon, R.drawable.icon_fighter);
				break;
			case 11:
				setImageViewIcon(_icon, R.drawable.icon_repair_drone);
				break;
			case 12:
				setImageViewIcon(_icon, R.drawable.icon_mines);
				break;
			case 13:
				setImageViewIcon(_icon, R.drawable.icon_wyrd_invader);
				break;
			case 14:
				setImageViewIcon(_icon, R.drawable.icon_wyrd_assassin);
				break;
			case 15:
				setImageViewIcon(_icon, R.drawable.icon_wyrd_reaper);
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				setImageViewIcon(_icon, R.drawable.icon_alliance);
				break;
			}
		}
	}
}

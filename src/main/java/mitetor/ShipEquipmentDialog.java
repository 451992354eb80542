/*
 * Fills the equipment tab for one ship. It shows each of the seven slots with an icon and a name,
 * the equip-point usage, and two stat texts built from the ship's getters. update stores the ship
 * id that the slot click handlers later use to look the ship up again. Tapping a filled slot opens
 * PopupItemView for that item. Tapping an empty slot on the player's own ship opens an item
 * selection listing inventory items whose Type byte matches that slot. The popup's unequip button
 * sends a RequestItemUnequip over Game.Network.
 */
package mitetor;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.client.R;
import mitetor.library.EquipmentItem;
import mitetor.library.RequestItemEquip;
import mitetor.library.RequestItemUnequip;
import mitetor.library.ShipEntity;
import mitetor.library.StringUtility;

public class ShipEquipmentDialog extends ViewManager {

	private final View _layout;
	private final PopupItemView _popupItemView;
	
	private final ImageView _weaponImg;
	private final ImageView _armorImg;
	private final ImageView _storageImg;
	private final ImageView _engineImg;
	private final ImageView _computerImg;
	private final ImageView _harvesterImg;
	private final ImageView _specialImg;
	
	private final TextView _weaponInfo;
	private final TextView _armorInfo;
	private final TextView _storageInfo;
	private final TextView _engineInfo;
	private final TextView _computerInfo;
	private final TextView _harvesterInfo;
	private final TextView _specialInfo;
	
	private final TextView _epStat;
	private final TextView _attackStat;
	private final TextView _defenseStat;
	
	/**
	 * Id of the ship last passed to update and read by every slot click handler. hide sets it to
	 * Integer.MIN_VALUE, so clicks then look up that id instead.
	 */
	private int _lastShipId;

	public ShipEquipmentDialog(final GameActivity parent, final View layout) {
		super(parent);

		_layout = layout;
		// Must come after _layout is assigned, because the PopupItemView constructor looks up its
		// views inside the outer _layout.
		_popupItemView = new PopupItemView();
		
		_weaponImg = (ImageView) _layout.findViewById(R.id.image_weapon);
		_armorImg = (ImageView) _layout.findViewById(R.id.image_armor);
		_storageImg = (ImageView) _layout.findViewById(R.id.image_storage);
		_engineImg = (ImageView) _layout.findViewById(R.id.image_engine);
		_computerImg = (ImageView) _layout.findViewById(R.id.image_computer);
		_harvesterImg = (ImageView) _layout.findViewById(R.id.image_harvester);
		_specialImg = (ImageView) _layout.findViewById(R.id.image_special);
		
		_weaponInfo = (TextView) _layout.findViewById(R.id.info_weapon);
		_armorInfo = (TextView) _layout.findViewById(R.id.info_armor);
		_storageInfo = (TextView) _layout.findViewById(R.id.info_storage);
		_engineInfo = (TextView) _layout.findViewById(R.id.info_engine);
		_computerInfo = (TextView) _layout.findViewById(R.id.info_computer);
		_harvesterInfo = (TextView) _layout.findViewById(R.id.info_harvester);
		_specialInfo = (TextView) _layout.findViewById(R.id.info_special);
		
		_epStat = (TextView) _layout.findViewById(R.id.stat_ep);
		_attackStat = (TextView) _layout.findViewById(R.id.stat_attack);
		_defenseStat = (TextView) _layout.findViewById(R.id.stat_defense);
		
		// The seven slot handlers follow the same pattern with different fields and type bytes. A
		// filled slot shows the item popup and returns quietly. An empty slot on the player's own
		// ship offers matching inventory items, or posts an event if none match. Every other path
		// falls through to Sound.alert: the ship is gone, the ship is foreign with an empty slot,
		// no items match, or an exception occurs. The exception case includes a failed cast if the
		// id now belongs to a non-ship entity.
		_weaponImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Weapon != null ) {
							_popupItemView.show(ship, ship.Weapon);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							// The weapon slot filters inventory items by type byte 1. The other
							// handlers pass 2, 3, 6, 5, 4 and 7 for armor, storage, computer,
							// engine, harvester and special.
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 1);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip a Weapon Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Weapon items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				// Reached only when no branch above returned, so a plain error sound marks the
				// failed tap.
				Sound.alert();
			}
		});
		_armorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Armor != null ) {
							_popupItemView.show(ship, ship.Armor);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 2);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip an Armor Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Armor items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				Sound.alert();
			}
		});
		_storageImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Storage != null ) {
							_popupItemView.show(ship, ship.Storage);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 3);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip a Storage Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Storage items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				Sound.alert();
			}
		});
		_computerImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Computer != null ) {
							_popupItemView.show(ship, ship.Computer);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 6);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip a Computer Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Computer items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				Sound.alert();
			}
		});
		_engineImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Engine != null ) {
							_popupItemView.show(ship, ship.Engine);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 5);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip a Engine Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Engine items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				Sound.alert();
			}
		});
		_harvesterImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Harvester != null ) {
							_popupItemView.show(ship, ship.Harvester);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 4);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip a Harvester Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Harvester items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				Sound.alert();
			}
		});
		_specialImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {				
				try {
					final ShipEntity ship = (ShipEntity)Game.State.getEntity(_lastShipId);
					if ( ship != null ) {
						if ( ship.Special != null ) {
							_popupItemView.show(ship, ship.Special);
							return;
						}
						else if ( ship.RealPlayerID == Game.MyPlayerID ) {
							final ArrayList<EquipmentItem> items = getFilteredItems(ship.NormalInventory, (byte) 7);
							if ( items.size() > 0 ) {
								new SelectItemRequestCommand(Parent, "Equip a Special Item", "Equip", items, new RequestItemEquip(), true);
								Sound.on();
								return;
							}
							else {
								Parent.addEvent("No usable Special items found!", (byte) 0);
							}
						}
					}
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
				Sound.alert();
			}
		});
	}
	
	/**
	 * Hides the whole panel and any open item popup, and forgets the ship id so later slot taps no
	 * longer find the last ship.
	 */
	public final void hide() {
		setViewVisibility(_layout, View.GONE);
		_popupItemView.hide();
		_lastShipId = Integer.MIN_VALUE;
	}
	
	/**
	 * Builds a new list of the items whose Type equals the filter, keeping their order and leaving
	 * the input list unchanged. An empty input gives an empty list. A null input throws from the
	 * for-each loop, which the click handlers catch.
	 */
	private final ArrayList<EquipmentItem> getFilteredItems(final ArrayList<EquipmentItem> items, final byte itemTypeFilter) {
		final ArrayList<EquipmentItem> newItems = new ArrayList<EquipmentItem>();
		for (final EquipmentItem item : items) {
			if (item.Type == itemTypeFilter) {
				newItems.add(item);
			}
		}
		return newItems;
	}
	
	/**
	 * A filled slot shows the item name in the color from Utility.getItemColor and its icon. An
	 * empty slot shows the slot title in white and passes Integer.MIN_VALUE as the icon id.
	 */
	private final void setEquipmentItem(final EquipmentItem item, final ImageView img, final TextView txt, final String title) {
		if (item != null) {
			setTextView(txt, item.getName(), Utility.getItemColor(item));
			setImageViewIcon(img, Media.getItemIconId(item));
		}
		else {
			setTextView(txt, title, Color.WHITE);
			setImageViewIcon(img, Integer.MIN_VALUE);	
		}
	}
	
	/**
	 * Makes the panel visible and records the ship id before filling anything, so the slot
	 * handlers work as soon as the panel shows. It is called with the ship that ShipDialog
	 * resolved on each update.
	 */
	public final void update(final ShipEntity ship) {		
		setViewVisibility(_layout, View.VISIBLE);
		_lastShipId = ship.ID;
		
		setEquipmentItem(ship.Weapon, _weaponImg, _weaponInfo, "WEAPON");
		setEquipmentItem(ship.Armor, _armorImg, _armorInfo, "ARMOR");
		setEquipmentItem(ship.Storage, _storageImg, _storageInfo, "STORAGE");
		setEquipmentItem(ship.Computer, _computerImg, _computerInfo, "COMPUTER");
		setEquipmentItem(ship.Engine, _engineImg, _engineInfo, "ENGINE");
		setEquipmentItem(ship.Harvester, _harvesterImg, _harvesterInfo, "HARVESTER");
		setEquipmentItem(ship.Special, _specialImg, _specialInfo, "SPECIAL");
		
		
		final int minDmg = ship.getMinimumDamage();
		// Millisecond getters are divided by 1000 to show seconds; for example, 2500 ms becomes
		// 2.5.
		final float attackSpeed = ship.getAttackSpeedMS()/1000.0F;
		float moveSpeed = ship.getMoveSpeedMS()/1000.0F;
		float harvestSpeed = ship.getHarvestSpeedMS()/1000.0F;
		// Fractional modifiers are scaled by 100 to show percent; for example, an XP mod of 0.1
		// becomes 10.
		final float xpMod = ship.getXpMod()*100f;
		
		final int maxHull = ship.getMaxHull();
		final float incDmgMod = ship.getIncomingDamageMod()*100f;
		final float outDmgMod = ship.getOutgoingDamageMod()*100f;
		// Critical damage and metal repair are shown as a total over a 100 base; for example, a
		// critical mod of 0.5 becomes 150.
		final float critDmgMod = 100f + ship.getCriticalDamageMod()*100f;
		final float metalRepairMod = 100f + ship.getMetalRepairMod()*100f;
		
		final int resourceCap = ship.getResourceCapacity();	
		final int harvestCap = ship.getHarvestCapacity();
		float evasionChance = ship.getEvasionChance();
		float critChance = ship.getCriticalChance();
		final float splashChance = ship.getSplashChance();
		final float hitChance = ship.getHitChance();
		final float stunChance = ship.getStunChance();
		final float stunDuration = ship.getStunDurationMSAdjust()/1000.0F;
		final float grappleChance = ship.getGrappleChance();
		final float stunResist = ship.getStunResist();
		final float grappleResist = ship.getGrappleResist();
		final float critResist = ship.getCriticalResist();
		final float splashResist = ship.getSplashResist();
		
		// Only the player's own ship gets these adjustments, because the Game counters describe
		// the local player. Each counter must be above zero and, except Accelerate, not suspended.
		if ( ship.RealPlayerID == Game.MyPlayerID ) {
			
			if ( Game.SuperCharge > 0 && ! Game.SuspendSuperCharge ) {
				// + 5%
				critChance += 5f;
			}
			if ( Game.Tactics > 0 && ! Game.SuspendTactics ) {
				// + 5%
				evasionChance += 5f;
			}
			if ( Game.HyperDrive > 0 && ! Game.SuspendHyperDrive ) {
				// Halving the seconds per move matches a doubled speed; for example, 3.0 s becomes
				// 1.5 s.
				moveSpeed /= 2.0f;
			}
			if ( Game.Accelerate > 0 ) {
				harvestSpeed /= 2.0f;
			}
		}
		
		final StringBuilder attackInfo = new StringBuilder(500);
		final StringBuilder defenseInfo = new StringBuilder(500);
		// The damage range runs from the minimum to twice the minimum. For example, minDmg 12 with
		// attackSpeed 2.5 reads "12 to 24 Damage / 2.5 Seconds".
		attackInfo.append(minDmg).append(" to ").append(minDmg*2).append(" Damage / ").append(StringUtility.roundOneDecimals(attackSpeed)).append(" Seconds\n");
		appendStatDescription(attackInfo, hitChance, " Hit Chance\n");
		appendStatDescription(attackInfo, outDmgMod, "% Damage\n");
		appendStatDescription(attackInfo, critDmgMod, "% Critical Damage\n");
		appendStatDescription(attackInfo, critChance, " Critical Chance\n");		
		appendStatDescription(attackInfo, splashChance, " Splash Chance\n");		
		appendStatDescription(attackInfo, grappleChance, " Grapple Chance\n");		
		appendStatDescription(attackInfo, stunChance, " Stun Chance\n");
		appendStatDescription(attackInfo, stunDuration, " Stun Duration\n\n");
		appendStatDescription(attackInfo, xpMod, "% XP Gain\n");
		attackInfo.append(StringUtility.roundOneDecimals(moveSpeed)).append("s Move Speed");
		
		defenseInfo.append(StringUtility.getCommas(maxHull)).append(" Max Hull\n");
		appendStatDescription(defenseInfo, evasionChance, " Evasion\n");
		// The label depends on the sign. A value of zero or below is worded as a reduction, and a
		// positive value as vulnerability. For example, a mod of -0.2 becomes -20 with "% Damage
		// Reduction".
		appendStatDescription(defenseInfo, incDmgMod, (incDmgMod <= 0.0F ? "% Damage Reduction\n" : "% Damage Vulnerable\n"));
		appendStatDescription(defenseInfo, metalRepairMod, "% Metal Hull Repair\n");
		appendStatDescription(defenseInfo, critResist, " Critical Resist\n");
		appendStatDescription(defenseInfo, splashResist, " Splash Resist\n");
		appendStatDescription(defenseInfo, grappleResist, " Grapple Resist\n");
		appendStatDescription(defenseInfo, stunResist, " Stun Resist\n\n");
		defenseInfo.append(StringUtility.getCommas(harvestSpeed)).append("s Harvest Speed\n");
		defenseInfo.append(StringUtility.getCommas(harvestCap)).append(" Harvest Capacity\n");
		defenseInfo.append(StringUtility.getCommas(resourceCap)).append(" Resource Capacity");		
		
		// Shows used and maximum equip points straight from the ship, with no local adjustment.
		setTextView(_epStat, new StringBuilder().append(ship.getUsedEP()).append(" of ").append(ship.getMaxEP()).append(" EquipPoints Used").toString());
		setTextView(_attackStat, attackInfo.toString());
		setTextView(_defenseStat, defenseInfo.toString());
	}
	/**
	 * Puts a "+" before any stat of zero or more; negative values get no plus sign. The value is
	 * rounded to two decimals and the description follows it directly, including any line breaks
	 * it carries.
	 */
	private static final void appendStatDescription(final StringBuilder sb, final float stat, final String desc) {
		if ( stat >= 0 ) {
			sb.append("+");
		}
		sb.append(StringUtility.roundTwoDecimals(stat));
		sb.append(desc);
	}
	
	/**
	 * Inner class that shows one equipped item in a popup inside the outer layout. It uses the
	 * outer Parent and the outer hide-related visibility helpers. _lastItem remembers the shown
	 * item so the unequip button knows what to request.
	 */
	class PopupItemView {
		private final View _popupLayout;
		private final ItemView _itemView;
		private final Button _unequipButton;
		private EquipmentItem _lastItem;
		
		public PopupItemView() {
			_popupLayout = _layout.findViewById(R.id.popupequipmentdialog);
			_itemView = new ItemView(Parent, _popupLayout.findViewById(R.id.itemview));
			_unequipButton = (Button)_popupLayout.findViewById(R.id.button_unequip);
			_unequipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {					
					try {
						if ( _lastItem != null ) {					
							// Posts a local event before sending the request. Any exception is
							// printed, and the popup is still closed below.
							Parent.addEvent("[g]UnEquipping ["+_lastItem.getName()+"]...", (byte) 8);
							Game.Network.send(new RequestItemUnequip(_lastItem));
						}
					}
					catch(final Exception e) {
						e.printStackTrace();
					}
					Sound.off();	
					// This calls the popup's own hide, not the outer panel's, so only the popup
					// closes after an unequip.
					hide();
				}
			});
			_popupLayout.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {		
					Sound.beep();
					hide();
				}
			});
		}
		
		/**
		 * Clearing _lastItem means a later unequip tap, with no popup shown, sends nothing.
		 */
		public final void hide() {
			setViewVisibility(_popupLayout, View.GONE);
			_itemView.clear();
			_lastItem = null;
		}
		
		public final void show(final ShipEntity ship, final EquipmentItem item) {
			setViewVisibility(_popupLayout, View.VISIBLE);
			_lastItem = item;
			// Unequip is enabled only when the ship belongs to the local player. Other ships'
			// items can be viewed but not removed.
			setViewEnabled(_unequipButton, ship.RealPlayerID == Game.MyPlayerID);
			// The item view receives the credit value formatted with commas and prefixed by "$".
			_itemView.update(item, ("$"+StringUtility.getCommas(item.getActualCreditValue())));
		}
	}
}

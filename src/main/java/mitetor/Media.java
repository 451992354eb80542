/*
 * Translates numeric game codes into resource identifiers, so callers can show the right picture
 * for an item, NPC, resource node, planet, resource class or ship. Equipment icons take a two-step
 * path: getItemIconId(EquipmentItem) switches on the item's Type and hands off to the overload for
 * its subclass. That overload then picks an icon family from Class and a variant from Rarity.
 * Every other method is a single switch from a code to one R.drawable or R.raw constant. No state
 * is held or cached, so the methods can be called in any order, and a code that no case matches
 * falls back to a default image.
 */
package mitetor;

import mitetor.client.R;
import mitetor.library.ArmorItem;
import mitetor.library.ComputerItem;
import mitetor.library.EngineItem;
import mitetor.library.EquipmentItem;
import mitetor.library.HarvesterItem;
import mitetor.library.SpecialItem;
import mitetor.library.StorageItem;
import mitetor.library.WeaponItem;

/**
 * Holds only static methods and no fields, so nothing has to be constructed or initialised before
 * use.
 */
public class Media
{
	/**
	 * Entry point for any equipment item: it reads Type, then casts to the subclass that code
	 * stands for so that Java binds the call to the matching overload below. A null item throws
	 * NullPointerException when Type is read. For example, Type 4 sends the item to the
	 * HarvesterItem overload, whose result is returned unchanged.
	 */
	public final static int getItemIconId(EquipmentItem item)
	{
		switch(item.Type)
		{
			case 1:
				// The cast is what makes the compiler pick the WeaponItem overload; without it the
				// call would bind back to this method and recurse until the stack overflows. It
				// also requires Type to agree with the object's real class: a Type of 1 on an item
				// that is not a WeaponItem throws ClassCastException.
				return Media.getItemIconId((WeaponItem)item);
			case 2:
				return Media.getItemIconId((ArmorItem)item);
			case 3:
				return Media.getItemIconId((StorageItem)item);
			case 4:
				return Media.getItemIconId((HarvesterItem)item);
			case 5:
				return Media.getItemIconId((EngineItem)item);
			case 6:
				return Media.getItemIconId((ComputerItem)item);
			case 7:
				return Media.getItemIconId((SpecialItem)item);
			// Type 0, negative values and anything above 7 get the generic cargo icon without
			// Class or Rarity being looked at.
			default:
				return R.drawable.icon_cargo;
		}
	}
	/**
	 * Picks one of 21 weapon icon families, numbered 0 to 20 in the resource names, from Class,
	 * then one of seven rarity variants. Several Class values share a family, and the family
	 * number does not follow Class order: Class 0 maps to family 13, while Class 11 maps to family
	 * 1.
	 */
	public final static int getItemIconId(WeaponItem item)
	{
		switch(item.Class)
		{
			// Each family block follows the same pattern: an inner switch on Rarity where 2 to 7
			// select the matching suffix and every other value, including 1, 0 and anything above
			// 7, falls to the _1 variant. Example: Class 10 with Rarity 6 returns
			// icon_item_weapon_13_6, and Class 10 with Rarity 9 returns icon_item_weapon_13_1.
			case 0:
			case 10:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_13_2;
					case 3: return R.drawable.icon_item_weapon_13_3;
					case 4: return R.drawable.icon_item_weapon_13_4;
					case 5: return R.drawable.icon_item_weapon_13_5;
					case 6: return R.drawable.icon_item_weapon_13_6;
					case 7: return R.drawable.icon_item_weapon_13_7;
					default: return R.drawable.icon_item_weapon_13_1;
				}
			}
			case 1:
			case 21:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_15_2;
					case 3: return R.drawable.icon_item_weapon_15_3;
					case 4: return R.drawable.icon_item_weapon_15_4;
					case 5: return R.drawable.icon_item_weapon_15_5;
					case 6: return R.drawable.icon_item_weapon_15_6;
					case 7: return R.drawable.icon_item_weapon_15_7;
					default: return R.drawable.icon_item_weapon_15_1;
				}
			}
			case 2:
			case 26:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_14_2;
					case 3: return R.drawable.icon_item_weapon_14_3;
					case 4: return R.drawable.icon_item_weapon_14_4;
					case 5: return R.drawable.icon_item_weapon_14_5;
					case 6: return R.drawable.icon_item_weapon_14_6;
					case 7: return R.drawable.icon_item_weapon_14_7;
					default: return R.drawable.icon_item_weapon_14_1;
				}
			}
			case 3:
			case 27:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_12_2;
					case 3: return R.drawable.icon_item_weapon_12_3;
					case 4: return R.drawable.icon_item_weapon_12_4;
					case 5: return R.drawable.icon_item_weapon_12_5;
					case 6: return R.drawable.icon_item_weapon_12_6;
					case 7: return R.drawable.icon_item_weapon_12_7;
					default: return R.drawable.icon_item_weapon_12_1;
				}
			}
			// Class 4 joins 54, 55, 56 and 58 in family 7. Class 57 is not listed here or anywhere
			// else in this switch, so it reaches the default; Class 55 with Rarity 4 returns
			// icon_item_weapon_7_4.
			case 4:
			case 54:
			case 55:
			case 56:
			case 58:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_7_2;
					case 3: return R.drawable.icon_item_weapon_7_3;
					case 4: return R.drawable.icon_item_weapon_7_4;
					case 5: return R.drawable.icon_item_weapon_7_5;
					case 6: return R.drawable.icon_item_weapon_7_6;
					case 7: return R.drawable.icon_item_weapon_7_7;
					default: return R.drawable.icon_item_weapon_7_1;
				}
			}
			case 5:
			case 51:
			case 52:
			case 53:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_8_2;
					case 3: return R.drawable.icon_item_weapon_8_3;
					case 4: return R.drawable.icon_item_weapon_8_4;
					case 5: return R.drawable.icon_item_weapon_8_5;
					case 6: return R.drawable.icon_item_weapon_8_6;
					case 7: return R.drawable.icon_item_weapon_8_7;
					default: return R.drawable.icon_item_weapon_8_1;
				}
			}
			case 6:
			case 59:
			case 60:
			case 61:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_9_2;
					case 3: return R.drawable.icon_item_weapon_9_3;
					case 4: return R.drawable.icon_item_weapon_9_4;
					case 5: return R.drawable.icon_item_weapon_9_5;
					case 6: return R.drawable.icon_item_weapon_9_6;
					case 7: return R.drawable.icon_item_weapon_9_7;
					default: return R.drawable.icon_item_weapon_9_1;
				}
			}
			case 11:
			case 23:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_1_2;
					case 3: return R.drawable.icon_item_weapon_1_3;
					case 4: return R.drawable.icon_item_weapon_1_4;
					case 5: return R.drawable.icon_item_weapon_1_5;
					case 6: return R.drawable.icon_item_weapon_1_6;
					case 7: return R.drawable.icon_item_weapon_1_7;
					default: return R.drawable.icon_item_weapon_1_1;
				}
			}
			case 13:
			case 22:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_3_2;
					case 3: return R.drawable.icon_item_weapon_3_3;
					case 4: return R.drawable.icon_item_weapon_3_4;
					case 5: return R.drawable.icon_item_weapon_3_5;
					case 6: return R.drawable.icon_item_weapon_3_6;
					case 7: return R.drawable.icon_item_weapon_3_7;
					default: return R.drawable.icon_item_weapon_3_1;
				}
			}
			case 14:
			case 17:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_2_2;
					case 3: return R.drawable.icon_item_weapon_2_3;
					case 4: return R.drawable.icon_item_weapon_2_4;
					case 5: return R.drawable.icon_item_weapon_2_5;
					case 6: return R.drawable.icon_item_weapon_2_6;
					case 7: return R.drawable.icon_item_weapon_2_7;
					default: return R.drawable.icon_item_weapon_2_1;
				}
			}
			case 16:
			case 18:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_0_2;
					case 3: return R.drawable.icon_item_weapon_0_3;
					case 4: return R.drawable.icon_item_weapon_0_4;
					case 5: return R.drawable.icon_item_weapon_0_5;
					case 6: return R.drawable.icon_item_weapon_0_6;
					case 7: return R.drawable.icon_item_weapon_0_7;
					default: return R.drawable.icon_item_weapon_0_1;
				}
			}
			case 20:
			case 25:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_16_2;
					case 3: return R.drawable.icon_item_weapon_16_3;
					case 4: return R.drawable.icon_item_weapon_16_4;
					case 5: return R.drawable.icon_item_weapon_16_5;
					case 6: return R.drawable.icon_item_weapon_16_6;
					case 7: return R.drawable.icon_item_weapon_16_7;
					default: return R.drawable.icon_item_weapon_16_1;
				}
			}
			case 30:
			case 31:
			case 32:
			case 33:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_5_2;
					case 3: return R.drawable.icon_item_weapon_5_3;
					case 4: return R.drawable.icon_item_weapon_5_4;
					case 5: return R.drawable.icon_item_weapon_5_5;
					case 6: return R.drawable.icon_item_weapon_5_6;
					case 7: return R.drawable.icon_item_weapon_5_7;
					default: return R.drawable.icon_item_weapon_5_1;
				}
			}
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_17_2;
					case 3: return R.drawable.icon_item_weapon_17_3;
					case 4: return R.drawable.icon_item_weapon_17_4;
					case 5: return R.drawable.icon_item_weapon_17_5;
					case 6: return R.drawable.icon_item_weapon_17_6;
					case 7: return R.drawable.icon_item_weapon_17_7;
					default: return R.drawable.icon_item_weapon_17_1;
				}
			}
			case 39:
			case 40:
			case 41:
			case 42:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_19_2;
					case 3: return R.drawable.icon_item_weapon_19_3;
					case 4: return R.drawable.icon_item_weapon_19_4;
					case 5: return R.drawable.icon_item_weapon_19_5;
					case 6: return R.drawable.icon_item_weapon_19_6;
					case 7: return R.drawable.icon_item_weapon_19_7;
					default: return R.drawable.icon_item_weapon_19_1;
				}
			}
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_4_2;
					case 3: return R.drawable.icon_item_weapon_4_3;
					case 4: return R.drawable.icon_item_weapon_4_4;
					case 5: return R.drawable.icon_item_weapon_4_5;
					case 6: return R.drawable.icon_item_weapon_4_6;
					case 7: return R.drawable.icon_item_weapon_4_7;
					default: return R.drawable.icon_item_weapon_4_1;
				}
			}
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_6_2;
					case 3: return R.drawable.icon_item_weapon_6_3;
					case 4: return R.drawable.icon_item_weapon_6_4;
					case 5: return R.drawable.icon_item_weapon_6_5;
					case 6: return R.drawable.icon_item_weapon_6_6;
					case 7: return R.drawable.icon_item_weapon_6_7;
					default: return R.drawable.icon_item_weapon_6_1;
				}
			}
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_20_2;
					case 3: return R.drawable.icon_item_weapon_20_3;
					case 4: return R.drawable.icon_item_weapon_20_4;
					case 5: return R.drawable.icon_item_weapon_20_5;
					case 6: return R.drawable.icon_item_weapon_20_6;
					case 7: return R.drawable.icon_item_weapon_20_7;
					default: return R.drawable.icon_item_weapon_20_1;
				}
			}
			case 75:
			case 76:
			case 77:
			case 78:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_11_2;
					case 3: return R.drawable.icon_item_weapon_11_3;
					case 4: return R.drawable.icon_item_weapon_11_4;
					case 5: return R.drawable.icon_item_weapon_11_5;
					case 6: return R.drawable.icon_item_weapon_11_6;
					case 7: return R.drawable.icon_item_weapon_11_7;
					default: return R.drawable.icon_item_weapon_11_1;
				}
			}
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_10_2;
					case 3: return R.drawable.icon_item_weapon_10_3;
					case 4: return R.drawable.icon_item_weapon_10_4;
					case 5: return R.drawable.icon_item_weapon_10_5;
					case 6: return R.drawable.icon_item_weapon_10_6;
					case 7: return R.drawable.icon_item_weapon_10_7;
					default: return R.drawable.icon_item_weapon_10_1;
				}
			}
			case 84:
			case 85:
			case 86:
			case 87:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_weapon_18_2;
					case 3: return R.drawable.icon_item_weapon_18_3;
					case 4: return R.drawable.icon_item_weapon_18_4;
					case 5: return R.drawable.icon_item_weapon_18_5;
					case 6: return R.drawable.icon_item_weapon_18_6;
					case 7: return R.drawable.icon_item_weapon_18_7;
					default: return R.drawable.icon_item_weapon_18_1;
				}
			}
			// Class values not listed above return the cargo icon whatever the Rarity. These
			// include 7, 8, 9, 12, 15, 19, 24, 28, 29, 48 to 50, 57, 62, 68, 69, anything from 88
			// up and any negative value.
			default:
				return R.drawable.icon_cargo;
		}
	}
	/**
	 * Maps Class to one of four armor families in bands: 0 to 2, 10 to 12, 20 to 22 and 30 to 33.
	 * The family numbers are not in band order, since 0 to 2 use family 1 and 10 to 12 use family
	 * 0.
	 */
	public final static int getItemIconId(ArmorItem item)
	{
		switch(item.Class)
		{
			case 0:
			case 1:
			case 2:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_armor_1_2;
					case 3: return R.drawable.icon_item_armor_1_3;
					case 4: return R.drawable.icon_item_armor_1_4;
					case 5: return R.drawable.icon_item_armor_1_5;
					case 6: return R.drawable.icon_item_armor_1_6;
					case 7: return R.drawable.icon_item_armor_1_7;
					default: return R.drawable.icon_item_armor_1_1;
				}
			}
			case 10:
			case 11:
			case 12:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_armor_0_2;
					case 3: return R.drawable.icon_item_armor_0_3;
					case 4: return R.drawable.icon_item_armor_0_4;
					case 5: return R.drawable.icon_item_armor_0_5;
					case 6: return R.drawable.icon_item_armor_0_6;
					case 7: return R.drawable.icon_item_armor_0_7;
					default: return R.drawable.icon_item_armor_0_1;
				}
			}
			case 20:
			case 21:
			case 22:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_armor_2_2;
					case 3: return R.drawable.icon_item_armor_2_3;
					case 4: return R.drawable.icon_item_armor_2_4;
					case 5: return R.drawable.icon_item_armor_2_5;
					case 6: return R.drawable.icon_item_armor_2_6;
					case 7: return R.drawable.icon_item_armor_2_7;
					default: return R.drawable.icon_item_armor_2_1;
				}
			}
			// The last band is one value wider than the others, so Class 33 with Rarity 7 returns
			// icon_item_armor_3_7, while Class 34 returns the cargo icon.
			case 30:
			case 31:
			case 32:
			case 33:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_armor_3_2;
					case 3: return R.drawable.icon_item_armor_3_3;
					case 4: return R.drawable.icon_item_armor_3_4;
					case 5: return R.drawable.icon_item_armor_3_5;
					case 6: return R.drawable.icon_item_armor_3_6;
					case 7: return R.drawable.icon_item_armor_3_7;
					default: return R.drawable.icon_item_armor_3_1;
				}
			}
			// Gaps between bands such as Class 5 or 15, values above 33 and negative values all
			// get the cargo icon.
			default:
				return R.drawable.icon_cargo;
		}
	}
	/**
	 * Unlike the other item overloads, this one never returns the cargo icon: Class values it does
	 * not list still get a Rarity-based generic storage icon. The listed range runs from -126 to
	 * 91 without gaps. It is split into eight families, item_05_01 through item_05_08, plus
	 * item_05_00 for 90 and 91.
	 */
	public final static int getItemIconId(StorageItem item)
	{
		switch(item.Class)
		{
			// Each of the eight families takes three scattered values between -126 and -103 plus a
			// run of 24 consecutive values; this first one takes -126, -124 and -122 plus -102 to
			// -79. The runs follow each other directly, each starting 24 above the last: family 02
			// at -78, 03 at -54, 04 at -30, 05 at -6, 06 at 18, 07 at 42 and 08 at 66.
			case -126:
			case -124:
			case -122:
			case -102:
			case -101:
			case -100:
			case -99:
			case -98:
			case -97:
			case -96:
			case -95:
			case -94:
			case -93:
			case -92:
			case -91:
			case -90:
			case -89:
			case -88:
			case -87:
			case -86:
			case -85:
			case -84:
			case -83:
			case -82:
			case -81:
			case -80:
			case -79:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_01_2;
					case 3: return R.drawable.item_05_01_3;
					case 4: return R.drawable.item_05_01_4;
					case 5: return R.drawable.item_05_01_5;
					case 6: return R.drawable.item_05_01_6;
					case 7: return R.drawable.item_05_01_7;
					default: return R.drawable.item_05_01_1;
				}
			}
			// Family 02 takes -125, -123 and -121, so it interleaves with family 01 inside -126 to
			// -121. The same pairing repeats for families 03 and 04 in -120 to -115, 05 and 06 in
			// -114 to -109, and 07 and 08 in -108 to -103.
			case -125:
			case -123:
			case -121:
			case -78:
			case -77:
			case -76:
			case -75:
			case -74:
			case -73:
			case -72:
			case -71:
			case -70:
			case -69:
			case -68:
			case -67:
			case -66:
			case -65:
			case -64:
			case -63:
			case -62:
			case -61:
			case -60:
			case -59:
			case -58:
			case -57:
			case -56:
			case -55:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_02_2;
					case 3: return R.drawable.item_05_02_3;
					case 4: return R.drawable.item_05_02_4;
					case 5: return R.drawable.item_05_02_5;
					case 6: return R.drawable.item_05_02_6;
					case 7: return R.drawable.item_05_02_7;
					default: return R.drawable.item_05_02_1;
				}
			}
			case -120:
			case -118:
			case -116:
			case -54:
			case -53:
			case -52:
			case -51:
			case -50:
			case -49:
			case -48:
			case -47:
			case -46:
			case -45:
			case -44:
			case -43:
			case -42:
			case -41:
			case -40:
			case -39:
			case -38:
			case -37:
			case -36:
			case -35:
			case -34:
			case -33:
			case -32:
			case -31:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_03_2;
					case 3: return R.drawable.item_05_03_3;
					case 4: return R.drawable.item_05_03_4;
					case 5: return R.drawable.item_05_03_5;
					case 6: return R.drawable.item_05_03_6;
					case 7: return R.drawable.item_05_03_7;
					default: return R.drawable.item_05_03_1;
				}
			}
			case -119:
			case -117:
			case -115:
			case -30:
			case -29:
			case -28:
			case -27:
			case -26:
			case -25:
			case -24:
			case -23:
			case -22:
			case -21:
			case -20:
			case -19:
			case -18:
			case -17:
			case -16:
			case -15:
			case -14:
			case -13:
			case -12:
			case -11:
			case -10:
			case -9:
			case -8:
			case -7:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_04_2;
					case 3: return R.drawable.item_05_04_3;
					case 4: return R.drawable.item_05_04_4;
					case 5: return R.drawable.item_05_04_5;
					case 6: return R.drawable.item_05_04_6;
					case 7: return R.drawable.item_05_04_7;
					default: return R.drawable.item_05_04_1;
				}
			}
			// Zero falls in this run, -6 to 17, so an item whose Class is 0 uses family 05.
			// Example: Class 0 with Rarity 3 returns item_05_05_3.
			case -114:
			case -112:
			case -110:
			case -6:
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_05_2;
					case 3: return R.drawable.item_05_05_3;
					case 4: return R.drawable.item_05_05_4;
					case 5: return R.drawable.item_05_05_5;
					case 6: return R.drawable.item_05_05_6;
					case 7: return R.drawable.item_05_05_7;
					default: return R.drawable.item_05_05_1;
				}
			}
			// Example: both Class 30 and Class -111 land here, so with Rarity 5 either one returns
			// item_05_06_5.
			case -113:
			case -111:
			case -109:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_06_2;
					case 3: return R.drawable.item_05_06_3;
					case 4: return R.drawable.item_05_06_4;
					case 5: return R.drawable.item_05_06_5;
					case 6: return R.drawable.item_05_06_6;
					case 7: return R.drawable.item_05_06_7;
					default: return R.drawable.item_05_06_1;
				}
			}
			case -108:
			case -106:
			case -104:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_07_2;
					case 3: return R.drawable.item_05_07_3;
					case 4: return R.drawable.item_05_07_4;
					case 5: return R.drawable.item_05_07_5;
					case 6: return R.drawable.item_05_07_6;
					case 7: return R.drawable.item_05_07_7;
					default: return R.drawable.item_05_07_1;
				}
			}
			case -107:
			case -105:
			case -103:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_08_2;
					case 3: return R.drawable.item_05_08_3;
					case 4: return R.drawable.item_05_08_4;
					case 5: return R.drawable.item_05_08_5;
					case 6: return R.drawable.item_05_08_6;
					case 7: return R.drawable.item_05_08_7;
					default: return R.drawable.item_05_08_1;
				}
			}
			// Only 90 and 91 reach family 00; unlike the eight families above, it has no scattered
			// negative values.
			case 90:
			case 91:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.item_05_00_2;
					case 3: return R.drawable.item_05_00_3;
					case 4: return R.drawable.item_05_00_4;
					case 5: return R.drawable.item_05_00_5;
					case 6: return R.drawable.item_05_00_6;
					case 7: return R.drawable.item_05_00_7;
					default: return R.drawable.item_05_00_1;
				}
			}
			// Reached for Class below -126 or above 91. The Rarity rule matches the families
			// above: 2 to 7 pick their own variant and anything else picks the _1 variant, so
			// Class 100 with Rarity 0 returns icon_item_storage_1.
			default:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_storage_2;
					case 3: return R.drawable.icon_item_storage_3;
					case 4: return R.drawable.icon_item_storage_4;
					case 5: return R.drawable.icon_item_storage_5;
					case 6: return R.drawable.icon_item_storage_6;
					case 7: return R.drawable.icon_item_storage_7;
					default: return R.drawable.icon_item_storage_1;
				}
			}
		}
	}
	/**
	 * Four harvester families, each chosen by one small base value from 0 to 3 or by a run of
	 * eleven values: 11 to 21, 31 to 41, 51 to 61 or 71 to 81. Bases 0 to 2 go to families 1 to 3,
	 * while base 3 and the 71 to 81 run go to family 0.
	 */
	public final static int getItemIconId(HarvesterItem item)
	{
		switch(item.Class)
		{
			case 0:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_harvester_1_2;
					case 3: return R.drawable.icon_item_harvester_1_3;
					case 4: return R.drawable.icon_item_harvester_1_4;
					case 5: return R.drawable.icon_item_harvester_1_5;
					case 6: return R.drawable.icon_item_harvester_1_6;
					case 7: return R.drawable.icon_item_harvester_1_7;
					default: return R.drawable.icon_item_harvester_1_1;
				}
			}
			// Example: Class 1 with Rarity 5 returns icon_item_harvester_2_5, and so does Class 35
			// with Rarity 5.
			case 1:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_harvester_2_2;
					case 3: return R.drawable.icon_item_harvester_2_3;
					case 4: return R.drawable.icon_item_harvester_2_4;
					case 5: return R.drawable.icon_item_harvester_2_5;
					case 6: return R.drawable.icon_item_harvester_2_6;
					case 7: return R.drawable.icon_item_harvester_2_7;
					default: return R.drawable.icon_item_harvester_2_1;
				}
			}
			case 2:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_harvester_3_2;
					case 3: return R.drawable.icon_item_harvester_3_3;
					case 4: return R.drawable.icon_item_harvester_3_4;
					case 5: return R.drawable.icon_item_harvester_3_5;
					case 6: return R.drawable.icon_item_harvester_3_6;
					case 7: return R.drawable.icon_item_harvester_3_7;
					default: return R.drawable.icon_item_harvester_3_1;
				}
			}
			case 3:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			{
				switch(item.Rarity)
				{
					case 2: return R.drawable.icon_item_harvester_0_2;
					case 3: return R.drawable.icon_item_harvester_0_3;
					case 4: return R.drawable.icon_item_harvester_0_4;
					case 5: return R.drawable.icon_item_harvester_0_5;
					case 6: return R.drawable.icon_item_harvester_0_6;
					case 7: return R.drawable.icon_item_harvester_0_7;
					default: return R.drawable.icon_item_harvester_0_1;
				}
			}
			// Classes 4 to 10, 22 to 30, 42 to 50, 62 to 70, values from 82 up and negative values
			// return the cargo icon.
			default:
				return R.drawable.icon_cargo;
		}
	}
	/**
	 * Class plays no part here; only Rarity picks the icon. Unlike the weapon, armor, storage and
	 * harvester overloads, a Rarity outside 1 to 7 returns the cargo icon rather than the _1
	 * variant, so Rarity 0 and Rarity 8 both show cargo.
	 */
	public final static int getItemIconId(EngineItem item)
	{
		switch(item.Rarity)
		{
			case 1: return R.drawable.icon_item_engine_1;
			case 2: return R.drawable.icon_item_engine_2;
			case 3: return R.drawable.icon_item_engine_3;
			case 4: return R.drawable.icon_item_engine_4;
			case 5: return R.drawable.icon_item_engine_5;
			case 6: return R.drawable.icon_item_engine_6;
			case 7: return R.drawable.icon_item_engine_7;
			default: return R.drawable.icon_cargo;
		}
	}
	/**
	 * Rarity picks the variant, and a single Class threshold picks between two families: 29 and
	 * above use computer_1, and anything lower, including negative values, uses computer_0.
	 * Example: Class 29 with Rarity 3 returns icon_item_computer_1_3, while Class 28 with Rarity 3
	 * returns icon_item_computer_0_3.
	 */
	public final static int getItemIconId(ComputerItem item)
	{
		switch(item.Rarity)
		{
			case 1: return (item.Class >= 29)? R.drawable.icon_item_computer_1_1 : R.drawable.icon_item_computer_0_1;
			case 2: return (item.Class >= 29)? R.drawable.icon_item_computer_1_2 : R.drawable.icon_item_computer_0_2;
			case 3: return (item.Class >= 29)? R.drawable.icon_item_computer_1_3 : R.drawable.icon_item_computer_0_3;
			case 4: return (item.Class >= 29)? R.drawable.icon_item_computer_1_4 : R.drawable.icon_item_computer_0_4;
			case 5: return (item.Class >= 29)? R.drawable.icon_item_computer_1_5 : R.drawable.icon_item_computer_0_5;
			case 6: return (item.Class >= 29)? R.drawable.icon_item_computer_1_6 : R.drawable.icon_item_computer_0_6;
			case 7: return (item.Class >= 29)? R.drawable.icon_item_computer_1_7 : R.drawable.icon_item_computer_0_7;
			// A Rarity outside 1 to 7 returns the cargo icon without Class being read.
			default: return R.drawable.icon_cargo;
		}
	}
	/**
	 * Same shape as the computer lookup, but the families run the other way round: Class 12 and
	 * above uses special_0, and anything below uses special_1. Example: Class 12 with Rarity 2
	 * returns icon_item_special_0_2, and Class 11 with Rarity 2 returns icon_item_special_1_2;
	 * Rarity 0 returns cargo for either.
	 */
	public final static int getItemIconId(SpecialItem item)
	{
		switch(item.Rarity)
		{
			case 1: return (item.Class >= 12)? R.drawable.icon_item_special_0_1 : R.drawable.icon_item_special_1_1;
			case 2: return (item.Class >= 12)? R.drawable.icon_item_special_0_2 : R.drawable.icon_item_special_1_2;
			case 3: return (item.Class >= 12)? R.drawable.icon_item_special_0_3 : R.drawable.icon_item_special_1_3;
			case 4: return (item.Class >= 12)? R.drawable.icon_item_special_0_4 : R.drawable.icon_item_special_1_4;
			case 5: return (item.Class >= 12)? R.drawable.icon_item_special_0_5 : R.drawable.icon_item_special_1_5;
			case 6: return (item.Class >= 12)? R.drawable.icon_item_special_0_6 : R.drawable.icon_item_special_1_6;
			case 7: return (item.Class >= 12)? R.drawable.icon_item_special_0_7 : R.drawable.icon_item_special_1_7;
			default: return R.drawable.icon_cargo;
		}
	}
	/**
	 * Maps an NPC class byte to its icon in three blocks: 0 to 6, 11 to 19 and 30 to 35. Every
	 * other value, including 7 to 10, 20 to 29 and negatives, falls to icon_ship_13.
	 */
	public final static int getNpcIconId(byte npcClass)
	{
		switch(npcClass)
		{
			case 0:
				return R.drawable.icon_heteroclite_drone;
			case 1:
				return R.drawable.icon_heteroclite_warrior;
			case 2:
				return R.drawable.icon_heteroclite_defender;
			case 3:
				return R.drawable.icon_heteroclite_predator;
			case 4:
				return R.drawable.icon_heteroclite_queen;
			case 5:
				return R.drawable.icon_heteroclite_king;
			case 6:
				return R.drawable.icon_heteroclite_hive;
			// The ship icons here are numbered differently from getShipProfileIconId. NPC class 11
			// gives icon_ship_12, which there belongs to ship class 2, so the two switches cannot
			// share one table.
			case 11:
				return R.drawable.icon_ship_12;
			case 12:
				return R.drawable.icon_ship_11;
			case 13:
				return R.drawable.icon_ship_2;
			case 14:
				return R.drawable.icon_ship_4;
			case 15:
				return R.drawable.icon_ship_6;
			case 16:
				return R.drawable.icon_ship_8;
			case 17:
				return R.drawable.icon_ship_3;
			case 18:
				return R.drawable.icon_ship_1;
			case 19:
				return R.drawable.icon_garrison;
			// Classes 30 and 31 both map to the invader icon, so the icon alone does not tell them
			// apart.
			case 30:
			case 31:
				return R.drawable.icon_wyrd_invader;
			case 32:
				return R.drawable.icon_wyrd_reaper;
			case 33:
				return R.drawable.icon_wyrd_assassin;
			case 34:
				return R.drawable.icon_wyrd_terminus;
			case 35:
				return R.drawable.icon_planet_wyrd;
			default:
				return R.drawable.icon_ship_13;
		}
	}
	/**
	 * Returns an R.raw resource rather than a drawable. Classes come in bands of four, so for 4 to
	 * 19 integer division by 4 gives the band: 1 metal, 2 radioactive, 3 ice, 4 dark matter.
	 * Example: class 10 divided by 4 is 2, which matches the radioactive case.
	 */
	public final static int getResourceNodeId(byte resourceNodeClass)
	{
		switch(resourceNodeClass)
		{
            case 4:
            case 5:
            case 6:
            case 7:
                return R.raw.large_asteroid_metal;
            case 8:
            case 9:
            case 10:
            case 11:
                return R.raw.large_asteroid_radioactive;
            case 12:
            case 13:
            case 14:
            case 15:
                return R.raw.large_asteroid_ice;
            case 16:
            case 17:
            case 18:
            case 19:
                return R.raw.large_asteroid_darkmatter;
            // Classes 0 to 3, 20 and above, and negative values all use the rock asset.
            default:
                return R.raw.large_asteroid_rock;
		}
	}
	/**
	 * Uses the same bands as getResourceNodeId but returns drawable icons. A change to one band
	 * table needs the same change in the other, or a node's icon and its R.raw asset will
	 * disagree.
	 */
	public final static int getResourceNodeIconId(byte resourceNodeClass)
	{
		switch(resourceNodeClass)
		{
            case 4:
            case 5:
            case 6:
            case 7:
                return R.drawable.icon_asteroid_metal;
            case 8:
            case 9:
            case 10:
            case 11:
                return R.drawable.icon_asteroid_radioactive;
            case 12:
            case 13:
            case 14:
            case 15:
                return R.drawable.icon_asteroid_ice;
            case 16:
            case 17:
            case 18:
            case 19:
                return R.drawable.icon_asteroid_darkmatter;
            default:
                return R.drawable.icon_asteroid_rock;
		}
	}
	/**
	 * Planet classes 1 to 6 each have their own R.raw asset, while 7 to 10, 11 to 12 and 13 to 14
	 * share one asset per group. Class 0, negative values and 15 and above use the dead-planet
	 * asset.
	 */
	public final static int getPlanetId(byte planetClass)
	{
		switch(planetClass)
		{
			case 1:
					return R.raw.large_planet_airless;
			case 2:
					return R.raw.large_planet_metallic;
			case 3:
					return R.raw.large_planet_ice;
			case 4:
					return R.raw.large_planet_barren;
			case 5:
					return R.raw.large_planet_desert;
			case 6:
					return R.raw.large_planet_arid;
			case 7:
			case 8:
			case 9:
			case 10:
					return R.raw.large_planet_primordial;
			case 11:
			case 12:
					return R.raw.large_planet_terrestrial;
			case 13:
			case 14:
					return R.raw.large_planet_fertile;
			default:
				return R.raw.large_planet_dead;
		}
	}
	/**
	 * Keeps the same case layout as getPlanetId and returns the matching drawable icon for each
	 * group; class 9, for instance, gives icon_planet_primordial here and large_planet_primordial
	 * there.
	 */
	public final static int getPlanetIconId(byte planetClass)
	{
		switch(planetClass)
		{
			case 1:
					return R.drawable.icon_planet_airless;
			case 2:
					return R.drawable.icon_planet_metallic;
			case 3:
					return R.drawable.icon_planet_ice;
			case 4:
					return R.drawable.icon_planet_barren;
			case 5:
					return R.drawable.icon_planet_desert;
			case 6:
					return R.drawable.icon_planet_arid;
			case 7:
			case 8:
			case 9:
			case 10:
					return R.drawable.icon_planet_primordial;
			case 11:
			case 12:
					return R.drawable.icon_planet_terrestrial;
			case 13:
			case 14:
					return R.drawable.icon_planet_fertile;
			default:
				return R.drawable.icon_planet_dead;
		}
	}
	/**
	 * Resource classes 0 to 4 each have an icon. Any other value, including negatives, returns the
	 * cargo icon, the same fallback the item lookups use.
	 */
	public final static int getResourceClassIconId(byte resourceClass)
	{
		switch(resourceClass)
		{
			case 0:
                return R.drawable.icon_organics;
            case 1:
            	return R.drawable.icon_gas;
            case 2:
                return R.drawable.icon_metals;
            case 3:
                return R.drawable.icon_radioactives;
            case 4:
            	return R.drawable.icon_darkmatter;
            default:
            	return R.drawable.icon_cargo;
		}
	}
	/**
	 * Ship classes do not map to asset numbers in order: 1 maps to ship_10, 9 to ship_0 and 13 to
	 * ship_9. Class 0, negatives and values above 18 use ship_13, which no listed class uses, so
	 * an unknown class still gets the ship_13 asset.
	 */
	public final static int getShipBackId(byte shipClass)
	{
		switch(shipClass)
		{
		case 1:
			return R.raw.ship_10_back;
		case 2:
			return R.raw.ship_12_back;
		case 3:
			return R.raw.ship_11_back;
		case 4:
			return R.raw.ship_2_back;
		case 5:
			return R.raw.ship_4_back;
		case 6:
			return R.raw.ship_6_back;
		case 7:
			return R.raw.ship_8_back;
		case 8:
			return R.raw.ship_5_back;
		case 9:
			return R.raw.ship_0_back;
		case 10:
			return R.raw.ship_7_back;
		case 11:
			return R.raw.ship_3_back;
		case 12:
			return R.raw.ship_1_back;
		case 13:
			return R.raw.ship_9_back;
		case 14:
			return R.raw.ship_14_back;
		case 15:
			return R.raw.ship_17_back;
		case 16:
			return R.raw.ship_15_back;
		case 17:
			return R.raw.ship_16_back;
		case 18:
			return R.raw.ship_18_back;
		default:
			return R.raw.ship_13_back;
		}
	}
	/**
	 * Uses exactly the same class-to-number table as getShipBackId, so ship class 5 gives
	 * ship_4_profile just as it gives ship_4_back. The back, profile and side lookups have to be
	 * edited together to keep one ship's views matching.
	 */
	public final static int getShipProfileId(byte shipClass)
	{
		switch(shipClass)
		{
		case 1:
			return R.raw.ship_10_profile;
		case 2:
			return R.raw.ship_12_profile;
		case 3:
			return R.raw.ship_11_profile;
		case 4:
			return R.raw.ship_2_profile;
		case 5:
			return R.raw.ship_4_profile;
		case 6:
			return R.raw.ship_6_profile;
		case 7:
			return R.raw.ship_8_profile;
		case 8:
			return R.raw.ship_5_profile;
		case 9:
			return R.raw.ship_0_profile;
		case 10:
			return R.raw.ship_7_profile;
		case 11:
			return R.raw.ship_3_profile;
		case 12:
			return R.raw.ship_1_profile;
		case 13:
			return R.raw.ship_9_profile;
		case 14:
			return R.raw.ship_14_profile;
		case 15:
			return R.raw.ship_17_profile;
		case 16:
			return R.raw.ship_15_profile;
		case 17:
			return R.raw.ship_16_profile;
		case 18:
			return R.raw.ship_18_profile;
		default:
			return R.raw.ship_13_profile;
		}
	}
	/**
	 * Third copy of the same table, returning the side view; for example, class 16 returns
	 * ship_15_side, matching ship_15_back and ship_15_profile.
	 */
	public final static int getShipSideId(byte shipClass)
	{
		switch(shipClass)
		{
		case 1:
			return R.raw.ship_10_side;
		case 2:
			return R.raw.ship_12_side;
		case 3:
			return R.raw.ship_11_side;
		case 4:
			return R.raw.ship_2_side;
		case 5:
			return R.raw.ship_4_side;
		case 6:
			return R.raw.ship_6_side;
		case 7:
			return R.raw.ship_8_side;
		case 8:
			return R.raw.ship_5_side;
		case 9:
			return R.raw.ship_0_side;
		case 10:
			return R.raw.ship_7_side;
		case 11:
			return R.raw.ship_3_side;
		case 12:
			return R.raw.ship_1_side;
		case 13:
			return R.raw.ship_9_side;
		case 14:
			return R.raw.ship_14_side;
		case 15:
			return R.raw.ship_17_side;
		case 16:
			return R.raw.ship_15_side;
		case 17:
			return R.raw.ship_16_side;
		case 18:
			return R.raw.ship_18_side;
		default:
			return R.raw.ship_13_side;
		}
	}
	/**
	 * For classes 1 to 14 this follows the back, profile and side table, returning icon_ship_N
	 * with the same N. Classes 15 to 18 depart from it and return named icons instead of
	 * icon_ship_17, 15, 16 and 18.
	 */
	public final static int getShipProfileIconId(byte shipClass)
	{
		switch(shipClass)
		{
		case 1:
			return R.drawable.icon_ship_10;
		case 2:
			return R.drawable.icon_ship_12;
		case 3:
			return R.drawable.icon_ship_11;
		case 4:
			return R.drawable.icon_ship_2;
		case 5:
			return R.drawable.icon_ship_4;
		case 6:
			return R.drawable.icon_ship_6;
		case 7:
			return R.drawable.icon_ship_8;
		case 8:
			return R.drawable.icon_ship_5;
		case 9:
			return R.drawable.icon_ship_0;
		case 10:
			return R.drawable.icon_ship_7;
		case 11:
			return R.drawable.icon_ship_3;
		case 12:
			return R.drawable.icon_ship_1;
		case 13:
			return R.drawable.icon_ship_9;
		case 14:
			return R.drawable.icon_ship_14;
		// Class 15 gets the invader icon, while its side view is ship_17. The order of the named
		// icons here (invader, assassin, reaper, terminus) also differs from getNpcIconId, where
		// reaper comes before assassin.
		case 15:
			return R.drawable.icon_wyrd_invader;
		case 16:
			return R.drawable.icon_wyrd_assassin;
		case 17:
			return R.drawable.icon_wyrd_reaper;
		case 18:
			return R.drawable.icon_wyrd_terminus;
		// Class 0 and any unlisted class get icon_ship_13, matching the ship_13 fallback of the
		// three R.raw ship lookups.
		default:
			return R.drawable.icon_ship_13;
		}
	}
}

package mitetor;

import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;

import mitetor.library.EquipmentItem;

public final class Utility
{
	/** Translucent black, behind the collapsed event log. */
	public static final int A_BLACK = 0xA0000000;
	public static final int LTORANGE = 0xFFFFB050;
	public static final int LTRED = 0xFFFF7070;

	/** Item name colours by rarity, junk (0) to unique (7); other rarities are white. */
	private static final int[] RARITY_COLORS = { 0xFFA0A0A0, 0xFFFFFFFF, 0xFF40FF40, 0xFF50A0FF, 0xFFD070FF, 0xFFFFB050, 0xFFFFFF40, 0xFFFF5050 };

	public static final String getDeviceId(GameActivity parent)
	{
		return Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static final String getDeviceInfo()
	{
		return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", SDK " + Build.VERSION.SDK_INT + ")";
	}

	/** The time of day, HH:mm:ss. */
	public static final String now()
	{
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	public static final int getItemColor(EquipmentItem item)
	{
		return (item.Rarity >= 0 && item.Rarity <= 7) ? RARITY_COLORS[item.Rarity] : 0xFFFFFFFF;
	}
}

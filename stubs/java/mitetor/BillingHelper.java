/*
 * STAND-IN for Google Play in-app billing, which can't be had here. It answers unpaid: billing is
 * not supported, no purchase ever completes, and handle consumes no activity result.
 */
package mitetor;

import android.content.Intent;

public final class BillingHelper {

	public static void start(GameActivity parent) {
	}

	public static void dispose() {
	}

	public static boolean handle(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static boolean isBillingSupported() {
		return false;
	}

	public static void request(GameActivity parent, String sku, int count, String playerName) {
	}
}

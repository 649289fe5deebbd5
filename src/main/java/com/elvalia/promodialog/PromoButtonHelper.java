package com.elvalia.promodialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.promodialog.R;

/**
 * The start screen's promo button: shows one of PromoDialog's promoted apps and opens its store
 * page.
 */
public class PromoButtonHelper {
	/** In the order of PromoDialog's ids: HDR, tiny planet, clone, colour splash. */
	static final ButtonPromoEntity[] PROMOS = {
			new ButtonPromoEntity(R.string.title_hdr, R.drawable.hdr_icon, "com.elvalia.hdr"),
			new ButtonPromoEntity(R.string.title_planet, R.drawable.tp_icon, "com.elvalia.tinyplanet"),
			new ButtonPromoEntity(R.string.title_clone, R.drawable.clone_icon, "com.elvalia.clone"),
			new ButtonPromoEntity(R.string.title_splash, R.drawable.cs_icon, "com.elvalia.colorsplasheffect.pro") };

	/**
	 * Fills the button with the promo at promoIndex and returns it for the click handler.
	 */
	public static ButtonPromoEntity initPromoButton(Context context, String appFolder, TextView textView,
			ImageView imageView, int promoIndex) {
		ButtonPromoEntity promo = PROMOS[promoIndex % PROMOS.length];
		textView.setText(promo.titleId);
		imageView.setImageResource(promo.iconId);
		return promo;
	}

	public static void clickHandlerForPromoButton(ButtonPromoEntity promo, Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promo.packageName)));
		} catch (ActivityNotFoundException e) {
			// No app handles store links: the tap does nothing.
		}
	}
}

/*
 * Robolectric tests for the app's small dialogs and screens. Each is shown on a bare or real
 * activity, then the test checks its texts, the pressed look of its main button, and the callback
 * it reports or the store link it starts. Where a store link is opened, the same tap is repeated
 * with no store app present.
 */
package com.dalrelia.colorreplacer.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import com.elvalia.promodialog.PromoDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void promoDialogShowsFourPromosInTurnAndOpensTheirStorePages() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		// Five rounds over four promos, with HDR as the fifth title again: each new PromoDialog is
		// expected to show the next promo and to wrap after the fourth.
		int[] titles = { R.string.title_hdr, R.string.title_planet, R.string.title_clone, R.string.title_splash, R.string.title_hdr };
		String[] apps = { "com.elvalia.hdr", "com.elvalia.tinyplanet", "com.elvalia.clone", "com.elvalia.colorsplasheffect.pro" };
		// The first four taps, on the yes button or on either image, are each expected to open a
		// store page; the fifth taps no, which opens none.
		int[] taps = { R.id.button_promo_dialog_yes, R.id.imageView1, R.id.imageView2, R.id.button_promo_dialog_yes, R.id.button_promo_dialog_no };
		for (int i = 0; i < titles.length; i++) {
			PromoDialog promo = new PromoDialog();
			promo.show(activity.getSupportFragmentManager(), "promo");
			activity.getSupportFragmentManager().executePendingTransactions();
			assertEquals(activity.getString(titles[i]), ((TextView) promo.getView().findViewById(R.id.textView_title)).getText().toString());
			promo.getView().findViewById(taps[i]).performClick();
			// Runs queued main-thread work, so a dismissal posted by the click has happened before
			// the dialog is checked.
			shadowOf(Looper.getMainLooper()).idle();
			// Passes when the dialog was never created or is no longer showing.
			assertFalse(promo.getDialog() != null && promo.getDialog().isShowing());
			Intent store = shadowOf(activity).getNextStartedActivity();
			// Rounds 0 to 3 expect the store link of the matching app; round 4 expects no started
			// activity.
			assertEquals(i < 4 ? "market://details?id=" + apps[i] : null, store == null ? null : store.getDataString());
		}

		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so this checks that the dialog still closes when no store app
		// exists.
		shadowOf(activity.getApplication()).checkActivities(true);
		PromoDialog noStore = new PromoDialog();
		noStore.show(activity.getSupportFragmentManager(), "promo");
		activity.getSupportFragmentManager().executePendingTransactions();
		noStore.getView().findViewById(R.id.button_promo_dialog_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(noStore.getDialog() != null && noStore.getDialog().isShowing());
	}

	@Test
	public void buyMeOpensProStorePageAndFinishes() {
		BuyMeActivity activity = Robolectric.setupActivity(BuyMeActivity.class);
		// The buy button is expected to look pressed as soon as the screen opens.
		assertTrue(activity.findViewById(R.id.btn_buy).isPressed());
		activity.findViewById(R.id.btn_buy).performClick();
		assertEquals("market://details?id=com.example.colorizer.pro", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());

		BuyMeActivity noStore = Robolectric.setupActivity(BuyMeActivity.class);
		// Same tap with no store app: the screen must still finish rather than crash.
		shadowOf(noStore.getApplication()).checkActivities(true);
		noStore.findViewById(R.id.btn_buy).performClick();
		assertTrue(noStore.isFinishing());
	}

	@Test
	public void helpShowsItsLayoutUntitled() {
		HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The help layout is the content frame's only child, and its own first child holds the
		// help text.
		assertEquals(1, content.getChildCount());
		assertEquals(activity.getString(R.string.help_text), ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void rateMeShowsYesPressed() {
		DialogRateMe dialog = new DialogRateMe(Robolectric.setupActivity(Activity.class));
		dialog.show();
		assertTrue(dialog.findViewById(R.id.btn_rate_me_yes).isPressed());
	}

	@Test
	public void moreAppsReportsYesAndNoAndShowsBuyText() {
		// A one-element array, so the lambda can write the reported event.
		int[] event = { -1 };
		MoreAppsDialog buy = new MoreAppsDialog(Robolectric.setupActivity(Activity.class), e -> event[0] = e, true);
		buy.show();
		assertEquals(buy.getContext().getString(R.string.color_effect_buy_message), ((TextView) buy.findViewById(R.id.market_text)).getText().toString());
		buy.findViewById(R.id.btn_more_apps_yes).performClick();
		// Yes reports 0 and closes the dialog; below, no reports 1 and closes it.
		assertEquals(0, event[0]);
		assertFalse(buy.isShowing());

		// Without the third argument the dialog shows the more-apps text instead of the buy text.
		MoreAppsDialog moreApps = new MoreAppsDialog(Robolectric.setupActivity(SelectImageActivity.class), e -> event[0] = e);
		moreApps.show();
		assertEquals(moreApps.getContext().getString(R.string.more_apps_message), ((TextView) moreApps.findViewById(R.id.market_text)).getText().toString());
		moreApps.findViewById(R.id.btn_more_apps_no).performClick();
		assertEquals(1, event[0]);
		assertFalse(moreApps.isShowing());
	}

	@Test
	public void resolutionDialogIsTitledAndFillsItsTexts() {
		ResolutionDialog dialog = new ResolutionDialog(Robolectric.setupActivity(Activity.class));
		dialog.show();
		// Set after show; the texts fill the normal, high and maximum rows in that order.
		dialog.setTexts(new CharSequence[] { "a", "b", "c" });
		// The expected title keeps its double space, so it must match character for character.
		assertEquals("Open large picture  as :", shadowOf((Dialog) dialog).getTitle());
		assertEquals("a", ((TextView) dialog.findViewById(R.id.textView_normal)).getText());
		assertEquals("b", ((TextView) dialog.findViewById(R.id.textView_high)).getText());
		assertEquals("c", ((TextView) dialog.findViewById(R.id.textView_maximum)).getText());
	}
}

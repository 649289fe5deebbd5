/*
 * Robolectric tests for the start screen. start builds SelectImageActivity; pick answers its
 * pending pick request with a file URI; rowSizes reads the size rows of the dialog that a
 * decodable picture opens. The tests cover the toolbar, the promo button and pro mode, gallery,
 * camera and pip picks, the collage and blur gallery, the rate button and back handling.
 */
package com.dalrelia.colorreplacer.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;
import com.elvalia.collagelib.CollageHelper;
import com.elvalia.common_libs.CommonLibrary;
import com.elvalia.gallerylib.GalleryFragment;
import com.elvalia.pipcameralib.PipActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
	private SelectImageActivity activity;

	/**
	 * Turns pro off after every test, so a test that sets it cannot change the next test's screen.
	 */
	@After
	public void unpaid() {
		CommonLibrary.setAppProForTest(false);
	}

	private void start() {
		activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/** Hands the picture back to the pick that the screen asked for, as a gallery does. */
	private IntentForResult pick(File picture) {
		// Takes the latest startActivityForResult and returns it, so callers can check its action
		// and request code.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return request;
	}

	private String[] rowSizes(Dialog dialog) {
		ListView rows = dialog.findViewById(R.id.open_image_listview);
		String[] sizes = new String[rows.getCount()];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = ((Pair) rows.getItemAtPosition(i)).sizeText;
		}
		return sizes;
	}

	private String storePageOpened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void opensWithToolbarShowCaseAndPromo() {
		start();
		Toolbar toolbar = (Toolbar) view(R.id.my_awesome_toolbar);
		assertEquals(activity.getTitle(), toolbar.getTitle());
		// The show case starts on show_0, and the promo button starts on the first promo, HDR.
		assertEquals(R.drawable.show_0, shadowOf(((ImageView) view(R.id.color_effect_image_show_case)).getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.title_hdr), ((TextView) view(R.id.promo_button_text)).getText().toString());
		assertEquals(R.drawable.hdr_icon, shadowOf(((ImageView) view(R.id.promo_button_image)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, view(R.id.color_effect_promo_button).getVisibility());
	}

	@Test
	public void proHidesPromoWidensRateAndNamesFullResolutionRow() throws Exception {
		// Set before start, so the screen is built in pro mode.
		CommonLibrary.setAppProForTest(true);
		start();
		assertEquals(View.GONE, view(R.id.color_effect_promo_button).getVisibility());
		assertEquals(View.GONE, view(R.id.rate_seperator).getVisibility());
		// With the promo and its separator gone, the rate container takes weight 1.6.
		assertEquals(1.6f, ((LinearLayout.LayoutParams) view(R.id.rate_container).getLayoutParams()).weight, 0f);
		view(R.id.select_dialog_button_gallery).performClick();
		pick(TestHelper.picture("pro.png", 40, 20));
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.open_image_listview);
		// In pro mode the first size row is named full resolution.
		assertEquals(activity.getString(R.string.color_effect_res_full_res), ((Pair) rows.getItemAtPosition(0)).mainText);
	}

	@Test
	public void galleryPickOpensSizeDialogAndRowOpensPaintScreenAtThatSize() throws Exception {
		start();
		view(R.id.color_gallery).performClick();
		// The gallery button shows the select container and animates its gallery choice; choosing
		// that choice hides the container again.
		assertEquals(View.VISIBLE, view(R.id.select_image_container).getVisibility());
		assertNotNull(view(R.id.select_dialog_button_gallery).getAnimation());
		view(R.id.select_dialog_button_gallery).performClick();
		assertEquals(View.INVISIBLE, view(R.id.select_image_container).getVisibility());
		File picture = TestHelper.picture("gallery.png", 401, 301);
		IntentForResult request = pick(picture);
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		// Gallery picks use request code 105; the pip pick below uses 104.
		assertEquals(105, request.requestCode);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// 401x301 fits MAX_SIZE as it is, so the rows are the full size, then the size shifted
		// right by one and by two as in decodeFile: 401>>1=200, 301>>1=150, 401>>2=100, 301>>2=75.
		assertArrayEquals(new String[] { "401x301", "200x150", "100x75" }, rowSizes(dialog));
		ListView rows = dialog.findViewById(R.id.open_image_listview);
		// Row 1 is the half-size row and is sent on as SIZE_OPTION 1.
		rows.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		Intent paint = shadowOf(activity).getNextStartedActivity();
		assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
		assertEquals(picture.getPath(), paint.getStringExtra("selectedImagePath"));
		assertEquals(1, paint.getIntExtra("SIZE_OPTION", -1));
		assertEquals(Utility.maxSizeForDimension(), paint.getIntExtra("MAX_SIZE", -1));
		// decodeFile with option 1 aims at 200x150. inSampleSize grows to 2, since 401/2=200 and
		// 301/2=150 still meet that size, and stops there, since 401/4=100 is too small; the
		// sampled picture is then scaled to exactly 200x150.
		PaintActivity paintScreen = Robolectric.buildActivity(PaintActivity.class, paint).setup().get();
		assertEquals(200, paintScreen.myView.picture.getWidth());
		assertEquals(150, paintScreen.myView.picture.getHeight());
	}

	@Test
	public void undecodableFileShowsNoDialog() throws Exception {
		// Makes Robolectric's BitmapFactory report no size for bytes that aren't a picture, so
		// decodeFileSize returns null and no dialog may open.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		start();
		File notAPicture = new File(activity.getCacheDir(), "broken.png");
		try (FileOutputStream out = new FileOutputStream(notAPicture)) {
			out.write("not a picture".getBytes());
		}
		view(R.id.select_dialog_button_gallery).performClick();
		pick(notAPicture);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cameraPictureOpensSizeDialogAfterTheWait() throws Exception {
		start();
		view(R.id.select_dialog_button_camera).performClick();
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		TestHelper.writePicture(new File(output.getPath()), 80, 60);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		// No dialog shows right after the camera result; it appears only once queued work has run.
		assertNull(ShadowDialog.getLatestDialog());
		TestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		// 80x60 fits, so the rows are 80x60, then 40x30 and 20x15.
		assertArrayEquals(new String[] { "80x60", "40x30", "20x15" }, rowSizes(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void pipPickStartsPipEditorWithoutDialog() throws Exception {
		start();
		view(R.id.color_effect_pip).performClick();
		File picture = TestHelper.picture("pip.png", 30, 30);
		// The pip pick goes straight to PipActivity with no size dialog, and its MAX_SIZE comes
		// from the collage library's own helper.
		assertEquals(104, pick(picture).requestCode);
		assertNull(ShadowDialog.getLatestDialog());
		Intent pip = shadowOf(activity).getNextStartedActivity();
		assertEquals(PipActivity.class.getName(), pip.getComponent().getClassName());
		assertEquals(picture.getPath(), pip.getStringExtra("selectedImagePath"));
		assertEquals(com.elvalia.collagelib.Utility.maxSizeForDimension(activity, 1, 600f), pip.getIntExtra("MAX_SIZE", -1));
	}

	@Test
	public void collageAndBlurOpenGalleryAndBackReachesIt() {
		start();
		// Both buttons open the same gallery fragment inside the screen's fragment container.
		for (int button : new int[] { R.id.color_collage, R.id.color_blur }) {
			view(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			GalleryFragment gallery = CollageHelper.getGalleryFragment(activity);
			assertTrue(gallery.isVisible());
			assertSame(view(R.id.color_gallery_fragment_container), gallery.getView().getParent());
			// Back removes the gallery fragment first and leaves the screen open.
			activity.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(CollageHelper.getGalleryFragment(activity));
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		start();
		view(R.id.color_rate).performClick();
		assertEquals("market://details?id=com.dalrelia.colorreplacer.lib", storePageOpened());
	}

	@Test
	public void promoButtonOpensPromotedAppsStorePage() {
		start();
		view(R.id.color_effect_promo_button).performClick();
		assertEquals("market://details?id=com.elvalia.hdr", storePageOpened());
		// With no store app, the promo tap's ActivityNotFoundException is expected to be
		// swallowed, so nothing is started.
		shadowOf(activity.getApplication()).checkActivities(true);
		view(R.id.color_effect_promo_button).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backHidesSelectContainerThenFinishes() {
		start();
		view(R.id.color_gallery).performClick();
		// Back first hides an open select container instead of finishing.
		activity.onBackPressed();
		assertEquals(View.INVISIBLE, view(R.id.select_image_container).getVisibility());
		assertFalse(activity.isFinishing());
		view(R.id.color_gallery).performClick();
		// A tap on the container itself also hides it.
		view(R.id.select_image_container).performClick();
		assertEquals(View.INVISIBLE, view(R.id.select_image_container).getVisibility());
		activity.onBackPressed();
		// With the container hidden, back finishes the screen.
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests for the Facebook share screen. start opens the screen with a test picture.
 * uploadAndSignIn types a caption, taps Upload, answers the sign-in activity that the tap starts
 * and waits for a toast. The tests then check the requests recorded on the screen's Facebook
 * object, the toast text and whether the session is valid.
 */
package com.cr.facebook21;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import com.dalrelia.colorreplacer.lib.TestHelper;
import com.example.facebooklikeandshare.R;
import com.facebook.android.Facebook;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FacebookActivity21Test {
	private FacebookActivity21 activity;

	private void start() throws Exception {
		// The picture is 200x100 and insamplesize is 2, so the first test expects it to be shown
		// 100 px wide.
		Intent intent = new Intent().putExtra("imagePath", TestHelper.picture("share.png", 200, 100).getPath()).putExtra("insamplesize", 2);
		activity = Robolectric.buildActivity(FacebookActivity21.class, intent).setup().get();
	}

	/** Types the caption, taps Upload and answers the sign-in screen that it starts. */
	private List<Facebook.Request> uploadAndSignIn(int resultCode, Intent answer) throws Exception {
		((EditText) activity.findViewById(R.id.captionText)).setText("my caption");
		activity.findViewById(R.id.fb_upload).performClick();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Facebook.ACTION_SIGN_IN, signIn.intent.getAction());
		// Handing the result back is what completes authorize: the tests pass RESULT_OK with an
		// access token for success, and RESULT_CANCELED with no data for failure.
		shadowOf(activity).receiveResult(signIn.intent, resultCode, answer);
		// The tests treat the toast as the last step of an upload, so the request list is read
		// only once it shows.
		TestHelper.idleUntil(() -> ShadowToast.getLatestToast() != null);
		return facebook().requests;
	}

	private Facebook facebook() {
		// Reads the private facebookConnector field by reflection to reach the same Facebook
		// object that the screen signed in and posted with.
		return ReflectionHelpers.<FacebookConnector>getField(activity, "facebookConnector").getFacebook();
	}

	@Test
	public void uploadSignsInThenPostsCaptionAndPicture() throws Exception {
		start();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.fbImageView)).getDrawable();
		assertEquals(100, shown.getBitmap().getWidth());
		List<Facebook.Request> requests = uploadAndSignIn(Activity.RESULT_OK, new Intent().putExtra(Facebook.ACCESS_TOKEN, "token"));
		// One sign-in then one post; a second request would mean a duplicate upload.
		assertEquals(1, requests.size());
		assertEquals("my caption", requests.get(0).params.getString("message"));
		assertTrue(requests.get(0).params.getByteArray("picture").length > 0);
		assertEquals(activity.getString(R.string.facebook_updated), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertTrue(facebook().isSessionValid());
	}

	@Test
	public void failedSignInShowsErrorToastAndPostsNothing() throws Exception {
		start();
		List<Facebook.Request> requests = uploadAndSignIn(Activity.RESULT_CANCELED, null);
		assertTrue(requests.isEmpty());
		// Compared with a literal rather than a string resource, so the text must match exactly.
		assertEquals("Facebook couldn't updated!", ShadowToast.getTextOfLatestToast());
		assertFalse(facebook().isSessionValid());
	}

	@Test
	public void cancelFinishes() throws Exception {
		start();
		activity.findViewById(R.id.fb_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests for the paint screen and its tools. paintScreen starts PaintActivity with a
 * 400x300 picture and the size extras. The tests then check the decoded size and canvas matrix,
 * the brush dialog's size, brush type and zoom, the colour picker's ring, centre and history, and
 * the history and brush adapters.
 */
package com.dalrelia.colorreplacer.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintScreenTest {

	/** The paint screen, started with the extras that the start screen's size dialog sends. */
	private PaintActivity paintScreen(int maxSize, int sizeOption) throws Exception {
		Intent intent = new Intent().putExtra("selectedImagePath", TestHelper.picture("paint.png", 400, 300).getPath())
				.putExtra("isSession", false).putExtra("MAX_SIZE", maxSize).putExtra("SIZE_OPTION", sizeOption);
		return Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
	}

	private static float scale(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		// Reads only the X scale, since the screen sets equal X and Y scales.
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void paintScreenFitsTheSizedPictureThroughCanvasMatrix() throws Exception {
		// Max size 100 fits the 400x300 picture by 100/400 = 0.25, giving 100x75, and option 2
		// keeps that full fitted size.
		PaintActivity paint = paintScreen(100, 2);
		assertEquals(100, paint.myView.picture.getWidth());
		assertEquals(75, paint.myView.picture.getHeight());
		// Maps the picture's bounds onto the screen: it is expected to fill the width from 0 to
		// screenWidth and to sit centred vertically through onCreate's translate.
		RectF shown = new RectF(0, 0, 100, 75);
		paint.myView.canvasMatrix.mapRect(shown);
		assertEquals(0, shown.left, 0.01f);
		assertEquals(paint.screenWidth, shown.right, 0.01f);
		assertEquals(paint.screenHeight / 2f, shown.centerY(), 0.01f);
	}

	@Test
	public void brushSizeDialogSetsSizeBrushTypeAndZoom() throws Exception {
		// 400x300 already fits max size 400, so decodeFile keeps the full 400x300 picture.
		PaintActivity paint = paintScreen(400, 2);
		// Starts at size 30 with brush type 2, which is expected to check the emboss radio, the
		// third in radios.
		BrushSizeDialog dialog = new BrushSizeDialog(paint, 30, 2);
		dialog.show();
		SeekBar size = dialog.findViewById(R.id.brush_size_seekbar);
		assertEquals(30, size.getProgress());
		size.setProgress(40);
		assertEquals(40f, dialog.getSize(), 0f);

		int[] radios = { R.id.radio_normal, R.id.radio_blur, R.id.radio_emboss, R.id.radio_transparent };
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_emboss)).isChecked());
		dialog.findViewById(R.id.radio_transparent).performClick();
		assertEquals(3, dialog.getSelectedBrushType());
		// Only the transparent radio, index 3, may stay checked.
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 3, ((RadioButton) dialog.findViewById(radios[i])).isChecked());
		}

		SeekBar zoom = dialog.findViewById(R.id.zoom_seekbar);
		assertEquals(0, zoom.getProgress());
		zoom.setProgress(50);
		// Halfway is (MIN_ZOOM + 5 × MIN_ZOOM) / 2 = 3 × MIN_ZOOM.
		assertEquals((paint.MIN_ZOOM + paint.MAX_ZOOM) / 2, scale(paint.myView.canvasMatrix), 0.001f);
		// Maps the screen centre back into picture coordinates: x 200 is the middle of the 400 px
		// picture, so zooming keeps the picture's horizontal centre under the screen centre.
		float[] centre = { paint.screenWidth / 2f, paint.screenHeight / 2f };
		Matrix inverse = new Matrix();
		paint.myView.canvasMatrix.invert(inverse);
		inverse.mapPoints(centre);
		assertEquals(200, centre[0], 0.5f);
	}

	@Test
	public void colorPickerRingCentreAndHistory() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<Integer> history = new ArrayList<>(Arrays.asList(Color.RED, Color.BLUE));
		float[] picked = new float[2];
		// The listener records the colour and hue and appends the colour to history, so the second
		// dialog sees three entries.
		ColorPickerDialog dialog = new ColorPickerDialog(activity, (color, hue) -> {
			picked[0] = color;
			picked[1] = hue;
			history.add(color);
		}, Color.GREEN, history, 1020, 1020);
		ViewGroup layout = show(dialog);
		View ring = layout.getChildAt(0);
		ListView list = (ListView) layout.getChildAt(1);
		// History holds RED then BLUE, yet row 0 shows BLUE: the list shows the newest entry
		// first.
		assertEquals(Color.BLUE, rowColor(list.getAdapter(), 0));

		// Centre 300, ring radius 284, centre radius 90 for a 1020 px screen.
		touch(ring, MotionEvent.ACTION_DOWN, 300, 584);
		// A down then up at the centre commits the colour chosen on the ring; the point 284 px
		// straight below the centre is expected to give hue 90, and the commit closes the dialog.
		pressCentre(ring);
		assertEquals(0xFF7FFF00, (int) picked[0]);
		assertEquals(90f, picked[1], 0.01f);
		assertFalse(dialog.isShowing());

		dialog = new ColorPickerDialog(activity, (color, hue) -> picked[0] = color, Color.GREEN, history, 1020, 1020);
		layout = show(dialog);
		((ListView) layout.getChildAt(1)).performItemClick(null, 2, 2);
		// History is now RED, BLUE and the picked colour, so row 2, counted newest first, is RED,
		// and pressing the centre commits that row's colour.
		pressCentre(layout.getChildAt(0));
		assertEquals(Color.RED, (int) picked[0]);
	}

	/** Shows the picker and returns its layout: the hue ring, then the history list. */
	private static ViewGroup show(ColorPickerDialog dialog) {
		dialog.show();
		// The content frame's first child is the picker's own layout.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void pressCentre(View ring) {
		touch(ring, MotionEvent.ACTION_DOWN, 300, 300);
		touch(ring, MotionEvent.ACTION_UP, 300, 300);
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int rowColor(ListAdapter adapter, int position) {
		// A parent is passed so the row inflates with layout params; its colour is read back from
		// the ColorDrawable background.
		View row = adapter.getView(position, null, new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()));
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void historyAdaptersShowNewestFirstAndBrushSpinnerShowsThreeBrushes() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<Integer> colors = Arrays.asList(Color.RED, Color.GREEN, Color.BLUE);
		ListAdapter lib = new ColorHistoryArrayAdapter(activity, R.id.color_history_view, colors);
		ListAdapter yuku = new yuku.ambilwarna.ColorHistoryArrayAdapter(activity, R.id.ambilwarna_color_history_view, colors);
		for (ListAdapter adapter : new ListAdapter[] { lib, yuku }) {
			assertEquals(3, adapter.getCount());
			// Given RED, GREEN, BLUE, row 0 is BLUE and row 2 is RED in both adapters: each
			// reverses the list.
			assertEquals(Color.BLUE, rowColor(adapter, 0));
			assertEquals(Color.RED, rowColor(adapter, 2));
		}
		MyAdapter brushes = new MyAdapter(activity);
		assertEquals(3, brushes.getCount());
		int[] art = { R.drawable.brush1, R.drawable.brush2, R.drawable.brush3 };
		for (int i = 0; i < 3; i++) {
			// The brush rows' backgrounds are expected from brush1, brush2 and brush3, in that
			// order.
			assertEquals(art[i], shadowOf(brushes.getView(i, null, null).getBackground()).getCreatedFromResId());
		}
	}
}

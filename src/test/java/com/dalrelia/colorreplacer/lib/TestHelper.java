package com.dalrelia.colorreplacer.lib;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Pictures that a run makes, and a wait for work that ends on the main thread. */
public final class TestHelper {
	public static File picture(String name, int width, int height) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		writePicture(file, width, height);
		return file;
	}

	public static void writePicture(File file, int width, int height) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs the main looper until done holds, for at most five seconds. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

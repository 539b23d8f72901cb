/*
 * Renders the launcher screen of a freshly started app into a PNG file, inside Robolectric's
 * sandbox with native graphics so that drawing yields real pixels. The licence dialog must be
 * answered and the main looper drained first, or the picture is taken with the click's effects
 * still pending.
 */
package com.obtevan.bongodigest;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app the way its launcher does, with Robolectric as the host: IndexActivity, the
 * licence accepted through its dialog, then a picture of the index in target/index.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// setup() has already run the activity through resume, so the licence dialog is showing;
		// clicking its positive button accepts it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper tasks queued by the click before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = index.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File("target/index.png");
		// FileOutputStream throws when the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The index screen: " + png.getAbsolutePath());
	}
}

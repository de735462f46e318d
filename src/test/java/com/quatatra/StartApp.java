/*
 * Launches LogoActivity the way the home screen does, lets its timers run, then starts whichever
 * activity it routed to and saves a PNG of that activity's drawn view tree. The start and next
 * helpers are inherited, not declared here.
 */
package com.quatatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quatatra.activity.LogoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the app as the launcher starts it, with the server replacement;
 * the screen that the splash routes to is saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.cynotec", LogoActivity.class.getName());
		Activity logo = start(LogoActivity.class, launch);
		// Moves the paused main looper's clock on by 3.1 seconds, so posts delayed by up to that
		// much, such as a splash timer, run now; posts due later stay queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		Intent routed = next(logo);
		// The target is resolved by name because the splash picks it at run time; asSubclass
		// throws at once if the routed class is not an Activity.
		Activity shown = start(Class.forName(routed.getComponent().getClassName())
				.asSubclass(Activity.class), routed);
		// Alternates idling the main looper with real 10 ms sleeps, about one second in all, so
		// results that background threads post back are run before the screenshot.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View screen = shown.getWindow().getDecorView();
		// createBitmap throws when the width or height is zero, so the activity must have been
		// laid out by now.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started: " + shown.getClass().getName() + " (target/start.png)");
	}
}

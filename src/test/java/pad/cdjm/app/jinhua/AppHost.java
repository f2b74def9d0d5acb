/*
 * Drives JinhuaActivity and other activities under Robolectric. start builds the activity, and
 * startToTable then idles the main looper until the offline game scene is current. tap and key
 * dispatch events through the activity and then idle the looper so that posted work runs. draw
 * renders a view into a new bitmap, and save writes it as a PNG under target. The SCREEN qualifier
 * gives mdpi, where one dp is one pixel, so coordinates in the tests are screen pixels.
 */
package pad.cdjm.app.jinhua;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import com.cymefen.app.game.sprite.JmSprite;

import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;
import pad.cdjm.app.jinhua.ui.scene.OfflineGameScene;

/**
 * The host's part under Robolectric: starts JinhuaActivity, runs its main looper and takes
 * screenshots. Used by the tests and by StartApp.
 */
public class AppHost {
	/** A landscape screen of the game's 480x320 base size. */
	public static final String SCREEN = "w480dp-h320dp-land-mdpi";

	public static JinhuaActivity start() {
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(JinhuaActivity.class).setup().get();
	}

	/** Starts the app and idles its main looper until loading has ended on the game table. */
	public static JinhuaActivity startToTable() throws InterruptedException {
		JinhuaActivity activity = start();
		idleUntil(() -> activity.getCurrentScene() instanceof OfflineGameScene);
		return activity;
	}

	/** Idles the main looper until the condition holds; fails after 20 s. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The 20-second deadline is measured on the wall clock, not on the looper's clock.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// idle runs what is due on the main looper, but other threads may post more later, so
			// the condition is polled with short sleeps between tries.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so a final idle still gets its chance.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	/** A finger down and up at (x, y), as the screen delivers it, then the main looper idled. */
	public static void tap(Activity activity, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Both events share one down time and the up comes 50 ms later, so together they form one
		// gesture; the last argument is the meta state.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		activity.dispatchTouchEvent(down);
		activity.dispatchTouchEvent(up);
		// The events go back to the pool after dispatch and must not be used again.
		down.recycle();
		up.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the middle of the box where the sprite is hit. */
	public static void tap(Activity activity, JmSprite sprite) {
		// Taps the centre of the sprite's hit box.
		Rect box = sprite.getRectBox();
		tap(activity, box.centerX(), box.centerY());
	}

	/** A key pressed and released, then the main looper idled. */
	public static void key(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Bitmap screenshot(JinhuaActivity activity) {
		return draw(activity.getWindow().getDecorView());
	}

	public static Bitmap draw(View view) {
		// The view must already be laid out: createBitmap throws when the width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static File save(Bitmap bitmap, String name) throws Exception {
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}

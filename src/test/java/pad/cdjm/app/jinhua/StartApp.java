/*
 * The app is started as its host would start it. While the main thread idles the looper until the
 * offline game scene is current, a sampler thread takes a screenshot every 50 ms during the
 * loading scene and saves only frames that differ from the last one saved. The sampler stops by
 * itself when the table scene appears; join waits for it before the final table screenshot is
 * saved.
 */
package pad.cdjm.app.jinhua;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;
import pad.cdjm.app.jinhua.ui.scene.LoadingScene;
import pad.cdjm.app.jinhua.ui.scene.OfflineGameScene;

/**
 * Starts the app as its host would (README: "Start the app"). While the loading scene runs, a
 * second thread samples the screen, as the game's own draw thread would show it, and writes each
 * new picture to target/start-loading-N.png; the table is written to target/start-table.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class StartApp {

	@Test
	public void run() throws Exception {
		JinhuaActivity activity = AppHost.start();
		Thread sampler = new Thread(() -> {
			Bitmap last = null;
			int n = 0;
			try {
				while (!(activity.getCurrentScene() instanceof OfflineGameScene)) {
					if (activity.getCurrentScene() instanceof LoadingScene) {
						Bitmap now = AppHost.screenshot(activity);
						// sameAs compares pixels, so each distinct picture is written once, and n
						// numbers the files from 0.
						if (last == null || !now.sameAs(last)) {
							System.out.println("wrote " + AppHost.save(now, "start-loading-" + n++ + ".png"));
							last = now;
						}
					}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		sampler.start();
		AppHost.idleUntil(() -> activity.getCurrentScene() instanceof OfflineGameScene);
		// The sampler's loop ends on the same condition, so join returns soon after idleUntil
		// does.
		sampler.join();
		System.out.println("wrote " + AppHost.save(AppHost.screenshot(activity), "start-table.png"));
	}
}

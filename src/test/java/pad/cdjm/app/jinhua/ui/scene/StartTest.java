/*
 * Drives the app through AppHost up to the table, then checks that scene 0 is the loading scene,
 * that the current offline table has its Start button in state 1, and that a screenshot shows the
 * expected colours.
 */
package pad.cdjm.app.jinhua.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pad.cdjm.app.jinhua.AppHost;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class StartTest {

	@Test
	public void loadingScreenLeadsToTheGameTableWithStartEnabled() throws Exception {
		JinhuaActivity activity = AppHost.startToTable();
		assertTrue(activity.getScene(0) instanceof LoadingScene);
		OfflineGameScene table = (OfflineGameScene) activity.getCurrentScene();
		assertEquals(1, table.buttonStart.getState());
		// the table is drawn: its background, and the Start button's placeholder where it is hit
		Rect start = table.buttonStart.getRectBox();
		Bitmap screen = AppHost.screenshot(activity);
		// Sampled 10 px below the button's bottom edge, so this pixel lies outside the button's
		// box.
		assertEquals(0xff1b5e20, screen.getPixel(start.centerX(), start.bottom + 10));
		assertEquals(0xfffdd835, screen.getPixel(start.left + 10, start.top + 2));
	}
}

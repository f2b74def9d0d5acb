package pad.cdjm.app.jinhua.ui.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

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
		JinhuaActivity activity = AppHost.start();
		assertTrue(activity.getCurrentScene() instanceof LoadingScene);
		Bitmap loading = AppHost.screenshot(activity);

		AppHost.idleUntil(() -> activity.getCurrentScene() instanceof OfflineGameScene);
		OfflineGameScene table = (OfflineGameScene) activity.getCurrentScene();
		assertEquals(1, table.buttonStart.getState());
		Bitmap game = AppHost.screenshot(activity);
		// the table's green background replaces the loading screen's blue one
		assertNotEquals(loading.getPixel(2, 2), game.getPixel(2, 2));
	}
}

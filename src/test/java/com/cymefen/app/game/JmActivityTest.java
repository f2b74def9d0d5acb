/*
 * Robolectric starts a SceneHost, adds two KeyScenes and a Button, and checks scene switching by
 * index and by previous and next, removal, lookup past the end, and that the screen shows the
 * current scene. It also checks that taps and keys reach only the current scene, and that each
 * scene's orientation sets JmSystem's screen size. KeyScene and Button record the events they
 * receive, and the assertions read those records.
 */
package com.cymefen.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.cymefen.app.game.layer.JmLayer;
import com.cymefen.app.game.scence.JmScene;
import com.cymefen.app.game.sprite.JmSprite;
import com.cymefen.app.game.system.JmSystem;

import pad.cdjm.app.jinhua.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class JmActivityTest {

	/** A scene that notes the keys pressed on it. */
	static class KeyScene extends JmScene {
		/**
		 * -1 means no key has arrived; the scene that is not current must keep it.
		 */
		int key = -1;

		KeyScene(JmActivity activity) {
			super(activity);
		}

		@Override
		public boolean onKeyDown(int keyCode) {
			key = keyCode;
			return false;
		}
	}

	/** A sprite that counts the fingers put down and lifted on it. */
	static class Button extends JmSprite {
		int downs, ups;

		Button(JmActivity activity, int x, int y) {
			super(activity, x, y, "pokerBack.png");
		}

		@Override
		public void onDownClick(MotionEvent event) {
			downs++;
		}

		@Override
		public void onUpClick(MotionEvent event) {
			ups++;
		}
	}

	@Test
	public void scenesRunInTurnAndTheCurrentOneGetsTouchesAndKeys() throws Exception {
		SceneHost game = SceneHost.start();
		JmScene first = game.getCurrentScene();
		// The scene set in onMain is index 0, so second is index 1 and third is index 2.
		KeyScene second = new KeyScene(game), third = new KeyScene(game);
		Button button = new Button(game, 100, 50);
		JmLayer layer = new JmLayer();
		layer.add(button);
		second.addLayer(layer);
		game.addScene(second);
		game.addScene(third);
		assertEquals(3, game.getSceneCount());
		assertSame(first, game.getCurrentScene());

		// Index 2 runs third; runPreviewScene then steps back to index 1.
		game.runScene(2);
		assertSame(third, game.getCurrentScene());
		game.runPreviewScene();
		assertSame(second, game.getCurrentScene());
		game.removeScene(third);
		// After third is removed, second is the last scene, so runNextScene stays on it.
		game.runNextScene();
		assertSame(second, game.getCurrentScene());
		assertSame(second, game.getScene(1));
		assertNull(game.getScene(2));
		// the screen shows the current scene
		assertEquals(button.getJimage().getBitmap().getPixel(20, 26),
				AppHost.draw(game.getWindow().getDecorView()).getPixel(120, 76));

		// The first tap hits the button's box; the tap at (10, 10) misses it, so each count stays
		// at 1.
		AppHost.tap(game, button);
		AppHost.tap(game, 10, 10);
		assertEquals(1, button.downs);
		assertEquals(1, button.ups);
		AppHost.key(game, KeyEvent.KEYCODE_MENU);
		assertEquals(KeyEvent.KEYCODE_MENU, second.key);
		assertEquals(-1, third.key);
	}

	@Test
	public void eachSceneGetsTheScreenSizeOfItsOrientation() {
		SceneHost game = SceneHost.start();
		JmScene portrait = new JmScene(game), landscape = new JmScene(game);
		landscape.setLandscape(true);
		game.addScene(portrait);
		game.addScene(landscape);
		game.runScene(1);
		// runScene updates JmSystem's static size: 320x480 for the portrait scene, swapped for the
		// landscape one.
		assertEquals("320x480", JmSystem.MAX_SCREEN_WIDTH + "x" + JmSystem.MAX_SCREEN_HEIGHT);
		game.runScene(2);
		assertEquals("480x320", JmSystem.MAX_SCREEN_WIDTH + "x" + JmSystem.MAX_SCREEN_HEIGHT);
	}
}

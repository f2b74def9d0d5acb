/*
 * SpriteExample's Demo is started, a clipped card sprite and an empty text sprite are added, and
 * the screen is drawn. The test checks that each image sprite sits at its place, that the blue
 * text spans the width a 32-size Paint measures, and that a sprite's source can be changed.
 */
package com.cymefen.app.game.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.cymefen.app.game.example.SpriteExample;
import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.game.sprite.TextSprite;
import com.cymefen.app.game.utils.JGraphicsUtils;

import pad.cdjm.app.jinhua.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class JmGameActivityTest {

	@Test
	public void spritesAddedInOnMainAreShownEachAtItsPlaceAndTextAtItsSize() throws Exception {
		SpriteExample.Demo demo = SpriteExample.start();
		// The two sprites come from Demo.onMain: the button at index 0 and the text at index 1.
		assertEquals(2, demo.getSpriteCount());
		Sprite button = demo.getSprite(0);
		TextSprite text = (TextSprite) demo.getSprite(1);
		// a card clipped from the sheet: the ace of hearts, row 1, column 12
		JmImage ace = JGraphicsUtils.getClipImage(JGraphicsUtils.loadImage(demo, "cards.png"), 53, 492, 41, 53);
		// The card is placed at (300, 200) at the clip's size of 41x53.
		Sprite card = new Sprite(demo, 3, 300, 200, ace, 41, 53);
		demo.add(card);
		// a text sprite given no text yet draws nothing
		demo.add(new TextSprite(demo, 4));
		// A sprite added after start has no size until the main looper has run, so the draw waits
		// for it.
		AppHost.idleUntil(() -> card.getWidth() > 0);
		Bitmap screen = AppHost.draw(demo.getWindow().getDecorView());

		// The button is at (40, 40), so its pixel (5, 17) is screen (45, 57); the card is at (300,
		// 200), so its (20, 40) is screen (320, 240).
		assertEquals(button.getJimage().getBitmap().getPixel(5, 17), screen.getPixel(45, 57));
		assertEquals(ace.getBitmap().getPixel(20, 40), screen.getPixel(320, 240));
		// the text spans the width its size gives it, on the row band above its baseline
		int left = Integer.MAX_VALUE, right = -1;
		// Rows 110 to 144 cover the band above the text's baseline at y=140, across the 480-wide
		// screen; only the text is blue.
		for (int y = 110; y < 145; y++) {
			for (int x = 0; x < 480; x++) {
				if (screen.getPixel(x, y) == Color.BLUE) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		Paint paint = new Paint();
		paint.setTextSize(32);
		// Six pixels of slack allow for anti-aliased edges.
		assertEquals(paint.measureText(text.getText()), right - left, 6);

		button.setSource("butStartDown.png");
		assertEquals("butStartDown.png", button.getSource());
	}
}

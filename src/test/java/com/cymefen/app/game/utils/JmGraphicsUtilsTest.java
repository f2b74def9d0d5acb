/*
 * The cards.png sheet and pokerBack.png are loaded through JmGraphicsUtils and JmImage, and their
 * pixel sizes are checked after loading, splitting into equal cells, clipping one cell, rotating,
 * and resizing both in place and straight from a file. The clipped cell must match the same split
 * cell pixel for pixel.
 */
package com.cymefen.app.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.cymefen.app.game.image.JmImage;

import pad.cdjm.app.jinhua.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class JmGraphicsUtilsTest {

	private static void assertSize(int width, int height, JmImage image) {
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
	}

	@Test
	public void imagesLoadSplitClipRotateAndResize() {
		Context context = RuntimeEnvironment.getApplication();
		JmImage sheet = JmGraphicsUtils.loadImage(context, "cards.png", true);
		assertSize(533, 212, sheet);
		// the sheet holds 4 suits of 13 cards, 41x53 each
		JmImage[] cards = JmGraphicsUtils.getSplitAveImage(context, "cards.png", 4, 13);
		assertEquals(52, cards.length);
		// Index 25 is row 1, column 12 (1*13 + 12), the same cell as the clip at offsets 53 = 1*53
		// and 492 = 12*41.
		assertSize(41, 53, cards[25]);
		JmImage ace = JmGraphicsUtils.getClipImage(context, "cards.png", 53, 492, 41, 53);
		assertTrue(ace.getBitmap().sameAs(cards[25].getBitmap()));

		JmImage back = new JmImage(context, "pokerBack.png");
		assertSize(41, 53, back);
		// A 90-degree rotation swaps width and height.
		assertSize(53, 41, JmGraphicsUtils.rotate(back, 90));
		back.resize(2);
		// The expected 106x82 is the rotated 53x41 doubled, so the test expects back itself to
		// carry the rotation.
		assertSize(106, 82, back);
		// The file's 41x53 image is tripled.
		assertSize(123, 159, JmGraphicsUtils.resize(context, "pokerBack.png", 3));
	}
}

/*
 * Each test gets a fresh SceneHost, because the field initializer runs once per test instance.
 * layer puts sprites into a new layer on the current scene, and frame draws the 2D view once,
 * which in these tests advances moving sprites by one step. The tests cover line and custom-path
 * moves and how visibility ends up after each, hits after a move, text and dialog sprites drawing
 * their text, a JmDialog being shown, and splitText's line breaking, including a width too narrow
 * for any character.
 */
package com.cymefen.app.game.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.cymefen.app.game.SceneHost;
import com.cymefen.app.game.dialogs.JmDialog;
import com.cymefen.app.game.dialogs.JmDialogSprite;
import com.cymefen.app.game.layer.JmLayer;
import com.cymefen.app.game.system.JmPath;

import pad.cdjm.app.jinhua.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class JmSpriteTest {

	/** A card that counts the fingers put down on it. */
	static class Card extends JmSprite {
		int downs;

		Card(SceneHost game) {
			super(game, 0, 0, "pokerBack.png");
		}

		@Override
		public void onDownClick(MotionEvent event) {
			downs++;
		}
	}

	private final SceneHost game = SceneHost.start();

	private JmLayer layer(JmSprite... sprites) {
		JmLayer layer = new JmLayer();
		for (JmSprite sprite : sprites) {
			layer.add(sprite);
		}
		// Only layers on the current scene are drawn and receive taps.
		game.getCurrentScene().addLayer(layer);
		return layer;
	}

	/** One frame of the 2D view, as its draw thread has it drawn. */
	private Bitmap frame() {
		return AppHost.draw(game.getWindow().getDecorView());
	}

	@Test
	public void lineMoveEndsAtTheTargetWithEndVisibleAndIsTappedThere() throws Exception {
		Card shown = new Card(game), hidden = new Card(game);
		layer(shown, hidden);
		// The shown card moves with its end-visible flag set to true and the hidden card with
		// false; twelve frames are enough for both to arrive.
		shown.moveToInReality(200, 100, 40, JmPath.LINE_PATH, true);
		hidden.moveTo(300, 200, 40, JmPath.LINE_PATH, false);
		for (int i = 0; i < 12; i++) {
			frame();
		}
		assertEquals(new Point(200, 100), new Point(shown.getX(), shown.getY()));
		assertTrue(shown.isVisible());
		assertFalse(hidden.isVisible());

		// (10, 10) is outside the card; (210, 110) lies inside its 41x53 box at (200, 100).
		AppHost.tap(game, 10, 10);
		assertEquals(0, shown.downs);
		AppHost.tap(game, 210, 110);
		assertEquals(1, shown.downs);
	}

	@Test
	public void customPathIsFollowedPointByPointThenEnds() throws Exception {
		Card card = new Card(game);
		layer(card);
		List<Point> points = new ArrayList<Point>(Arrays.asList(new Point(10, 10), new Point(60, 20), new Point(90, 80)));
		// The points are given first, and the CUSTOM_PATH move then walks them in order, one point
		// per frame.
		card.moveToByCustomInReality(points);
		card.moveToInReality(90, 80, 1, JmPath.CUSTOM_PATH, false);
		for (Point point : points) {
			frame();
			assertEquals(point, new Point(card.getX(), card.getY()));
		}
		assertTrue(card.isVisible());
		// One frame past the last point ends the move, and false leaves the card hidden.
		frame();
		assertFalse(card.isVisible());
	}

	@Test
	public void textSpriteWritesOverItsImageAndDialogsShowTheirText() throws Exception {
		// The label sits at (20, 20) over a 41x53 image, which is the rectangle (20, 20, 61, 73)
		// checked below.
		JmTextSprite label = new JmTextSprite(game, 20, 20, 4, 30, "pokerBack.png", "WW");
		label.setTextSize(36);
		assertSame(game, label.getContext());
		// Built without a context, so setContext must come before setJImage can load an image; 533
		// is the width of the cards.png sheet.
		JmTextSprite count = new JmTextSprite(0, 0, "", 12);
		count.setContext(game);
		count.setJImage("cards.png");
		assertEquals(533, count.getWidth());
		JmDialogSprite box = new JmDialogSprite(game);
		box.setTitle("Title", 30, Color.RED);
		box.setContent("first line\nsecond line", 24, Color.GREEN);
		layer(label, box);
		Bitmap screen = frame();

		assertTrue(colourIn(screen, new Rect(20, 20, 61, 73), Color.BLACK));
		Rect rect = box.getRectBox();
		// centred on the screen, give or take the odd pixel
		assertEquals(240, rect.centerX(), 1);
		assertEquals(160, rect.centerY(), 1);
		assertTrue(colourIn(screen, rect, Color.RED));
		assertTrue(colourIn(screen, rect, Color.GREEN));
		// null clears the label's text
		label.setText(null);
		// With the text cleared, no black is left in the rectangle, so the black checked earlier
		// came from the text and not from the image.
		assertFalse(colourIn(frame(), new Rect(20, 20, 61, 73), Color.BLACK));

		JmDialog dialog = new JmDialog(game);
		TextView message = new TextView(game);
		message.setText("a dialog");
		dialog.addContentView(message);
		dialog.show();
		// Passes once the dialog's text view is shown and laid out; idleUntil fails after 20
		// seconds otherwise.
		AppHost.idleUntil(() -> message.isShown() && message.getWidth() > 0);
	}

	@Test
	public void textThatFitsStaysOnOneLineAndLongerTextBreaksAfterItsLastFittingSpace() throws Exception {
		JmTextSprite sprite = new JmTextSprite(0, 0, "", 24);
		Paint paint = sprite.getTextPaint();
		assertEquals(Arrays.asList("Hello world"), sprite.splitText(480, "Hello world", paint));
		// The width fits "the quick fox the " but not "lazy", so the break comes after the last
		// space that fits, and that space stays on the first line.
		int width = (int) paint.measureText("the quick fox the la");
		assertEquals(Arrays.asList("the quick fox the ", "lazy dog"), sprite.splitText(width, "the quick fox the lazy dog", paint));
		// too narrow for one character: a character a line, and no endless loop
		assertEquals(Arrays.asList("W", "W"), CompletableFuture.supplyAsync(() -> sprite.splitText(5, "WW", paint)).get(10, TimeUnit.SECONDS));
	}

	/**
	 * True at the first pixel of exactly the given colour; the rectangle's right and bottom edges
	 * are excluded.
	 */
	private static boolean colourIn(Bitmap screen, Rect rect, int colour) {
		for (int y = rect.top; y < rect.bottom; y++) {
			for (int x = rect.left; x < rect.right; x++) {
				if (screen.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}
}

/*
 * Demo is a JmGameActivity whose onMain adds an image sprite and a blue text sprite of size 32.
 * start builds Demo and idles the main looper so that work posted during setup has run before
 * anything is read or drawn. run saves a screenshot, and JmGameActivityTest reuses both Demo and
 * start.
 */
package com.cymefen.app.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.cymefen.app.game.activity.JmGameActivity;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.game.sprite.TextSprite;

import pad.cdjm.app.jinhua.AppHost;

/**
 * The View-based family as a caller uses it (README: "Sprite example"): a JmGameActivity whose
 * onMain adds a Sprite and a TextSprite, started on a 480x320 screen; what the screen shows goes
 * to target/sprite-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class SpriteExample {

	public static class Demo extends JmGameActivity {
		@Override
		public void onMain() {
			addSprite(new Sprite(this, 1, 40, 40, "butStartUp.png"));
			addSprite(new TextSprite(this, 2, 40, 140, "Sprite and TextSprite", 32, Color.BLUE));
		}
	}

	public static Demo start() {
		Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
		// Without this idle, callers could see the sprites before they are laid out or drawn.
		shadowOf(Looper.getMainLooper()).idle();
		return demo;
	}

	@Test
	public void run() throws Exception {
		Demo demo = start();
		// save writes under target in the working directory and returns the file, which is
		// printed.
		System.out.println("wrote " + AppHost.save(AppHost.draw(demo.getWindow().getDecorView()), "sprite-example.png"));
	}
}

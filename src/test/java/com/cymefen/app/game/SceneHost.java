/*
 * A JmActivity whose onMain sets up the 2D view and then sets and shows one plain JmScene; start
 * builds it through Robolectric's full setup.
 */
package com.cymefen.app.game;

import org.robolectric.Robolectric;

import com.cymefen.app.game.scence.JmScene;

/**
 * A game as a caller builds one on the framework: onMain sets up the 2D view, sets one scene and
 * shows it.
 */
public class SceneHost extends JmActivity {

	@Override
	public void onMain() {
		// The 2D view is set up before the scene is set and shown.
		initialization();
		setScene(new JmScene(this));
		showScene();
	}

	public static SceneHost start() {
		return Robolectric.buildActivity(SceneHost.class).setup().get();
	}
}

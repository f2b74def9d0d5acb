/*
 * Abstract base that declares size, a timed update step and Canvas drawing for game objects.
 */
package com.cymefen.app.game.sprite;

import android.graphics.Canvas;

public abstract class JObject {
	
	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void update(long timer);

	public abstract void createUI(Canvas canvas);




}

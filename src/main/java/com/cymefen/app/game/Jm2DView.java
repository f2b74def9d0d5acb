/*
 * A View whose own thread calls postInvalidate fps times a second, so onDraw runs on the UI thread
 * and hands the canvas to the current scene; the thread lives from attach to detach.
 */
package com.cymefen.app.game;

import android.graphics.Canvas;
import android.view.View;

import com.cymefen.app.game.scence.JmScene;
import com.cymefen.app.game.system.JmSystem;

/**
 * 2D游戏视图: draws the current scene fps times a second from its own thread. Touches are left
 * to the activity, which hands them to the handler.
 */
public class Jm2DView extends View implements Runnable {
	/**
	 * The scene drawn; JmHandler writes it on every scene switch.
	 */
	public static JmScene currentScene = null;

	private final int fps;

	private Thread drawThread = null;

	public Jm2DView(JmActivity activity, int fps) {
		super(activity);
		this.fps = fps;
		JmSystem.setupHandler(activity, this);
	}

	public JmHandler getJmGameHandler() {
		return JmSystem.getJmGameHandler();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		drawThread = new Thread(this, "Jm2DView");
		drawThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the field is what ends the draw loop, after the sleep in progress.
		drawThread = null;
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		// fps 25 sleeps 40 ms per frame. The loop also ends when a later attach has put a new
		// thread in drawThread.
		while (drawThread == Thread.currentThread()) {
			postInvalidate();
			try {
				Thread.sleep(1000 / fps);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Read once into a local, so a scene switch after the null check cannot hand createUI a
		// different or null scene.
		JmScene scene = currentScene;
		if (scene != null) {
			scene.createUI(canvas);
		}
	}
}

/*
 * Holds the game's scene list and the current scene, keeps Jm2DView's static currentScene in step
 * with it, and routes touch and key events to whichever scene is current. Each time the current
 * scene changes, setConfig reads that scene's full-screen and landscape flags and applies them
 * through the owning JmActivity. Scenes are kept in insertion order in a LinkedList, and
 * runNextScene and runPreviewScene step through that order from the current scene's position.
 */
package com.cymefen.app.game;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cymefen.app.game.scence.JmScene;

import java.util.LinkedList;

/**
 * 2D游戏场景与事件处理
 * 
 */
public class JmHandler {
	private JmActivity activity = null;
	private Context context = null;
	private Jm2DView view = null;
	private Window window;
	private WindowManager windowManager;
	/**
	 * 总场景数
	 */
	private final LinkedList<JmScene> jmScenes;
	/**
	 * 当前场景
	 */
	private JmScene currentScene;

	/**
	 * Takes the application context and the activity's window objects once, at construction; the
	 * setters below can replace them later.
	 */
	public JmHandler(JmActivity activity, Jm2DView view) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.view = view;
		window = activity.getWindow();
		windowManager = activity.getWindowManager();
		jmScenes = new LinkedList<JmScene>();
	}

	/**
	 * 设置场景
	 * 
	 * @param jmScene
	 */
	public void setScene(JmScene jmScene) {
		// A null scene is rejected with an exception before any state changes.
		if (jmScene == null) {
			throw new RuntimeException("Cannot create a [Screen] instance !");
		}
		synchronized (jmScene) {
			if (currentScene == null) {
				Jm2DView.currentScene = jmScene;
				currentScene = jmScene;
			} else {
				JmScene previous = currentScene;
				synchronized (previous) {
					Jm2DView.currentScene = null;
					Jm2DView.currentScene = jmScene;
					currentScene = null;
					currentScene = jmScene;
				}
			}
			// setConfig runs before the append, so it reads the new current scene; the scene is
			// appended even if it is already listed, and indexOf then finds the first copy.
			setConfig();
			jmScenes.add(jmScene);
		}
	}

	/**
	 * 窗口触摸事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean touchFlag = false;
		try {
			// With no current scene this throws NullPointerException, which is caught and logged,
			// so the event reports false.
			touchFlag = currentScene.onTouchEvent(event);
		} catch (Exception e) {
			Log.e("jMGameHandler", "onTouchEvent exception");
			e.printStackTrace();
		}
		return touchFlag;
	}

	/**
	 * 物理按键被按下触发事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		try {
			// Only the key code reaches the scene; a false result, including after an exception,
			// makes JmActivity return without the default key handling.
			flag = currentScene.onKeyDown(keyCode);
		} catch (Exception e) {
			Log.e("jMGameHandler", "onKeyDown exception");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 物理按键被放开触发事件
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;
		try {
			flag = currentScene.onKeyUp(keyCode);
		} catch (Exception e) {
			Log.e("jMGameHandler", "onKeyUp exception");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 添加场景
	 * 
	 * @param scene
	 */
	public void addScene(JmScene scene) {
		synchronized (jmScenes) {
			jmScenes.add(scene);
		}
	}

	/**
	 * 获取当前场景总数
	 * 
	 * @return
	 */
	public int getSceneCount() {
		return jmScenes != null ? jmScenes.size() : 0;
	}

	/**
	 * 获取当前场景的下标
	 * 
	 * @param scene
	 * @return
	 */
	public int getIndex(JmScene scene) {
		// Looks up the current scene and gives -1 when it is not in the list; the run methods step
		// from this position.
		return jmScenes.indexOf(currentScene);
	}

	/**
	 * 设置屏幕方向和全屏还是竖版
	 */
	public void setConfig() {
		// Both calls go through JmActivity, which swaps the stored screen sizes and requests the
		// orientation; full screen can only be turned on.
		activity.setFullScreen(currentScene.isFullScreen());
		activity.setScreenOrientation(currentScene.isLandscape());
	}

	/**
	 * 根据下标显示场景
	 * 
	 * @param index
	 */
	public void runScene(int index) {
		synchronized (currentScene) {
			int size = getSceneCount();
			// Out-of-range indexes and the index already current leave everything unchanged, so
			// setConfig runs only on a real switch.
			if (index >= 0 && index < size) {
				int pos = getIndex(currentScene);
				if (index == pos) {
					return;
				} else {
					currentScene = jmScenes.get(index);
					Jm2DView.currentScene = currentScene;
					setConfig();
				}
			}
		}
	}

	/**
	 * 播放上一个场景
	 */
	public void runPreviewScene() {
		int pos = getIndex(currentScene);
		// At the first position, or when the current scene is not listed (pos -1, so -2 here),
		// nothing changes.
		if ((pos - 1 >= 0)) {
			currentScene = jmScenes.get(pos - 1);
			Jm2DView.currentScene = currentScene;
			setConfig();
		}
	}

	/**
	 * 播放下一个场景
	 */
	public void runNextScene() {
		int size = getSceneCount();
		int pos = getIndex(currentScene);
		// When the current scene is not listed, pos is -1, so this moves to index 0 if any scene
		// exists; at the last position nothing changes.
		if (pos + 1 < size) {
			currentScene = jmScenes.get(pos + 1);
			Jm2DView.currentScene = currentScene;
			setConfig();
		}
	}

	/**
	 * 移除场景
	 * 
	 * @param scene
	 */
	public void removeScene(JmScene scene) {
		if (jmScenes != null) {
			synchronized (jmScenes) {
				// Removing the current scene leaves currentScene pointing at it, and getIndex then
				// gives -1 until another scene is chosen.
				jmScenes.remove(scene);
			}
		}
	}

	/**
	 * 获取所有场景
	 * 
	 * @return
	 */
	public LinkedList<JmScene> getScenes() {
		return jmScenes;
	}

	/**
	 * 根据下标获取场景
	 * 
	 * @param index
	 * @return
	 */
	public JmScene getScene(int index) {
		if (jmScenes != null) {
			int size = jmScenes.size();
			// Out-of-range indexes give null instead of throwing.
			if (index >= 0 && index < size) {
				return jmScenes.get(index);
			}
		}
		return null;
	}

	public JmActivity getActivity() {
		return activity;
	}

	public void setActivity(JmActivity activity) {
		this.activity = activity;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Jm2DView getView() {
		return view;
	}

	public void setView(Jm2DView view) {
		this.view = view;
	}

	public Window getWindow() {
		return window;
	}

	public void setWindow(Window window) {
		this.window = window;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	public JmScene getCurrentScene() {
		return currentScene;
	}

	public void setCurrentScene(JmScene currentScene) {
		this.currentScene = currentScene;
	}

	public LinkedList<JmScene> getJmScenes() {
		return jmScenes;
	}

}

/*
 * Base activity for a 2D game. onCreate hides the title bar, records the screen's long and short
 * sides in JmSystem, builds an empty FrameLayout and then hands control to the subclass's onMain.
 * Scene calls only take effect after initialization has run. initialization creates the Jm2DView
 * and takes its JmHandler; showScene then puts the frame on screen. Scene, touch and key calls are
 * forwarded to that handler, and before it exists they do nothing or return 0, false or null.
 * Views are added to and removed from the frame under a lock on the frame itself.
 */
package com.cymefen.app.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cymefen.app.game.scence.JmScene;
import com.cymefen.app.game.system.JmSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class JmActivity extends Activity {
	/**
	 * JmActivity
	 */
	protected JmActivity activity = null;
	/**
	 * 帧率
	 */
	private int FPS = 30;
	/**
	 * 游戏主界面布局
	 */
	private FrameLayout frameLayout = null;
	/**
	 * 2D视图
	 */
	private Jm2DView jmGame2DView = null;
	/**
	 * 游戏事件等处理
	 */
	private JmHandler jmGameHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before any content view is set, so this runs
		// first; setContentView is only called later, from showScene.
		setShowTitle(false);
		activity = this;
		/** 创建界面布局 */
		frameLayout = new FrameLayout(this);
		/** 设备屏幕宽高 */
		int[] display = getDisplaySize();
		int longSide;
		// Picks the longer side, e.g. a 1080x1920 portrait display gives 1920; the shorter side
		// becomes the height, so JmSystem starts as 1920x1080 whichever way the device is held.
		if (display[0] > display[1]) {
			longSide = display[0];
		} else {
			longSide = display[1];
		}
		/** 设置屏幕 */
		setMaxScreen(longSide, display[0] < display[1] ? display[0] : display[1]);

		/** 跳转到游戏内容 */
		onMain();
	}

	public int[] getDisplaySize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 主界面
	 */
	
	public abstract void onMain();

	/**
	 * 添加一个场景，只设置，不运行
	 */
	public void setScene(JmScene scene) {
		// Makes the scene current, applies its full-screen and orientation flags and appends it to
		// the handler's list; ignored before initialization.
		if (jmGameHandler != null) {
			jmGameHandler.setScene(scene);
		}
	}

	/**
	 * Puts the frame on screen; views added with addView before or after this call appear as the
	 * frame's children.
	 */
	public void showScene() {
		/** 设置容器内容 */
		setContentView(frameLayout);
	}

	/**
	 * 移除场景
	 * 
	 * @param scene
	 */
	public void removeScene(JmScene scene) {
		if (jmGameHandler != null) {
			jmGameHandler.removeScene(scene);
		}
	}

	/**
	 * 添加场景，不立刻运行，以后根据下标调用或动画效果播放
	 * 
	 * @param scene
	 */
	public void addScene(JmScene scene) {
		// Only appends; the current scene and the screen settings stay as they are until runScene
		// or runNextScene selects it.
		if (jmGameHandler != null) {
			jmGameHandler.addScene(scene);
		}
	}

	/**
	 * 获取场景总数
	 * 
	 * @return
	 */
	public int getSceneCount() {
		return jmGameHandler != null ? jmGameHandler.getSceneCount() : 0;
	}

	/**
	 * 播放下一个场景
	 */
	public void runNextScene() {
		if (jmGameHandler != null) {
			jmGameHandler.runNextScene();
		}
	}

	/**
	 * 播放上一个场景
	 */
	public void runPreviewScene() {
		if (jmGameHandler != null) {
			jmGameHandler.runPreviewScene();
		}
	}

	/**
	 * 根据下标来播放场景
	 * 
	 * @param index
	 */
	public void runScene(int index) {
		if (jmGameHandler != null) {
			jmGameHandler.runScene(index);
		}
	}

	/**
	 * 设置是否显示标题栏
	 * 
	 * @param show
	 */
	private void setShowTitle(boolean show) {
		// 去掉标题栏
		if (!show) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	/**
	 * 设置是否为全屏
	 * 
	 * @param fullScreen
	 */
	public void setFullScreen(boolean fullScreen) {
		// 设置全屏
		if (fullScreen) {
			// Flags are only ever set here, never cleared, so a later scene with fullScreen false
			// keeps the window full-screen.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 设置横版还是竖版，默认竖版
	 * 
	 * @param landscape
	 */
	public void setScreenOrientation(boolean landscape) {
		// 设置屏幕为横版还是竖版
		if (landscape) {
			// 横版
			int newWidth = Math.max(JmSystem.MAX_SCREEN_WIDTH, JmSystem.MAX_SCREEN_HEIGHT);
			// Makes width the longer side, e.g. 1080x1920 becomes 1920x1080, and repeated calls
			// leave it that way.
			JmSystem.MAX_SCREEN_HEIGHT = Math.min(JmSystem.MAX_SCREEN_WIDTH, JmSystem.MAX_SCREEN_HEIGHT);
			JmSystem.MAX_SCREEN_WIDTH = newWidth;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// 竖版
			int newWidth = Math.min(JmSystem.MAX_SCREEN_WIDTH, JmSystem.MAX_SCREEN_HEIGHT);
			// The shorter side becomes the width and the longer the height, so setConfig may
			// request the same orientation on each scene change. For example, 1920x1080 becomes
			// 1080x1920 and stays so; the landscape branch above turns it back.
			JmSystem.MAX_SCREEN_HEIGHT = Math.max(JmSystem.MAX_SCREEN_WIDTH, JmSystem.MAX_SCREEN_HEIGHT);
			JmSystem.MAX_SCREEN_WIDTH = newWidth;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
	}

	/**
	 * 初始化游戏内容
	 */
	public void initialization() {
		// 设置2D游戏屏幕
		jmGame2DView = new Jm2DView(activity, FPS);
		// 获取事件处理接口
		jmGameHandler = jmGame2DView.getJmGameHandler();
		/** 生成布局 */
		addView(jmGame2DView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	/**
	 * 添加视图
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	public void addView(View view, int width, int height) {
		/**
		 * 创建一个RelativeLayout布局，放入控件，并把此容器视图传入
		 */
		RelativeLayout viewLayout = new RelativeLayout(this);
		/*************************************************************************************
		 * LayoutParams 这个对象是指定父容器对象布局时的参数
		 *************************************************************************************/
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
		// Each call wraps the view in its own new RelativeLayout, so the frame's children are
		// these wrappers and removeView must be given the wrapper, not the inner view.
		viewLayout.addView(view, relativeParams);

		/** 添加到主界面 */
		addView(viewLayout);
	}

	public void addView(View view) {
		if (frameLayout != null) {
			// Every frame mutation in these methods locks on the frame, so they do not interleave
			// with each other; FrameLayout draws later children on top of earlier ones.
			synchronized (frameLayout) {
				frameLayout.addView(view);
			}
		}
	}

	public void removeView(View view) {
		if (frameLayout != null) {
			synchronized (frameLayout) {
				frameLayout.removeView(view);
			}
		}
	}

	public void removeView(int index) {
		if (frameLayout != null) {
			synchronized (frameLayout) {
				try {
					// An index outside the frame's children raises an exception, which is printed
					// and swallowed, leaving the frame unchanged.
					frameLayout.removeViewAt(index);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void removeAllView() {
		if (frameLayout != null) {
			synchronized (frameLayout) {
				frameLayout.removeAllViews();
			}
		}
	}

	/**
	 * 窗口被触摸
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false before initialization, so the touch is reported as not consumed.
		return jmGameHandler != null ? jmGameHandler.onTouchEvent(event) : false;
	}

	/**
	 * 物理按键被按下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean passOn;
		if (jmGameHandler != null) {
			passOn = jmGameHandler.onKeyDown(keyCode, event);
			// A false result from the handler returns at once without the default handling; only a
			// true result passes the key on to super.
			if (!passOn) {
				return passOn;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 物理按键被放开
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The handler's result is ignored, and super always decides the return value.
		if (jmGameHandler != null) {
			jmGameHandler.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 设置屏幕宽度和高度
	 * 
	 * @param width
	 * @param height
	 */
	public void setMaxScreen(int width, int height) {
		JmSystem.setMaxScreen(width, height);
	}

	public void setMoveOffset(int moveOffset) {
		JmSystem.setMoveOffset(moveOffset);
	}

	/**
	 * 获取当前设置的场景实例
	 * 
	 * @return
	 */
	public List<JmScene> getScenes() {
		// Returns the handler's own list rather than a copy, so changes made through it alter the
		// order runNextScene and runPreviewScene step through.
		return jmGameHandler != null ? jmGameHandler.getScenes() : null;
	}

	/**
	 * 获取当前场景
	 * 
	 * @return
	 */
	public JmScene getCurrentScene() {
		return jmGameHandler != null ? jmGameHandler.getCurrentScene() : null;
	}

	/**
	 * 根据下标获取场景
	 * 
	 * @param index
	 * @return
	 */
	public JmScene getScene(int index) {
		if (jmGameHandler != null) {
			return jmGameHandler.getScene(index);
		}
		return null;
	}

	public int getFPS() {
		return FPS;
	}

	public void setFPS(int fPS) {
		FPS = fPS;
	}

	/**
	 * 获取一个PackageInfo全局配置参数
	 * @return
	 */
	public PackageInfo getPackageInfo() {
		// Stays null when the package manager lookup throws; getVersionName and getVersionCode
		// turn that into an empty string and -1.
		PackageInfo packageInfo = null;
		try {
			String packageName = this.getPackageName();
			packageInfo = this.getPackageManager().getPackageInfo(packageName,
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 获取应用版本名
	 * @return
	 */
	public String getVersionName() {
		PackageInfo packageInfo = getPackageInfo();
		return packageInfo != null ? packageInfo.versionName : "";
	}

	/**
	 * 获取应版本数
	 * @return
	 */
	public int getVersionCode() {
		PackageInfo packageInfo = getPackageInfo();
		return packageInfo != null ? packageInfo.versionCode : -1;
	}

	/**
	 * 获取当前时间
	 * @param formate
	 * @return
	 */
	public String getCurrentTime(String formate) {
		// A new formatter is built per call; an invalid pattern makes the SimpleDateFormat
		// constructor throw IllegalArgumentException, which is not caught here.
		SimpleDateFormat sdf = new SimpleDateFormat(formate);
		return sdf.format(new Date());
	}

}

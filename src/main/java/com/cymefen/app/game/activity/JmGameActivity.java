/*
 * Base activity that builds one full-size Layer as its content view and lets a subclass place
 * Sprite views in it from onMain. Sprites can be added directly on the UI thread with add, or from
 * any thread with addSprite. addSprite posts a message to a Handler created with the activity, and
 * the sprite is added when that message is processed. The remaining methods query and remove the
 * Layer's children as sprites.
 */
package com.cymefen.app.game.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cymefen.app.game.layer.Layer;
import com.cymefen.app.game.sprite.Sprite;

public abstract class JmGameActivity extends Activity {
	private Layer layout = null;
	protected JmGameActivity activity = null;
	/**
	 * 主线程消息处理，把精灵加入容器
	 */
	Handler handler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that constructs the activity,
		// normally the main thread, so the layer is changed on that thread.
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Sprite sprite = (Sprite) msg.obj;
			// The Bundle serves only as a presence check, and addSprite always attaches an empty
			// one; messages without a sprite, or arriving before the layer exists, are dropped.
			if (bundle != null && layout != null && sprite != null) {
				try {
					layout.add(sprite);
					layout.postInvalidate();
				} catch (Exception e) {
					Log.e("JmGameActivity", "layer add sprite exception!");
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 游戏内容实现
	 */
	public abstract void onMain();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去掉标题栏 */
		setShowTitle(false);
		activity = this;
		/** 添加容器 */
		getLayer();
		/** 移除所有精灵 */
		layout.removeAllViews();
		/** 进入游戏内容 */
		onMain();
	}

	/**
	 * 设置背景
	 * 
	 * @param resId
	 */
	public void setBackGround(int resId) {
		layout.setBackGround(resId);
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
	 * 设置是否全屏
	 * 
	 * @param fullScreen
	 */
	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			// 设置全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * true：设置为横版 false竖版
	 * 
	 * @param landscape
	 */
	public void setScreenOrientation(boolean landscape) {
		// 设置屏幕为横版还是竖版
		if (landscape) {
			// 横版
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// 竖版
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * 获取2D游戏容器
	 * 
	 * @return
	 */
	private Layer getLayer() {
		// MATCH_PARENT in both directions makes the layer fill the window.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout = new Layer(this);
		/** 添加布局设置 */
		layout.setLayoutParams(layoutParams);
		/** 设置容器内容 */
		setContentView(layout);
		return layout;
	}

	/**
	 * 添加精灵
	 */
	public void addSprite(Sprite sprite) {
		// Can be called off the UI thread: the sprite travels as msg.obj and is added later by
		// handleMessage, which needs the Bundle set here.
		Bundle bundle = new Bundle();
		Message msg = new Message();
		msg.setData(bundle);
		msg.obj = sprite;
		handler.sendMessage(msg);
	}

	/**
	 * 添加精灵
	 * 
	 * @param sprite
	 */
	public void add(Sprite sprite) {
		// Changes the layer directly, so it must run on the UI thread and after onCreate has built
		// the layer.
		layout.add(sprite);
	}

	/**
	 * 获取精灵的总数量
	 * 
	 * @return
	 */
	public int getSpriteCount() {
		return layout != null ? layout.getChildCount() : 0;
	}

	/**
	 * 获取精灵
	 * 
	 * @param index
	 * @return
	 */
	public Sprite getSprite(int index) {
		// Casts the child, so a child that is not a Sprite throws ClassCastException; an
		// out-of-range index gives null from getChildAt.
		return layout != null ? (Sprite) layout.getChildAt(index) : null;
	}

	/**
	 * 获取指定精灵的下标位置
	 * 
	 * @param sprite
	 * @return
	 */
	public int indexOf(Sprite sprite) {
		return layout != null ? layout.indexOfChild(sprite) : -1;
	}

	/**
	 * 移除精灵
	 * 
	 * @param index
	 */
	public void removeSprite(int index) {
		if (layout != null) {
			layout.removeViewAt(index);
		}
	}

	/**
	 * 移除精灵
	 * 
	 * @param sprite
	 */
	public void removeSprite(Sprite sprite) {
		if (layout != null) {
			layout.removeView(sprite);
		}
	}

	/**
	 * 移除所有精灵
	 */
	public void removeAllSprites() {
		if (layout != null) {
			layout.removeAllViews();
		}
	}

}

/*
 * Game activity that opens on a loading scene and switches to the offline game scene once loading
 * reports it is done. The Handler built in onMain is shared with the scenes, which send it
 * LOAD_OVER or EXIT_GAME. On LOAD_OVER it takes the offline scene that the loading scene built,
 * enters and shows it, starts its ad, and then clears the loading scene's resources. Each touch,
 * key and lifecycle hook fetches the ad lazily from the offline scene, because that scene exists
 * only after loading ends; until then those hooks skip the ad.
 */
package pad.cdjm.app.jinhua.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cymefen.app.game.JmActivity;
import com.brasanix.android.os.service.helper.MCLibDeveloperServiceHelper;

import pad.cdjm.app.jinhua.base.Protocol;
import pad.cdjm.app.jinhua.extend.ad.JmAdV2;
import pad.cdjm.app.jinhua.ui.scene.LoadingScene;
import pad.cdjm.app.jinhua.ui.scene.OfflineGameScene;
import pad.cdjm.app.jinhua.ui.scene.OnlineGameScene;

public class JinhuaActivity extends JmActivity {
	
	/**
	 * Null until the offline scene exists; it is filled by the first touch, key or lifecycle event
	 * after that and kept from then on.
	 */
	protected JmAdV2 mAd = null;
	
	private Handler handler = null;
	
	private LoadingScene loadingScene = null;
	private OfflineGameScene offlinGameScene = null;
	protected OnlineGameScene onlinGameScene = null;
	
	public void onMain() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case Protocol.LOAD_OVER:
				{
					// The offline scene is read from the loading scene here, so the loading scene
					// must have built it before sending LOAD_OVER.
					offlinGameScene = loadingScene.getOfflineGameScene();
					offlinGameScene.enterScene();
					setScene(offlinGameScene);
					
					offlinGameScene.startAd();
					
					// The loading scene is cleared only after the game scene is set, so its
					// sprites are released once they are no longer shown.
					loadingScene.clear();
				}
				break;
				case Protocol.EXIT_GAME:
					finish();
					break;
				default:
					break;
				}
			}
		};
		
		initialization();
		
		loadingScene = new LoadingScene(this, handler);
		setScene(loadingScene);
		showScene();
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if ((null == mAd) && (offlinGameScene != null)) {
			mAd = offlinGameScene.getmAd();
		}
		
		if (null != mAd) {
			mAd.dispatchTouchEvent(ev);
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//广告墙处理按标准
		if ((null == mAd) && (offlinGameScene != null)) {
			mAd = offlinGameScene.getmAd();
		}
		if (null != mAd) {
			// When the ad consumes the key, the activity's own key handling is skipped.
			if (mAd.onKeyDown(keyCode, event)) {				
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onResume() {
		super.onResume();
		
		if ((null == mAd) && (offlinGameScene != null)) {
			mAd = offlinGameScene.getmAd();
		}
		
		if (null != mAd) {
			mAd.onResume();
		}
	}

	protected void onPause() {
		if ((null == mAd) && (offlinGameScene != null)) {
			mAd = offlinGameScene.getmAd();
		}
		
		if (null != mAd) {
			mAd.onPause();
		}
		
		super.onPause();
	}

	public void onDestroy() {
		MCLibDeveloperServiceHelper.onExit(this);
		//广告墙处理按标准
		if ((null == mAd) && (offlinGameScene != null)) {
			mAd = offlinGameScene.getmAd();
		}
		if (null != mAd) {
			mAd.releaseResource();
		}
		
		super.onDestroy();
		// System.exit ends the whole process after teardown, so static factory state does not
		// carry over to the next launch.
		System.exit(0);
	}
}

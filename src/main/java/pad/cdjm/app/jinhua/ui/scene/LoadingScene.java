/*
 * Loading screen that sets up the resource factories on a background thread, then loads data,
 * text, images, locations and sprites on the UI thread while stepping a progress bar, and builds
 * the offline game scene. The background thread adds the progress sprite and a spinning bee
 * animation, pauses one second, and then posts the loading work to the UI thread. At the end it
 * sends VERSION_FAIL or LOAD_OVER to the handler the activity passed in. On LOAD_OVER the activity
 * reads getOfflineGameScene and calls clear.
 */
package pad.cdjm.app.jinhua.ui.scene;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cymefen.app.game.layer.JmLayer;
import com.cymefen.app.game.scence.JmScene;
import com.cymefen.app.game.sprite.JmSprite;

import pad.cdjm.app.jinhua.base.Protocol;
import pad.cdjm.app.jinhua.game.LogicServer;
import pad.cdjm.app.jinhua.resource.DataFactory;
import pad.cdjm.app.jinhua.resource.ImageFactory;
import pad.cdjm.app.jinhua.resource.LocationFactory;
import pad.cdjm.app.jinhua.resource.SpriteFactoy;
import pad.cdjm.app.jinhua.resource.TextFactory;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;
import pad.cdjm.app.jinhua.ui.sprite.MovieSprite;

public class LoadingScene extends JmScene {
	private HandlerThread loadingBase = null;
	
	private Handler handler = null;
	
	private OfflineGameScene offlineScene = null;
	
	private JmLayer layer = null;
	
	private MovieSprite bee = null;
	
	private JmSprite progress = null;
	
	/**
	 * Index of the next progress image. It starts at 1 and grows by one per progressAdd call, so a
	 * successful load shows images 1 to 4, and a version failure stops after 3.
	 */
	private byte progressStep = 1;
	
	public LoadingScene(Context context, final Handler handler) {
		super(context);
		this.handler = handler;
		
		this.isFullScreen = true;
		this.isLandscape = true;
		
		setBackGround("backLoad.png");
		
		loadBaseSource();
	}
	
	public OfflineGameScene getOfflineGameScene() {
		return offlineScene;
	}
	
	private void loadBaseSource() {		
		loadingBase = new HandlerThread("LoadingThread"){
			public void run() {
				DataFactory.init(context);
				
				ImageFactory.init(context);
				
				LocationFactory.init(context);
				
				SpriteFactoy.init(context);
				
				layer = new JmLayer();
				addLayer(layer);
				
				progress = SpriteFactoy.getProgress();
				layer.add(progress);
				
				bee = SpriteFactoy.getBee();  // 图片加载时蜜蜂转动的ANIMATION
				bee.setPlayeRate(160);
				layer.add(bee);
				bee.playMovieAsync();
				
				// Waiting with a timeout on a private lock that nothing notifies works as a
				// one-second pause, so the bee animation runs before loading starts.
				Object lock = new Object();
				synchronized(lock) {
					try {
						lock.wait(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				((JinhuaActivity)context).runOnUiThread(new Runnable() {
					// This runs on the UI thread, so each load step and each 300 ms sleep in
					// progressAdd holds that thread until it finishes.
					public void run() {
						DataFactory.loadData();
						
						TextFactory.loadText();
						
						progressAdd();
						
						ImageFactory.loadImage();
						
						progressAdd();
						
						LocationFactory.loadLocation();
						
						SpriteFactoy.loadSprite();
						
						// Built after locations and sprites are loaded, because its constructor
						// takes buttons, poker sprites and the lucky-money movie from those
						// factories.
						offlineScene = new OfflineGameScene(context, handler);
						
						progressAdd();
						
						if (!LogicServer.getVersionResult()) {
							Message msg = new Message();
							msg.what = Protocol.VERSION_FAIL;
							handler.sendMessage(msg);
						} else {
							progressAdd();
							
							Message msg = new Message();
							msg.what = Protocol.LOAD_OVER;
							handler.sendMessage(msg);
						}
					}
				});
			}
		};
		loadingBase.start();
	}
	
	/**
	 * Shows the image for the current step, sleeps 300 ms so the step stays visible, and then
	 * advances the step.
	 */
	private void progressAdd() {
		progress.setJimage(ImageFactory.getProgressLoad(progressStep));
		
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		progressStep++;
	}
	
	/**
	 * Returns this package's installed versionCode, or 0 if the package lookup throws.
	 */
	public int getAppVersion() {
		PackageManager manager = context.getPackageManager();
		int code = 0;
		
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0); 
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return code;
	}
	
	/**
	 * Expects bee and layer to exist, so it must run after the background thread's setup. It stops
	 * the bee, empties the layer, and releases the images, sprites and locations used only while
	 * loading.
	 */
	public void clear() {
		bee.stopPlayer();
		bee = null;
		
		progress = null;
		progressStep = 0;
		
		layer.removeAll();
		
		SpriteFactoy.releaseLoadSprite();
		
		ImageFactory.releaseLoadImg();
		
		LocationFactory.releaseLoadLocation();
	}
}

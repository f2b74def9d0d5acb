/*
 * Shows a start-up ad page in a WebView at most once an hour, then closes itself. onCreate records
 * the launch time, builds a Handler and a delayed Runnable, then configures and loads the page.
 * When loading reaches 100%, the Runnable fires after four seconds and sends message 1: this
 * stores the launch time, sets RESULT_OK and finishes. A load error or no network sends message 2
 * instead, which finishes without storing the time, so the ad is tried again on the next launch.
 * Following a link cancels the pending close.
 */
package pad.cdjm.app.jinhua.extend.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pad.cdjm.app.jinhua.R;

public class Starter extends Activity {
	private static final String AD_URL = "http://ad.adserver.example:7500/ad/getstart.php";
	private WebView mWeb;
	private Runnable mR;
	/**
	 * Launch time, saved as "addate1" only after the ad has been shown in full.
	 */
	private long mNow;
	private SharedPreferences mSharedPre;
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.starter);
		mSharedPre = getSharedPreferences("JMAD", Context.MODE_PRIVATE);
		mWeb = (WebView) findViewById(R.id.myweb);
		mNow = System.currentTimeMillis();
		mR = new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		};
		// Every message sets RESULT_OK and finishes, but only message 1 saves the time that starts
		// the hourly gap.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					SharedPreferences.Editor mSharedEditor = mSharedPre.edit();// 取得编辑器
					mSharedEditor.putLong("addate1", mNow);
					mSharedEditor.commit();// 提交修改
				}

				setResult(Activity.RESULT_OK, new Intent(Starter.this,
						Starter.class));
				finish();
			}
		};
		initWebView();
		loadWebPage();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings ws = mWeb.getSettings();
		ws.setAllowFileAccess(false);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		mWeb.setInitialScale(100);
		mWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Cancels the pending auto-close so the user can read the linked page. When that
				// page reaches 100%, a new four-second close is scheduled.
				mHandler.removeCallbacks(mR);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				mHandler.sendEmptyMessage(2);
			}
		});
		mWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The window's progress bar runs from 0 to 10000, so 100% becomes 100 * 100 =
				// 10000.
				Starter.this.setProgress(newProgress * 100);
				if (newProgress == 100)
					mHandler.postDelayed(mR, 4000);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	private void loadWebPage() {

		// The default of 0 makes the first launch always show the ad. The threshold is 60*60*1000
		// = 3,600,000 ms.
		long lastTime = mSharedPre.getLong("addate1", 0);
		if(mNow - lastTime > 60*60*1000){
			if (!isConnected()) {
				mHandler.sendEmptyMessage(2);
			} else {

				TelephonyManager tel = (TelephonyManager) Starter.this
						.getSystemService(Context.TELEPHONY_SERVICE);
				// IMEI
				String imei = tel.getDeviceId();
				String model = Build.BRAND + " " + Build.MODEL;
				String ver = Build.VERSION.RELEASE;

				String netType = "UNKNOWN";
				String extra = "UNKNOWN";
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null
						&& connectivityManager.getActiveNetworkInfo() != null) {
					netType = connectivityManager.getActiveNetworkInfo()
							.getTypeName();
					extra = connectivityManager.getActiveNetworkInfo()
							.getExtraInfo();
				}

				String channel = "JM";
				try {
					ApplicationInfo appInfo = Starter.this
							.getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);
					Bundle bundle = appInfo.metaData;
					// A missing metaData bundle or a value that is not a String throws. The catch
					// below handles it, and the channel stays "JM".
					Object result = bundle.get("JM_CHANNEL_ID");
					if (result != null) {
						channel = (String) result;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only model and extra are URL-encoded. The other values are appended as they are.
				String url = AD_URL + "?pkg=" + getPackageName();
				url += "&imei=" + imei;
				url += "&model=" + Uri.encode(model);
				url += "&ver=" + ver;
				url += "&net=" + netType;
				url += "&extra=" + Uri.encode(extra);
				url += "&ch=" + channel;

				mWeb.loadUrl(url);
				mWeb.requestFocus();
			}
		}else{
			// Closes without calling setResult, so the caller gets the Activity default result,
			// not RESULT_OK.
			finish();
		}

	}

	// 简单的网络判断
	private boolean isConnected() {
		ConnectivityManager cmd = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cmd.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isOnLine = networkInfo != null && networkInfo.isConnected();
		if (isOnLine == false) {
			// devices without a mobile radio return null here
			networkInfo = cmd.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			isOnLine = networkInfo != null && networkInfo.isConnected();
		}
		return isOnLine;
	}
	@Override
	protected void onDestroy() {
		// Removes a pending close so the Handler does not act after the Activity is destroyed.
		mHandler.removeCallbacks(mR);
		super.onDestroy();
	}
	
}

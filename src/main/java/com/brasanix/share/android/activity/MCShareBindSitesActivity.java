/*
 * Loads a web page in a screen without a title bar. onCreate reads a user id and an app key from
 * the launching intent, falling back to a resource key when none is given. It appends a device
 * identifier from MCSharePhoneUtil and passes the finished query to the base class's
 * initWebViewPage. getCurrentHandler gives the base class the activity's one Handler.
 */
package com.brasanix.share.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brasanix.android.utils.MCSharePhoneUtil;
import com.brasanix.share.android.R;

/**
 * 第三方平台登录与绑定Activity
 */
public class MCShareBindSitesActivity extends MCShareWebBaseActivity{
	
	/**
	 * The no-argument Handler binds to the thread that constructs the activity, and the same
	 * instance is returned on every call.
	 */
	private Handler mHandler = new Handler();
	private int uid = -1;
	private String appKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android accepts window feature requests only before content is set, so this call must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mc_share_web_view);
		
		initProgressBox();
		
		// A missing "uid" extra leaves -1, which is sent unchanged as the userId parameter.
		uid = getIntent().getIntExtra("uid", -1);
		
		String appKeyIn = getIntent().getStringExtra("appKey");
		
		// A null or empty extra both fall back to the key in the string resources.
		if (appKeyIn != null && !"".equals(appKeyIn)) {
			appKey = appKeyIn;
		} else {
			appKey = this.getResources().getString(R.string.mc_share_app_key);
		}
		
		String webUrl = "http://sdk.brasanix.com/sharesdk/weibo/weiboList.do?"
				+ "imei=" + MCSharePhoneUtil.getIMEI(this)
				+ "&appKey=" + appKey
				+ "&platType=1&isJson=false&userId=" + uid;
		
		initWebViewPage(webUrl);
	}
	
	@Override
	public Handler getCurrentHandler() {
		return mHandler;
	}
	

}

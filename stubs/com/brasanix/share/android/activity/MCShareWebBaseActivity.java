/*
 * initWebViewPage needs the subclass's layout already set; the box is dismissed on page load only
 * if initProgressBox ran.
 */
package com.brasanix.share.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasanix.share.android.R;

/**
 * Stand-in for the share SDK's web-page activity: a progress box and one WebView
 * (R.id.mcShareWebView in the subclass's layout) that loads the page it is given.
 */
public abstract class MCShareWebBaseActivity extends Activity {

	protected ProgressDialog progressBox;

	protected WebView webView;

	protected void initProgressBox() {
		progressBox = new ProgressDialog(this);
		progressBox.setMessage("Loading...");
		progressBox.show();
	}

	protected void initWebViewPage(String url) {
		webView = (WebView) findViewById(R.id.mcShareWebView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressBox != null) {
					progressBox.dismiss();
				}
			}
		});
		webView.loadUrl(url);
	}

	public abstract Handler getCurrentHandler();
}

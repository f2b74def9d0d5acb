/*
 * Starts MCShareBindSitesActivity under Robolectric and checks the address its web view loads and
 * the progress dialog shown meanwhile. The address is the fixed page carrying the device id,
 * followed by appKey, platType, isJson and userId.
 */
package com.brasanix.share.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brasanix.share.android.R;

@RunWith(RobolectricTestRunner.class)
public class MCShareBindSitesActivityTest {
	private static final String PAGE = "http://sdk.brasanix.com/sharesdk/weibo/weiboList.do?imei=356938035643809";

	@Before
	public void device() {
		Context context = RuntimeEnvironment.getApplication();
		// The shadowed TelephonyManager supplies the device id that the activity puts into the
		// page address.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	private WebView start(Intent intent) {
		// setup() drives the activity through create, start and resume, so the page load and the
		// dialog happen before the checks.
		MCShareBindSitesActivity page = Robolectric.buildActivity(MCShareBindSitesActivity.class, intent).setup().get();
		return (WebView) page.findViewById(R.id.mcShareWebView);
	}

	@Test
	public void showsProgressBoxAndBindPageOfTheUser() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCShareBindSitesActivity.class);
		intent.putExtra("appKey", "key42");
		// uid 1001 turns into userId=1001, and appKey passes through unchanged.
		intent.putExtra("uid", 1001);
		WebView web = start(intent);
		assertEquals(PAGE + "&appKey=key42&platType=1&isJson=false&userId=1001", shadowOf(web).getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutExtrasTheKeyComesFromResources() {
		WebView web = start(new Intent(RuntimeEnvironment.getApplication(), MCShareBindSitesActivity.class));
		// Without extras, userId is -1 and appKey comes from a resource string.
		assertEquals(PAGE + "&appKey=jinhua&platType=1&isJson=false&userId=-1", shadowOf(web).getLastLoadedUrl());
	}
}

/*
 * The Starter activity is checked against faked device and network state. With wifi connected, the
 * game starts Starter for a result once loading ends. Starter loads a page whose query carries the
 * package, device id, model, OS version, network type, extra info and channel. After the page
 * reaches full progress it waits four seconds, finishes with RESULT_OK and stores the time. A
 * second start with that time just stored finishes without loading. With no network it finishes
 * without loading or storing anything, and the channel comes from the JM_CHANNEL_ID metadata.
 */
package pad.cdjm.app.jinhua.extend.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import pad.cdjm.app.jinhua.AppHost;
import pad.cdjm.app.jinhua.R;
import pad.cdjm.app.jinhua.ui.activity.JinhuaActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class StarterTest {
	/**
	 * Set before each test and used to fake the network state.
	 */
	private ConnectivityManager net;

	@Before
	public void device() {
		Context context = RuntimeEnvironment.getApplication();
		// A fixed device id, which the page query is expected to carry.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		net = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void adPageLoadedWaitsFourSecondsStoresTimeAndReturnsOkThenNotAgainWithinTheHour() throws Exception {
		// A connected wifi network of subtype 0, marked available.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// the shadow leaves the type name unset
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// The quotes in the extra info appear percent-encoded in the expected query.
		wifi.setExtraInfo("\"home\"");
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Starter reads the active network, so wifi must be both registered and active.
		shadowOf(net).setActiveNetworkInfo(wifi);

		// the game starts the ad page when loading ends
		JinhuaActivity game = AppHost.startToTable();
		// Request code 1 is the one the game uses for this start.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Starter.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);

		// The time recorded before the start bounds the stored time from below.
		long before = System.currentTimeMillis();
		Starter ad = Robolectric.buildActivity(Starter.class, started.intent).setup().get();
		WebView web = (WebView) ad.findViewById(R.id.myweb);
		// Brand and model are joined by an encoded space, net is the type name set above, and with
		// no metadata the channel is JM.
		assertEquals("http://ad.adserver.example:7500/ad/getstart.php?pkg=pad.cdjm.app.jinhua"
				+ "&imei=356938035643809&model=" + Build.BRAND + "%20" + Build.MODEL
				+ "&ver=" + Build.VERSION.RELEASE + "&net=WIFI&extra=%22home%22&ch=JM",
				shadowOf(web).getLastLoadedUrl());

		// Full progress means the page has loaded, and that starts the four-second wait.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// At 3900 ms Starter has not finished; 100 ms more reaches 4000 ms and it finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ad.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
		// 0 is returned when the key is missing, which would fail the range check.
		long stored = ad.getSharedPreferences("JMAD", Context.MODE_PRIVATE).getLong("addate1", 0);
		assertTrue(stored >= before && stored <= System.currentTimeMillis());

		// The same intent again: with the time just stored, Starter finishes during setup and
		// loads no page.
		Starter again = Robolectric.buildActivity(Starter.class, started.intent).setup().get();
		assertTrue(again.isFinishing());
		assertNull(shadowOf((WebView) again.findViewById(R.id.myweb)).getLastLoadedUrl());
	}

	@Test
	public void noNetworkFinishesWithoutPageOrStoredTime() {
		// Both wifi and mobile are marked disconnected before Starter is built.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(net).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Starter ad = Robolectric.buildActivity(Starter.class).setup().get();
		// Idled so that any work Starter posted runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.isFinishing());
		assertNull(shadowOf((WebView) ad.findViewById(R.id.myweb)).getLastLoadedUrl());
		assertFalse(ad.getSharedPreferences("JMAD", Context.MODE_PRIVATE).contains("addate1"));
	}

	@Test
	public void channelComesFromTheMetaData() {
		Context context = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("JM_CHANNEL_ID", "store7");
		// The metadata is put into the package info the shadow package manager returns, before
		// Starter is built, so it replaces the default channel JM.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = meta;
		Starter ad = Robolectric.buildActivity(Starter.class).setup().get();
		String url = shadowOf((WebView) ad.findViewById(R.id.myweb)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&ch=store7"));
	}
}

package org.lannedor.symptomchecker.extenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.SettingsDetailActivity;
import org.lannedor.symptomchecker.utils.Debuger;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

	private final CommonActivity activity = Robolectric.buildActivity(SettingsDetailActivity.class).setup().get();

	private void addNetwork(int type, String typeName, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, info);
	}

	@Test
	public void connectionCheckNeedsAConnectedWifiOrMobileNetwork() {
		// Robolectric's own networks have no type names
		addNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
		addNetwork(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true);
		addNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", false);
		assertFalse(activity.ConnectionCheck());

		addNetwork(ConnectivityManager.TYPE_MOBILE, "mobile", true);
		assertTrue(activity.ConnectionCheck());
		addNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
		addNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", true);
		assertTrue(activity.ConnectionCheck());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void helpersShareRoundAndLog() {
		activity.shareUrl("http://www.toothcare.example/dentist/101");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.toothcare.example/dentist/101", share.getStringExtra(Intent.EXTRA_TEXT));

		// density 1.5: 1.5 rounds up to 2, 16 gives exactly 24
		assertEquals(2, activity.dp2px(1));
		assertEquals(24, activity.dp2px(16));

		new Debuger(activity).log("ready");
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("Dental Symptom Checker").get(0);
		assertEquals("SettingsDetailActivity :: ready", item.msg);
	}
}

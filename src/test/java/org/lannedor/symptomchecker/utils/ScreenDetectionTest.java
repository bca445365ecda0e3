/*
 * Checks screen classification under Robolectric, where each test's qualifiers fix the width and
 * height in dp and the density.
 */
package org.lannedor.symptomchecker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenDetectionTest {

	/**
	 * drawablesFolder reports the density by logging it under the tag Device, so the last such
	 * message is read back.
	 */
	private static String densityLogged(Context context) {
		ScreenDetection.drawablesFolder(context);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Device");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-xhdpi")
	public void tabletScreenIsATablet() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(ScreenDetection.isTablet(context));
		// xhdpi scales dp by 2, so 800 by 1280 dp gives 1600 by 2560 pixels, written as
		// width|height.
		assertEquals("1600.0|2560.0", ScreenDetection.getResolution(context));
		assertEquals("xhdpi", densityLogged(context));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-420dpi")
	public void phoneScreenIsNoTabletAndAnUnnamedDensityLogsItsDpi() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(ScreenDetection.isTablet(context));
		// 420 dpi scales by 420/160 = 2.625, so 360 and 640 dp give 945 and 1680 pixels.
		assertEquals("945.0|1680.0", ScreenDetection.getResolution(context));
		assertEquals("420", densityLogged(context));
	}
}

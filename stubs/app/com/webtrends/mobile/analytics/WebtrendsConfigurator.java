/*
 * Stand-in for the analytics library's configurator: a plain stand-in that records and sends
 * nothing, so that the activities can start without the analytics service.
 */
package com.webtrends.mobile.analytics;

import android.content.Context;

public class WebtrendsConfigurator {

	public static void ConfigureDC(Context context) {
	}
}

/*
 * Stand-in for the Google Maps add-on's MapActivity, which no package registry serves: a plain
 * Activity with the one member the app overrides. It shows no map.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}

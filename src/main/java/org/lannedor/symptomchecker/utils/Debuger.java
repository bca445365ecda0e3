/*
 * Writes info-level log lines tagged with the app name, prefixing each message with the context's
 * class name.
 */
package org.lannedor.symptomchecker.utils;

import android.content.Context;
import android.util.Log;

import org.lannedor.symptomchecker.R;

public class Debuger {
	
	Context ctx = null;

	public Debuger(Context context) {
		ctx = context;
	}

	public void log(String logStr){
		String pkg = ctx.getPackageName();
		pkg = pkg+".";
		
		String appName = ctx.getResources().getString(R.string.app_name);
		
		String class_method = ctx.getClass().getName();
		// The package name plus a dot is removed, so if getPackageName returns
		// org.lannedor.symptomchecker, a MainActivity context logs "MainActivity :: text".
		class_method = class_method.replace(pkg, "");
		
		class_method = class_method + " :: "+logStr;
		
		Log.i(appName, class_method);
	}
}

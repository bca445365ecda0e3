/*
 * Reads an Android display's metrics to log its density bucket, judge from the physical diagonal
 * whether the device counts as a tablet, and format the pixel resolution as text. The three static
 * methods share no state and read fresh metrics on each call.
 */
package org.lannedor.symptomchecker.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class ScreenDetection {

    public static void drawablesFolder(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        int dpi = displaymetrics.densityDpi;
        // Densities outside the five named buckets, such as 420, log the raw number instead.
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                Log.i("Device", "ldpi");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Log.i("Device", "mdpi");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Log.i("Device", "hdpi");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Log.i("Device", "xhdpi");
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Log.i("Device", "xxhdpi");
                break;
            default:
                Log.i("Device", String.valueOf(dpi));

        }
    }



    public static boolean isTablet(Context context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Pixels divided by dots per inch give inches; for example, 1080 px at 400 xdpi is 2.7
            // in.
            float widthInch = metrics.widthPixels / metrics.xdpi;
            float heightInch = metrics.heightPixels / metrics.ydpi;
            double diagonalInch = Math.sqrt(Math.pow(widthInch, 2) + Math.pow(heightInch, 2));
            // With 2.7 by 4.8 inches, the diagonal is about 5.51, below 6, so the result is false;
            // any thrown error also yields false.
            return diagonalInch >= 6;
        } catch (Throwable t) {
        }
        return false;
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        // The values are floats, so the result reads like "1080.0|1920.0".
        return width + "|" + height;
    }
}

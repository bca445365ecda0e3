package org.lannedor.symptomchecker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs off the UI thread and keeps the ones already loaded, by URL.
 */
public enum BitmapManager {
	INSTANCE;

	private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
	private final ExecutorService pool = Executors.newFixedThreadPool(2);

	/**
	 * A picture already loaded is set at once; any other is set on the UI thread once decoded. A
	 * picture that cannot be read leaves the ImageView as it was.
	 */
	public void loadBitmap(final String url, final ImageView imageView) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		final Handler uiThread = new Handler(Looper.getMainLooper());
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					in.close();
					if (loaded == null) {
						return;
					}
					cache.put(url, loaded);
					uiThread.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(loaded);
						}
					});
				} catch (Exception e) {
					Log.w("BitmapManager", "cannot load " + url, e);
				}
			}
		});
	}
}

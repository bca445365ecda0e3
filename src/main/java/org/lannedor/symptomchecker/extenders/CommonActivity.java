/*
 * Base MapActivity that applies a language from shared preferences and restarts itself when that
 * preference changes. onCreate sets the resource locale from the preference before super.onCreate
 * and records it. onResume compares that record with the current preference, and on a change it
 * refreshes Translator and relaunches the same activity class. It also provides connectivity
 * checking, URL sharing, dp-to-px conversion and debug logging gated by Config.Debugable.
 */
package org.lannedor.symptomchecker.extenders;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.maps.MapActivity;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;

import java.util.Locale;

import org.lannedor.symptomchecker.R;
import org.lannedor.symptomchecker.config.Config;
import org.lannedor.symptomchecker.jscript.Translator;
import org.lannedor.symptomchecker.utils.Debuger;

public class CommonActivity extends MapActivity implements Config {
	
	public static final String LANGUAGE = "org.lannedor.symptomchecker.LANGUAGE";
	
	private String currentLanguage;
	public Boolean isTablet = false;
	 
	private Debuger     _debObject = null;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	Log.d(this.getClass().getName(), "onCreate");
    	
    	// The locale is set before super.onCreate, so resources loaded during creation use the
    	// chosen language.
    	changeLanguage();

    	currentLanguage = getCurrentLanguage();

        WebtrendsConfigurator.ConfigureDC(this);
    	
    	super.onCreate(savedInstanceState);
    	
    	
    }


	protected void onDestroy() {

		
		super.onDestroy();
		
	}
		

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	Log.d(this.getClass().getName(), "onRestoreInstanceState");
    	super.onRestoreInstanceState(savedInstanceState);
    	
    }
    
    

    protected void onSaveInstanceState(Bundle outState) {
    	Log.d(this.getClass().getName(), "onSaveInstanceState");
    	
    	super.onSaveInstanceState(outState);

    	
    	
    }

	
	
	protected void onResume() {
		deb("onResume()");
		
		super.onResume();

		checkLanguageChanges();
		
	}
	
	protected void checkLanguageChanges() {
		// currentLanguage is set only in onCreate, so a change made in another screen is caught
		// here on return. The relaunch then starts a fresh instance that applies the new locale.
		if (!currentLanguage.equals(getCurrentLanguage())) {
			
			Translator.refresh(this);
  
			Intent refresh = new Intent(this, this.getClass());
    		startActivity(refresh);
    		finish();
    	}
    
	}
    
	
	protected void changeLanguage(){
		
		Resources res  = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();	
	    Configuration conf = res.getConfiguration();
	    // This changes the shared Resources configuration in place; updateConfiguration makes
	    // later resource lookups use it.
	    conf.locale = new Locale(getCurrentLanguage());
	    res.updateConfiguration(conf, dm);
		
	}
    
	
	protected String getCurrentLanguage() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// If no language was saved, the default comes from the lang string resource.
		return pref.getString(LANGUAGE, getString(R.string.lang));
	}
	
	
	/**
	 * Required by MapActivity; this screen never shows routes.
	 */
	protected boolean isRouteDisplayed() {
        return false;
    }
	
	 
	public void deb(String debInfo) {
		
		// With Debugable false as shown in Config, this does nothing. When it is on, the logger is
		// created once, on the first call.
		if (Debugable) {
			if (_debObject == null) _debObject = new Debuger(getApplicationContext());    
			_debObject.log(debInfo);  
		}    
		
    }
   
   public boolean ConnectionCheck() {

		deb("ConnectionCheck()");
		boolean HaveConnectedWifi = false;
		boolean HaveConnectedMobile = false;
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is true if any network reported as WIFI or MOBILE is connected. Other types,
		// such as ethernet, are not counted.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		
		for (NetworkInfo ni: netInfo) {
		
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) if (ni.isConnected()) HaveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) if (ni.isConnected()) HaveConnectedMobile = true;
			
		}
		
		if (!(HaveConnectedWifi || HaveConnectedMobile)) {
			return false;
		}	
		
		return true;
	}
   
   public void shareUrl (String url) {
		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    // NEW_TASK lets the chooser start even if this is called from a non-activity context path.
	    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
	    startActivity(Intent.createChooser(shareIntent, "Udostępnij przez:"));
		
   }
  

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		deb("configurationchanged");

		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Rounds half up. At density 1.5, 10 dp gives 10 * 1.5 + 0.5 = 15.5, which truncates to 15 px.
	 */
	public int dp2px (int padding_in_dp) {
			final float scale = getResources().getDisplayMetrics().density;
			int padding_in_px = (int) (padding_in_dp * scale + 0.5f);
			return padding_in_px;
	}
	
}

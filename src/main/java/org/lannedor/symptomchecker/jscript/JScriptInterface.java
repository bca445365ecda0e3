/*
 * Applies area lists, selections and model map names received as strings to the head-area
 * CustomSpinner and to MainActivity. The spinner and activity updates are posted through
 * runOnUiThread. When lang is "es", area names pass through the shared Translator before being
 * shown or compared, so spinner items and lookups use the same localized text. The context given
 * at construction must be an Activity, and must be a MainActivity for setCurrentModelMapName to
 * work.
 */
package org.lannedor.symptomchecker.jscript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.lannedor.symptomchecker.MainActivity;
import org.lannedor.symptomchecker.R;
import org.lannedor.symptomchecker.custom.CustomSpinner;
import org.lannedor.symptomchecker.utils.MapTranslator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JScriptInterface {

	Context mContext;
	/**
	 * Only the exact value "es" turns on translation; any other value leaves names as received.
	 */
	String lang;

	/** Instantiate the interface and set the context */
	public JScriptInterface(Context c, String lang) {
		this.lang = lang;
		mContext = c;
	}

	/**
	 * Selects the first spinner item whose text equals the name derived from selection; if none
	 * matches, the current selection stays. mapName is only logged.
	 */
	public void setSpinnerSelection(String mapName, String selection) {
		Log.d("JScriptInterface", "setSpinnerSelection: " + mapName + "; "
				+ selection);

		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				CustomSpinner mSpinner = (CustomSpinner) ((Activity) mContext).findViewById(R.id.headArea);
				mSpinner.needRealData();
				String name = MapTranslator.mapSysNameToName(selection);

				for (int i = 0; i < mSpinner.getCount(); i++) {
					if (mSpinner.getItemAtPosition(i).toString()
							.equals(lang.equals("es") ? translate(name) : name)) {
						mSpinner.setSelection(i);
						break;
					}
				}
			}
		});
	}

	public void setSpinnerValues(String mapName, String jsonArrayStr) {
		Log.d("JScriptInterface", "setSpinnerValues: " + mapName);

		// Filled on the calling thread and captured by the posted Runnable. A JSONException, such
		// as an element missing its "name" key, ends the loop, and the entries gathered so far are
		// still shown.
		final ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray arr = new JSONArray(jsonArrayStr);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = (JSONObject) arr.get(i);

				list.add(lang.equals("es") ? translate(obj.getString("name")) : obj.getString("name"));
			}
		} catch (JSONException e1) {
		}

		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CustomSpinner mSpinner = ((CustomSpinner) ((Activity) mContext)
						.findViewById(R.id.headArea));

				// Hands the spinner the default mouth-location text together with the collected
				// names.
				mSpinner.reset(mContext.getResources().getString(
						R.string.spinner_def_mouth_location), list);
			}
		});

	}

	public void setCurrentModelMapName(String name) {
		Log.d("JScriptInterface", "setCurrentModelMapName: " + name);

		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((MainActivity) mContext).setCurrentModelMapName(name);
			}
		});
	}

	public void showToast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Looks up English area names through the Translator singleton; a name with no entry comes
	 * back unchanged.
	 */
	private String translate(String strFromWebView){
		return Translator.getInstance(mContext).getEs(strFromWebView);
	}
}

/*
 * Settings screen with a two-button language toggle above a list of setting names taken from a
 * string array resource. A toggle tap restyles both buttons so that exactly one looks pressed. It
 * then saves the chosen code to the default shared preferences and calls checkLanguageChanges from
 * CommonActivity. A tap on a list row either finishes this screen with a favourites result or
 * opens SettingsDetailActivity, passing the row index.
 */
package org.lannedor.symptomchecker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.lannedor.symptomchecker.config.ActionConfig;
import org.lannedor.symptomchecker.extenders.CommonActivity;

public class SettingsActivity extends CommonActivity {

	private Button langEn;
	private Button langEs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		setLangButtons();

		ListView settings = (ListView) findViewById(R.id.settings);
		ListAdapter adapter = new ListAdapter(this, getResources()
				.getStringArray(R.array.settings));
		settings.setAdapter(adapter);
		settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Position 3 returns RESULT_FAVOURITES_LIST to the caller instead of opening a
				// detail screen. Every other position is passed on as "settingId", which
				// SettingsDetailActivity maps to a text.
				switch (position) {
				case 3:
					setResult(ActionConfig.RESULT_FAVOURITES_LIST);
					finish();
					break;
				default:
					Intent settingsDetailActivity = new Intent(
							SettingsActivity.this, SettingsDetailActivity.class);
					settingsDetailActivity.putExtra("settingId", position);
					startActivity(settingsDetailActivity);
				}
			}
		});
	}

	/**
	 * Only the code "en" marks English as pressed; any other current language shows Spanish as
	 * pressed.
	 */
	private void setLangButtons() {
		langEn = (Button) findViewById(R.id.lang_en);
		langEs = (Button) findViewById(R.id.lang_es);
		boolean isEn = getCurrentLanguage().equals("en");

		setBtnState(langEn, isEn, true);
		setBtnState(langEs, !isEn, false);
	}

	/**
	 * The left flag picks the left-shaped or right-shaped drawable (English is left, Spanish is
	 * right). Pressed buttons get the active drawable and white text, and the others get the
	 * deactivated drawable and black text.
	 */
	private void setBtnState(Button btn, boolean pressed, boolean left) {
		if (pressed) {
			btn.setBackgroundResource(left ? R.drawable.button_left
					: R.drawable.button_right);
			btn.setTextColor(getResources().getColor(R.color.white));
		} else {
			btn.setBackgroundResource(left ? R.drawable.button_left_deactivated
					: R.drawable.button_right_deactivated);
			btn.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * A view id that matches neither button changes nothing, but checkLanguageChanges still runs.
	 */
	public void langClick(View view) {
		switch (view.getId()) {
		case R.id.lang_en:
			setBtnState(langEn, true, true);
			setBtnState(langEs, false, false);
			setAppLanguage("en");
			break;
		case R.id.lang_es:
			setBtnState(langEn, false, true);
			setBtnState(langEs, true, false);
			setAppLanguage("es");
			break;
		}
		// This runs after setAppLanguage has committed the new value.
		checkLanguageChanges();
	}

	/**
	 * Stored in the default shared preferences under "org.lannedor.symptomchecker.LANGUAGE". commit()
	 * writes synchronously, before checkLanguageChanges is called.
	 */
	private void setAppLanguage(String lang) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefs.edit().putString("org.lannedor.symptomchecker.LANGUAGE", lang)
				.commit();
	}

	/**
	 * Rows are read through getElement by index. getItem always returns null and getItemId always
	 * 0, and the click listener relies only on position.
	 */
	public class ListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private String[] mData;

		public ListAdapter(Context c, String[] data) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
			mData = data;
		}

		public int getCount() {
			// A null array gives an empty list rather than an exception.
			return (mData != null) ? mData.length : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		/**
		 * An index outside the array, or a null array, is caught and yields null, so that row
		 * shows empty text.
		 */
		public String getElement(int position) {
			String element = null;
			try {
				element = mData[position];
			} catch (Exception ex) {
			}
			return element;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final String element = getElement(position);

			// Recycled rows reuse the TextView stored in their tag, which avoids a findViewById on
			// every bind. New rows are inflated and tagged once.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.flat_settings_listitem,
						null);
				holder.settingName = (TextView) convertView
						.findViewById(R.id.settingName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.settingName.setText(element);
			return convertView;
		}

		public class ViewHolder {
			public TextView settingName;

		}

	}

}

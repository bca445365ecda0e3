/*
 * Shows one HTML text with clickable links, chosen by the integer "settingId" extra from the
 * settings list.
 */
package org.lannedor.symptomchecker;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.lannedor.symptomchecker.extenders.CommonActivity;

public class SettingsDetailActivity extends CommonActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_detail);

		int resId;
		// A missing extra defaults to 0. Any value other than 1 (support) or 2 (terms of use), for
		// example 0 or 4, shows the about text.
		int settingId = getIntent().getIntExtra("settingId", 0);
		switch (settingId) {
		case 1:
			resId = R.string.support_txt;
			break;
		case 2:
			resId = R.string.termsofuse_txt;
			break;
		default:
			resId = R.string.about_txt;
		}

		TextView t = (TextView) findViewById(R.id.settingsDetail);
		t.setText(Html.fromHtml(getResources().getString(resId)));
		t.setMovementMethod(LinkMovementMethod.getInstance());
	}

}

/*
 * Shows the terms-of-use text and records whether the user accepts it. The text is an HTML string
 * resource rendered with clickable links. Accepting stores FirstRun=false in the app's private
 * preferences file and finishes with RESULT_FIRST_USER. Back finishes with RESULT_CANCELED and
 * writes nothing, so the caller can tell the two outcomes apart by result code.
 */
package org.lannedor.symptomchecker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.lannedor.symptomchecker.extenders.CommonActivity;

public class FirstrunActivity extends CommonActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_of_use);
		TextView t = (TextView) findViewById(R.id.termsOfUse);
		t.setText(Html.fromHtml(getResources().getString(R.string.disclaimer_txt)));
        t.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void AcceptTerms(View v){
		SharedPreferences prefs = getSharedPreferences("org.lannedor.symptomchecker", MODE_PRIVATE);
	    // commit() writes synchronously, so the flag is on disk before finish() returns control to
	    // the caller.
	    prefs.edit().putBoolean("FirstRun", false).commit();
		setResult(RESULT_FIRST_USER);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default Back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }else
        	return super.onKeyDown(keyCode, event);
	}

}

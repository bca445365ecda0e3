package org.lannedor.symptomchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.extenders.CommonActivity;
import org.lannedor.symptomchecker.jscript.Translator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** Settings as MainActivity's menu starts it. */
	static SettingsActivity openSettings(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private static String item(SettingsActivity settings, int position) {
		ListView list = settings.findViewById(R.id.settings);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.settingName)).getText().toString();
	}

	@Test
	public void listShowsFourItemsAndOpensTheirDetails() {
		SettingsActivity settings = openSettings(MainActivityTest.launchAccepted().get());
		ListView list = settings.findViewById(R.id.settings);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("About", item(settings, 0));
		assertEquals("Favourites", item(settings, 3));

		for (int position = 0; position < 3; position++) {
			list.performItemClick(null, position, 0);
			Intent detail = shadowOf(settings).getNextStartedActivity();
			assertEquals(SettingsDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(position, detail.getIntExtra("settingId", -1));
		}
	}

	@Test
	public void detailShowsAboutSupportAndTermsAsHtmlWithLinks() {
		String[] heads = { "About", "Support", "Terms of use" };
		for (int settingId = 0; settingId < 3; settingId++) {
			Intent intent = new Intent().putExtra("settingId", settingId);
			SettingsDetailActivity detail = Robolectric.buildActivity(SettingsDetailActivity.class, intent).setup().get();
			TextView text = detail.findViewById(R.id.settingsDetail);
			assertTrue(text.getText().toString().startsWith(heads[settingId]));
			assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
		}
	}

	@Test
	public void languageButtonsSwitchTheAppToSpanishAndBack() {
		ActivityController<MainActivity> controller = MainActivityTest.launchAccepted();
		MainActivity main = controller.get();
		SettingsActivity settings = openSettings(main);
		Button en = settings.findViewById(R.id.lang_en);
		Button es = settings.findViewById(R.id.lang_es);
		int white = settings.getResources().getColor(R.color.white);
		assertEquals(white, en.getCurrentTextColor());

		es.performClick();
		assertEquals("es", PreferenceManager.getDefaultSharedPreferences(settings)
				.getString(CommonActivity.LANGUAGE, null));
		assertEquals(white, es.getCurrentTextColor());
		assertTrue(settings.isFinishing());
		Intent relaunch = shadowOf(settings).getNextStartedActivity();
		SettingsActivity spanish = Robolectric.buildActivity(SettingsActivity.class, relaunch).setup().get();
		assertEquals("Acerca de", item(spanish, 0));

		// the main screen, on resuming, relaunches in Spanish too
		controller.pause().resume();
		assertTrue(main.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Lunes", Translator.getInstance(main).getDays("Monday"));

		spanish.findViewById(R.id.lang_en).performClick();
		relaunch = shadowOf(spanish).getNextStartedActivity();
		assertEquals("About", item(Robolectric.buildActivity(SettingsActivity.class, relaunch).setup().get(), 0));
	}
}

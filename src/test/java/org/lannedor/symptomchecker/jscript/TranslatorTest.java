package org.lannedor.symptomchecker.jscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.SettingsDetailActivity;
import org.lannedor.symptomchecker.extenders.CommonActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

	/** Stores the language as the settings screen does and opens a screen in it. */
	private static Translator translatorIn(String lang) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(CommonActivity.LANGUAGE, lang).commit();
		return Translator.refresh(Robolectric.buildActivity(SettingsDetailActivity.class).setup().get());
	}

	@Test
	public void spanishAppTranslatesBodyPartsAndDaysAndEnglishComesBack() {
		Translator es = translatorIn("es");
		assertEquals("Mejillas - Por dentro", es.getEs("cheek - inside"));
		assertEquals("Paladar", es.getEs("roof of mouth"));
		assertEquals("Lunes\nDomingo", es.getDays("Monday\nSunday"));
		assertEquals("tongue - tip", es.getEng("Lengua - Punta"));
		assertEquals("Periodontics", es.getDentistsSpec("Periodoncia"));

		Translator en = translatorIn("en");
		assertEquals("cheek - inside", en.getEs("cheek - inside"));
		assertEquals("Monday", en.getDays("Monday"));
	}

	@Test
	public void unknownNamesAndEmptyDaysComeBackAsTheyAre() {
		Translator es = translatorIn("es");
		assertEquals("elbow", es.getEs("elbow"));
		assertEquals("Codo", es.getEng("Codo"));
		assertEquals("Ortodoncia", es.getDentistsSpec("Ortodoncia"));
		// labels that two system names share map back to the last one listed
		assertEquals("cheek - outside", es.getEng("Mejillas"));
		assertEquals("", es.getDays(""));
		assertNull(es.getDays(null));
	}
}

package org.lannedor.symptomchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.custom.CustomSpinner;
import org.lannedor.symptomchecker.extenders.CommonActivity;
import org.lannedor.symptomchecker.favourite.FavouriteDentist;
import org.lannedor.symptomchecker.favourite.FavouriteDentistDataSource;
import org.lannedor.symptomchecker.jscript.JScriptInterface;
import org.lannedor.symptomchecker.jscript.Translator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the package's launcher activity, as Android's launcher does. */
	static ActivityController<MainActivity> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.lannedor.symptomchecker");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	/** Accepts the terms that a first start shows, as a person would. */
	static ActivityController<MainActivity> launchAccepted() {
		ActivityController<MainActivity> controller = launch();
		MainActivity main = controller.get();
		ShadowActivity.IntentForResult terms = shadowOf(main).getNextStartedActivityForResult();
		FirstrunActivity firstrun = Robolectric.buildActivity(FirstrunActivity.class, terms.intent).setup().get();
		firstrun.findViewById(R.id.goStep0).performClick();
		shadowOf(main).receiveResult(terms.intent, shadowOf(firstrun).getResultCode(), null);
		return controller;
	}

	@Test
	public void termsShowUntilAcceptedAndAcceptKeepsTheMainScreen() {
		MainActivity main = launchAccepted().get();

		assertFalse(main.isFinishing());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(
				"org.lannedor.symptomchecker", Context.MODE_PRIVATE).getBoolean("FirstRun", true));
		// accepted terms are not shown again at the next start
		assertNull(shadowOf(launch().get()).getNextStartedActivityForResult());
	}

	@Test
	public void termsTextHasItsLinkAndBackClosesTheAppUnaccepted() {
		MainActivity main = launch().get();
		ShadowActivity.IntentForResult terms = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FirstrunActivity.class.getName(), terms.intent.getComponent().getClassName());
		ActivityController<FirstrunActivity> firstrun = Robolectric.buildActivity(FirstrunActivity.class, terms.intent).setup();
		TextView text = firstrun.get().findViewById(R.id.termsOfUse);
		assertTrue(text.getUrls().length > 0);

		firstrun.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(main).receiveResult(terms.intent, shadowOf(firstrun.get()).getResultCode(), null);

		assertTrue(firstrun.get().isFinishing());
		assertTrue(main.isFinishing());
		assertNotNull(shadowOf(launch().get()).getNextStartedActivityForResult());
	}

	@Test
	public void menuOpensSettingsAndQuits() {
		MainActivity main = launchAccepted().get();

		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_settings));
		Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		assertFalse(main.isFinishing());

		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_quit));
		assertTrue(main.isFinishing());
	}

	@Test
	public void favouritesResultShowsTheStoredDentistsOrTheEmptyText() {
		MainActivity main = launchAccepted().get();
		openFavourites(main);
		ListView list = main.findViewById(R.id.favouriteslist);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(main.getString(R.string.favouritelistempty_txt), ((TextView) list.getEmptyView()).getText().toString());

		new FavouriteDentistDataSource(main).add(new FavouriteDentist("7", "70", "Dr Ana Ruiz", "", "Endodontics"));
		openFavourites(main);
		list = main.findViewById(R.id.favouriteslist);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Dr Ana Ruiz", list.getAdapter().getItem(0).toString());
	}

	/** Menu, Settings, then its Favourites item, whose result MainActivity receives. */
	private static void openFavourites(MainActivity main) {
		SettingsActivity settings = SettingsActivityTest.openSettings(main);
		((ListView) settings.findViewById(R.id.settings)).performItemClick(null, 3, 0);
		shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
	}

	@Test
	public void headModelPageFillsTheSpinnerAndSelectsAnArea() {
		MainActivity main = launchAccepted().get();
		WebView head = main.findViewById(R.id.headview);
		assertTrue(head.getSettings().getJavaScriptEnabled());
		JScriptInterface page = (JScriptInterface) shadowOf(head).getJavascriptInterface("Android");
		CustomSpinner area = main.findViewById(R.id.headArea);
		assertEquals(main.getString(R.string.spinner_def_mouth_location), area.getSelectedItem());

		// before the page sends a list the spinner offers every mouth location
		page.setSpinnerSelection("mouth", "gum");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(main.getResources().getStringArray(R.array.location_spinner).length, area.getCount());
		assertEquals("gum", area.getSelectedItem());

		page.setSpinnerValues("mouth_front", "[{\"name\":\"tooth\"},{\"name\":\"roof of mouth\"},{\"name\":\"gum\"}]");
		page.setCurrentModelMapName("mouth_front");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, area.getCount());

		page.setSpinnerSelection("mouth_front", "roof");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, area.getCount());
		assertEquals("roof of mouth", area.getSelectedItem());
	}

	@Test
	public void spinnerMadeInCodeShowsItsTitleThenTheListItIsGiven() {
		CustomSpinner area = new CustomSpinner(launchAccepted().get());
		area.reset("Where?", new ArrayList<String>(Arrays.asList("gum", "tooth")));
		assertEquals("Where?", area.getSelectedItem());
		area.needRealData();
		assertEquals(2, area.getCount());
		assertEquals("gum", area.getSelectedItem());
	}

	@Test
	public void spanishPageNamesAreShownAndSelectedInSpanish() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(CommonActivity.LANGUAGE, "es").commit();
		MainActivity main = launchAccepted().get();
		// as in a new process, where the first use builds Translator in the app's language
		Translator.refresh(main);
		JScriptInterface page = (JScriptInterface) shadowOf((WebView) main.findViewById(R.id.headview))
				.getJavascriptInterface("Android");
		page.setSpinnerValues("mouth", "[{\"name\":\"tooth\"},{\"name\":\"gum\"}]");
		page.setSpinnerSelection("mouth", "gum");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Encía", ((CustomSpinner) main.findViewById(R.id.headArea)).getSelectedItem());
	}
}

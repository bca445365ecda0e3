/*
 * Checks that JsonTranslator turns the toothcare service's JSON answers into the string-keyed maps
 * that the screens read. Each test runs under Robolectric against a fresh ToothcareService, which
 * answers each posted JSON object with the toothcare.json entries that match it. fetch sends one
 * request kind with a JSON body and returns the answer's array. Some tests edit that array before
 * parsing it, to build cases with missing fields.
 */
package org.lannedor.symptomchecker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.lannedor.symptomchecker.http.RequestFactoryTest.fetch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannedor.symptomchecker.http.RequestConfig;
import org.lannedor.symptomchecker.utils.JsonTranslator.JsonO;
import org.robolectric.RobolectricTestRunner;

import toothcare.ToothcareService;

@RunWith(RobolectricTestRunner.class)
public class JsonTranslatorTest {

	private ToothcareService service;

	@Before
	public void startService() throws Exception {
		// Must run before any fetch, because the constructor starts the server and sets the
		// JVM-wide HTTPS proxy properties and default socket factory.
		service = new ToothcareService();
	}

	@After
	public void stopService() {
		// The proxy properties keep naming the closed tunnel port until the next test's
		// constructor overwrites them.
		service.stop();
	}

	@SuppressWarnings("unchecked")
	private static List<HashMap<String, Object>> list(HashMap<String, Object> map, String key) {
		return (List<HashMap<String, Object>>) map.get(key);
	}

	@Test
	public void serviceAnswersParseIntoWhatTheScreensShow() throws Exception {
		// The service keeps only entries whose City field equals the posted value, ignoring case,
		// and here two dentists come back; Distance is compared as the string 3.5.
		JsonO dentists = JsonTranslator.getDentists(fetch(RequestConfig.REQUEST_SEARCH, "{\"City\":\"Chicago\"}"));
		assertTrue(dentists.status);
		assertEquals(2, dentists.data.size());
		assertEquals("Dr Ben Cole", dentists.data.get(1).get("Name"));
		assertEquals("3.5", dentists.data.get(1).get("Distance"));

		HashMap<String, Object> profile = JsonTranslator.getDentistsDetailed(
				fetch(RequestConfig.REQUEST_DETAILEDCARD, "{\"ID\":\"101\"}"), "A101").data.get(0);
		assertEquals("English, Spanish", profile.get("Languages"));
		// phone and website from the office with the given IAID, coordinates from the first one
		assertEquals("312-555-0101", profile.get("PhoneNumberGlobal"));
		assertEquals("http://ruiz.toothcare.example", profile.get("WebsiteGlobal"));
		assertEquals("41.8781", profile.get("LatitudeGlobal"));
		HashMap<String, Object> office = list(profile, "Offices").get(0);
		assertEquals("12 Main St\r\nSuite 4\r\nChicago, IL 60601", office.get("Adress"));
		assertEquals(true, office.get("DisplayMap"));
		// Days and hours are parallel newline-joined columns, so line three of each pairs
		// Wednesday with Closed; this office's data gives no Saturday line.
		assertEquals("Monday\nTuesday\nWednesday\nThursday\nFriday\nSunday", office.get("OfficeHoursDesc"));
		assertEquals("8:00-16:00\n8:00-16:00\nClosed\n8:00-12:00\n8:00-12:00\nClosed", office.get("OfficeHours"));
		office = list(profile, "Offices").get(1);
		assertEquals(false, office.get("DisplayMap"));
		assertEquals("Monday\nTuesday\nWednesday\nThursday\nFriday\nSaturday\nSunday", office.get("OfficeHoursDesc"));
		// Seven slots for seven days, five of them empty: only Monday (9:00-17:00) and Friday
		// (9:00-13:00) have hours.
		assertEquals("9:00-17:00\n\n\n\n9:00-13:00\n\n", office.get("OfficeHours"));
		List<HashMap<String, Object>> social = list(profile, "SocialMedia");
		assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(social.get(0).get("icoType"), social.get(1).get("icoType"),
				social.get(2).get("icoType")));
		assertEquals("Chicago Dental Society", list(profile, "Tripartite").get(0).get("Name"));
		assertEquals(1, list(profile, "OtherOrganizations").size());

		JsonO symptoms = JsonTranslator.getSymptoms(fetch(RequestConfig.REQUEST_SYMPTOMS, "{\"Location\":\"gum\"}"));
		assertEquals(Arrays.asList("red", "purple"), symptoms.data.get(1).get("Colors"));

		// One answer feeds both calls: getDiagnosis lists every condition, while
		// getDiagnosisDetailed picks the condition at index 1 and returns it alone as data element
		// 0.
		JSONArray conditions = fetch(RequestConfig.REQUEST_DIAGNOSIS, "{\"Location\":\"gum\"}");
		assertEquals(2, JsonTranslator.getDiagnosis(conditions).data.size());
		HashMap<String, Object> diagnosis = JsonTranslator.getDiagnosisDetailed(conditions, 1).data.get(0);
		assertEquals("Periodontal abscess", diagnosis.get("Condition"));
		assertEquals("Throbbing pain and swelling.", diagnosis.get("Symptoms"));
		assertEquals("http://www.toothcare.example/img/abscess.png", diagnosis.get("ImageUrl"));
	}

	@Test
	public void profileWithoutOptionalFieldsOrMatchingOfficeGetsEmptyValues() throws Exception {
		JSONArray answer = fetch(RequestConfig.REQUEST_DETAILEDCARD, "{\"ID\":\"102\"}");
		HashMap<String, Object> profile = JsonTranslator.getDentistsDetailed(answer, "A102").data.get(0);
		// Fields absent from this profile come back as empty strings, and absent lists come back
		// as empty lists.
		assertEquals("", profile.get("PracticeDescription"));
		assertEquals("", profile.get("PaymentMethods"));
		assertEquals("", profile.get("WebsiteGlobal"));
		assertEquals("312-555-0102", profile.get("PhoneNumberGlobal"));
		assertEquals("", list(profile, "Offices").get(0).get("OfficeHours"));
		assertTrue(list(profile, "SocialMedia").isEmpty());
		assertTrue(list(profile, "Tripartite").isEmpty());

		// another office's IAID, or a numeric one, never gives the phone
		assertEquals("", JsonTranslator.getDentistsDetailed(answer, "A999").data.get(0).get("PhoneNumberGlobal"));
		// IAID becomes the number 102, so it matches the argument below in text but not in JSON
		// type.
		answer.getJSONObject(0).getJSONArray("Offices").getJSONObject(0).put("IAID", 102);
		assertEquals("", JsonTranslator.getDentistsDetailed(answer, "102").data.get(0).get("PhoneNumberGlobal"));

		// an office that lacks a field ends the list, the ones before it stay
		JSONArray offices = answer.getJSONObject(0).getJSONArray("Offices");
		offices.put(new JSONArray("[{\"PracticeName\":\"No address\"}]").get(0));
		offices.put(offices.get(0));
		// The list now holds three offices: the complete one, the one with only PracticeName, and
		// a copy of the first. Parsing stops at the second, leaving 1.
		assertEquals(1, list(JsonTranslator.getDentistsDetailed(answer, "102").data.get(0), "Offices").size());
	}

	@Test
	public void entriesMissingARequiredFieldEndTheListAndEmptyResultsHaveNoStatus() throws Exception {
		JSONArray dentists = fetch(RequestConfig.REQUEST_SEARCH, "{\"City\":\"Evanston\"}");
		dentists.put(new JSONArray("[{\"ID\":\"9\"}]").get(0));
		dentists.put(dentists.get(0));
		// Evanston gives one complete entry before the ID-only one, so the copy that follows is
		// dropped and 1 remains.
		assertEquals(1, JsonTranslator.getDentists(dentists).data.size());

		JSONArray symptoms = fetch(RequestConfig.REQUEST_SYMPTOMS, "{\"Location\":\"tooth\"}");
		// Without Colors, the first symptom stops parsing at once, so data is empty and status is
		// false.
		symptoms.getJSONObject(0).remove("Colors");
		assertFalse(JsonTranslator.getSymptoms(symptoms).status);

		JSONArray conditions = fetch(RequestConfig.REQUEST_DIAGNOSIS, "{\"Location\":\"tooth\"}");
		assertTrue(JsonTranslator.getDiagnosisDetailed(conditions, 0).status);
		assertFalse(JsonTranslator.getDiagnosisDetailed(conditions, 1).status);
		// ID 0 matches no profile, so the result has a false status and an empty, non-null list.
		JsonO none = JsonTranslator.getDentistsDetailed(fetch(RequestConfig.REQUEST_DETAILEDCARD, "{\"ID\":\"0\"}"), "A0");
		assertFalse(none.status);
		assertTrue(none.data.isEmpty());
	}
}

package org.lannedor.symptomchecker.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import toothcare.ToothcareService;

@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

	private ToothcareService service;
	private final List<String> events = new ArrayList<String>();
	private RequestFactory factory;

	@Before
	public void startService() throws Exception {
		service = new ToothcareService();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		factory = new RequestFactory(RuntimeEnvironment.getApplication(),
				(answer, input) -> events.add("ready " + answer),
				(answer, input) -> events.add("update " + answer),
				(code, message) -> events.add("error " + code + " " + message));
	}

	@After
	public void stopService() {
		service.stop();
	}

	private void request(int type, String params) throws Exception {
		events.clear();
		factory.request(type, new JSONObject(params));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Calls the service over HTTPS with the JVM's proxy pointed at a started ToothcareService, as
	 * a screen does, and gives its answer.
	 */
	public static JSONArray fetch(int type, String params) throws Exception {
		final JSONArray[] answer = new JSONArray[1];
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new RequestFactory(RuntimeEnvironment.getApplication(), null,
				(data, input) -> answer[0] = data, null).request(type, new JSONObject(params));
		shadowOf(Looper.getMainLooper()).idle();
		return answer[0];
	}

	@Test
	public void eachRequestAnswersFromTheCacheFirstThenFromTheService() throws Exception {
		Object[][] requests = {
				{ RequestConfig.REQUEST_SEARCH, "{\"City\":\"Chicago\"}", 2, "Dr Ana Ruiz" },
				{ RequestConfig.REQUEST_DETAILEDCARD, "{\"ID\":\"102\"}", 1, "Dr Ben Cole" },
				{ RequestConfig.REQUEST_SYMPTOMS, "{\"Location\":\"tongue - top\"}", 1, "Patches" },
				{ RequestConfig.REQUEST_DIAGNOSIS, "{\"Location\":\"gum\",\"Symptoms\":\"Bleeding\"}", 1, "Gingivitis" } };
		for (Object[] r : requests) {
			request((Integer) r[0], (String) r[1]);
			assertEquals(2, events.size());
			assertEquals("ready null", events.get(0));
			JSONArray answer = new JSONArray(events.get(1).substring("update ".length()));
			assertEquals(r[2], answer.length());
			assertTrue(answer.getJSONObject(0).toString().contains("\"" + r[3] + "\""));

			request((Integer) r[0], (String) r[1]);
			assertEquals("ready " + answer, events.get(0));
			assertEquals("update " + answer, events.get(1));
		}
	}

	@Test
	public void refusedBodiesAndUnreachableServiceReportTheirError() throws Exception {
		// an unknown request type posts no parameters, which the service refuses
		request(99, "{}");
		assertEquals("ready null", events.get(0));
		assertTrue(events.get(1), events.get(1).startsWith("error 400 Invalid JSON object"));

		// the cached answer still comes first when the service cannot be reached
		request(RequestConfig.REQUEST_SEARCH, "{\"ZipCode\":\"60201\"}");
		service.stop();
		request(RequestConfig.REQUEST_SEARCH, "{\"ZipCode\":\"60201\"}");
		assertTrue(events.get(0).contains("Dr Carla Diaz"));
		assertTrue(events.get(1), events.get(1).startsWith("error 0 "));
	}

	@Test
	public void abortSilencesTheListenersAndRetryRepeatsTheLastRequest() throws Exception {
		events.clear();
		factory.request(RequestConfig.REQUEST_SEARCH, new JSONObject("{\"Name\":\"Dr Ben Cole\"}"));
		factory.abort();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, events.size());

		factory.retry();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, events.size());
		assertTrue(events.get(1).startsWith("ready [{\"ID\":\"102\""));
		assertTrue(events.get(2).startsWith("update [{\"ID\":\"102\""));
	}
}

/*
 * Stand-in for the toothcare web service, the four URLs in RequestConfig, which cannot be had
 * here. Compiled for the tests only: an HTTP server on a free loopback port that answers each
 * POSTed JSON object with {"d":[...]}, the entries of toothcare.json that match the posted values,
 * and a body that is no JSON object with {"error":{"message":...,"code":...}}. The app reaches it
 * through the JVM proxy properties http.proxyHost and http.proxyPort, so its host names stay.
 */
package toothcare;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToothcareService {

	private static final String[] PATHS = {
		"/webservices/FindADentist.asmx/ReturnSearchResults",
		"/webservices/FindADentist.asmx/ReturnProfile",
		"/webservices/SymptomCheckerENSP.asmx/ReturnSymptomsAndColors",
		"/webservices/SymptomCheckerENSP.asmx/ReturnConditionData" };

	private final HttpServer server;

	/** Starts the service and points the JVM's HTTP proxy at it. */
	public ToothcareService() throws IOException, JSONException {
		final JSONObject data;
		try (InputStream in = ToothcareService.class.getResourceAsStream("toothcare.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		for (final String path : PATHS) {
			final JSONArray entries = data.getJSONArray(path.substring(path.lastIndexOf('/') + 1));
			server.createContext(path, new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					answer(exchange, entries);
				}
			});
		}
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, JSONArray entries) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		try {
			JSONObject query = new JSONObject(body);
			JSONArray found = new JSONArray();
			for (int i = 0; i < entries.length(); i++) {
				if (matches(entries.getJSONObject(i), query)) {
					found.put(entries.get(i));
				}
			}
			reply = new JSONObject().put("d", found).toString();
		} catch (JSONException e) {
			reply = "{\"error\":{\"message\":" + JSONObject.quote("Invalid JSON object: " + e.getMessage())
					+ ",\"code\":400}}";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Each posted value whose name is one of the entry's fields must be held by that field. */
	private static boolean matches(JSONObject entry, JSONObject query) throws JSONException {
		Iterator<String> names = query.keys();
		while (names.hasNext()) {
			String name = names.next();
			if (entry.has(name) && !holds(entry.get(name), query.getString(name))) {
				return false;
			}
		}
		return true;
	}

	private static boolean holds(Object field, String value) throws JSONException {
		if (field instanceof JSONArray) {
			JSONArray values = (JSONArray) field;
			for (int i = 0; i < values.length(); i++) {
				if (holds(values.get(i), value)) {
					return true;
				}
			}
			return false;
		}
		return String.valueOf(field).equalsIgnoreCase(value);
	}
}

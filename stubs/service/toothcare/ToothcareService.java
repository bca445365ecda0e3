/*
 * Stand-in for the toothcare web service, the four URLs in RequestConfig, which cannot be had
 * here. Compiled for the tests only: an HTTPS server on a free loopback port that answers each
 * POSTed JSON object with {"d":[...]}, the entries of toothcare.json that match the posted values,
 * and a body that is no JSON object with {"error":{"message":...,"code":...}}. Its certificate for
 * www.toothcare.example is toothcare.p12, which the build makes with keytool. The app reaches it
 * through a small tunnel that the JVM proxy properties https.proxyHost and https.proxyPort point
 * at, so its host names stay; the JVM's HTTPS connections trust that certificate.
 */
package toothcare;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToothcareService {

	private static final String[] PATHS = {
		"/webservices/FindADentist.asmx/ReturnSearchResults",
		"/webservices/FindADentist.asmx/ReturnProfile",
		"/webservices/SymptomCheckerENSP.asmx/ReturnSymptomsAndColors",
		"/webservices/SymptomCheckerENSP.asmx/ReturnConditionData" };

	private static final char[] PASSWORD = "toothcare".toCharArray();

	private final HttpsServer server;
	private final ServerSocket tunnel;

	/** Starts the service and points the JVM's HTTPS proxy and trust at it. */
	public ToothcareService() throws IOException, JSONException, GeneralSecurityException {
		final JSONObject data;
		try (InputStream in = ToothcareService.class.getResourceAsStream("toothcare.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = ToothcareService.class.getResourceAsStream("toothcare.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext serverTls = SSLContext.getInstance("TLS");
		serverTls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverTls));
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

		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("toothcare", keys.getCertificate("toothcare"));
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trusted);
		SSLContext clientTls = SSLContext.getInstance("TLS");
		clientTls.init(null, trustManagers.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());

		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		background(() -> {
			while (true) {
				open(tunnel.accept());
			}
		});
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
	}

	public void stop() {
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
		server.stop(0);
	}

	private interface Job {
		void run() throws IOException;
	}

	private static void background(final Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (IOException e) {
				// the socket was closed: the job ends
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Takes a proxy's CONNECT request and joins the client to the server whatever host it names. */
	private void open(final Socket client) throws IOException {
		InputStream in = client.getInputStream();
		String end = "\r\n\r\n";
		int matched = 0;
		while (matched < end.length()) {
			int b = in.read();
			if (b < 0) {
				client.close();
				return;
			}
			matched = b == end.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
		}
		final Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		background(() -> copy(client, target));
		background(() -> copy(target, client));
	}

	private static void copy(Socket from, Socket to) throws IOException {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} finally {
			from.close();
			to.close();
		}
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

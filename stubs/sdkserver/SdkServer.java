/*
 * Stand-in for the SDK's own server (not rebuilt here), listening where SDKConfing.LOGIN points.
 * A form post with an empty field is refused with code 400; otherwise it answers code 200 with a
 * new token in data.val. It keeps the last fields posted for each action.
 */
package sdkserver;

import com.pelmetia.sdk.core.SDKConfing;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {

	public static final Map<String, Map<String, String>> lastFields = new ConcurrentHashMap<String, Map<String, String>>();

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		URI uri = URI.create(SDKConfing.LOGIN);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					byte[] answer = answer(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).toString().getBytes("UTF-8");
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
					exchange.sendResponseHeaders(200, answer.length);
					OutputStream out = exchange.getResponseBody();
					out.write(answer);
					out.close();
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static JSONObject answer(String body) throws IOException, JSONException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		lastFields.put(String.valueOf(fields.get("action")), fields);
		JSONObject answer = new JSONObject();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (field.getValue().isEmpty()) {
				return answer.put("code", 400).put("info", field.getKey() + " empty");
			}
		}
		return answer.put("code", 200).put("data", new JSONObject().put("val", UUID.randomUUID().toString()));
	}
}

/*
 * Stand-in for Weibo's API server (not reachable here): POST /statuses/upload_url_text.json,
 * which posts a status with a picture URL. A small HTTP server on this machine (127.0.0.1, a
 * free port), started by the tests; the system property nvshen.weibo.api points the app at
 * baseUrl(). It keeps the posted statuses, as the real one does.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApiServer {
	private final HttpServer server;
	private final List<JSONObject> statuses = new CopyOnWriteArrayList<JSONObject>();

	public WeiboApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/statuses/upload_url_text.json", this::uploadUrlText);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The statuses posted so far, oldest first: id, text, original_pic and the access_token that posted it. */
	public List<JSONObject> statuses() {
		return statuses;
	}

	private void uploadUrlText(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			form.write(buffer, 0, n);
		}
		String query = form.toString("UTF-8");
		String token = GameServer.queryParameter(query, "access_token");
		String status = GameServer.queryParameter(query, "status");
		try {
			// Any non-empty access_token is taken here; Weibo's API rejects a token it did not
			// issue or that expired.
			if (!"POST".equals(exchange.getRequestMethod()) || token == null || token.isEmpty()
					|| status == null || status.isEmpty()) {
				GameServer.reply(exchange, 400, new JSONObject().put("error_code", 10016)
						.put("error", "access_token and status are required").toString());
				return;
			}
			JSONObject posted = new JSONObject().put("id", statuses.size() + 1).put("text", status)
					.put("original_pic", GameServer.queryParameter(query, "url")).put("access_token", token);
			statuses.add(posted);
			GameServer.reply(exchange, 200, posted.toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}

/*
 * Stand-in for the game's server (not available here): the one call that the app makes of it,
 * GET /pay_uc/getOpenId?authCode=SID, which turns a UC session into the player's open id. A small
 * HTTPS server on this machine (127.0.0.1, a free port), started by the tests and by the start,
 * with the JVM's default key store (the build makes one for 127.0.0.1, which the JVM also
 * trusts); the system property nvshen.game.server points the app at host().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private final HttpsServer server;

	public GameServer() throws IOException, GeneralSecurityException {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/pay_uc/getOpenId", this::getOpenId);
		server.start();
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** errcode 0 with the open id, session id and time made from the auth code; errcode 1 without one. */
	private void getOpenId(HttpExchange exchange) throws IOException {
		String authCode = queryParameter(exchange.getRequestURI().getRawQuery(), "authCode");
		JSONObject answer = new JSONObject();
		try {
			if (authCode == null || authCode.isEmpty()) {
				answer.put("errcode", 1);
			} else {
				answer.put("errcode", 0);
				answer.put("openId", UUID.nameUUIDFromBytes(authCode.getBytes("UTF-8")).toString().replace("-", ""));
				answer.put("sessionId", authCode);
				answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		reply(exchange, 200, answer.toString());
	}

	static String queryParameter(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		return null;
	}

	static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

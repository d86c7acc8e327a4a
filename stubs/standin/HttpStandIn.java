/*
 * Stand-in for the campus web services on http://console.example, port 80 of this machine (the
 * hosts file maps the name): the news-and-announcements list (POST start, num), the roles of a user
 * name, and the OAuth 1.0a request token, authorize page and access token that signpost's
 * DefaultOAuthProvider asks for. It answers from the newest CampusServer's data; while that server
 * is down it answers 503.
 */
package standin;

import android.util.Log;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import oauth.signpost.OAuth;
import oauth.signpost.http.HttpParameters;

public class HttpStandIn implements HttpHandler {

	static final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> verifiedUsers = new ConcurrentHashMap<String, String>();
	private static HttpServer server;
	private static volatile CampusServer campus;

	static synchronized void serve(CampusServer campusServer) {
		campus = campusServer;
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
				server.createContext("/", new HttpStandIn());
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			} catch (IOException e) {
				Log.w("HttpStandIn", "port 80 is not free: " + e);
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		HttpParameters query = OAuth.decodeForm(exchange.getRequestURI().getRawQuery());
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		HttpParameters oauth = header == null ? new HttpParameters() : OAuth.oauthHeaderToParamsMap(header);
		String verified = oauth.getFirst("oauth_token", true) + " " + oauth.getFirst("oauth_verifier", true);
		CampusServer.Data data = campus.data;
		synchronized (campus) {
			// When the real campus server is out of reach, no HTTP reply comes at all and the
			// client's connection fails. This stub answers with status 503 instead.
			if (campus.down) {
				send(exchange, 503, "text/plain", "The campus server can't be reached");
			} else if (path.equals("/newsAndAnnc/getNewsAndAnncItem")) {
				HttpParameters form = OAuth.decodeForm(exchange.getRequestBody());
				int start = Math.min(Integer.parseInt(form.getFirst("start")), data.announcements.size());
				int end = Math.min(start + Integer.parseInt(form.getFirst("num")), data.announcements.size());
				send(exchange, 200, "application/json", new Gson().toJson(data.announcements.subList(start, end)));
			} else if (path.equals("/identity/roles")) {
				Object roles = new ArrayList<Object>();
				for (CampusServer.User user : data.users) {
					if (user.name.equals(query.getFirst("username"))) {
						roles = user.roles;
					}
				}
				send(exchange, 200, "application/json", new Gson().toJson(roles));
			} else if (path.equals("/oauth/request_token") && oauth.getFirst("oauth_consumer_key") != null) {
				String token = UUID.randomUUID().toString();
				verifiers.put(token, UUID.randomUUID().toString());
				send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
						+ "&oauth_callback_confirmed=true");
			} else if (path.equals("/oauth/authorize") && verifiers.containsKey(String.valueOf(query.getFirst("oauth_token")))) {
				authorize(exchange, query, data);
			} else if (path.equals("/oauth/access_token") && verifiedUsers.containsKey(verified)) {
				String token = UUID.randomUUID().toString();
				accessTokens.put(token, verifiedUsers.remove(verified));
				send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID());
			} else if (path.equals("/oauth/done")) {
				send(exchange, 200, "text/html", "<html><body>Signed in.</body></html>");
			} else {
				send(exchange, 404, "text/plain", "Not found");
			}
		}
	}

	/**
	 * Asks for the user name and password; with the right ones, sends the browser on to a page whose
	 * URL carries the verifier of the request token.
	 */
	private void authorize(HttpExchange exchange, HttpParameters query, CampusServer.Data data) throws IOException {
		String token = query.getFirst("oauth_token");
		for (CampusServer.User user : data.users) {
			if (user.name.equals(query.getFirst("user")) && user.password.equals(query.getFirst("password"))) {
				verifiedUsers.put(token + " " + verifiers.get(token), user.name);
				exchange.getResponseHeaders().set("Location", "http://console.example/oauth/done?oauth_token="
						+ token + "&oauth_verifier=" + verifiers.get(token));
				send(exchange, 302, "text/plain", "");
				return;
			}
		}
		send(exchange, 200, "text/html", "<html><body><form action=\"/oauth/authorize\">"
				+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\">"
				+ "<input name=\"user\"><input name=\"password\" type=\"password\"><input type=\"submit\"></form></body></html>");
	}
}

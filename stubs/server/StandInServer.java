/*
 * Stand-in for the app's server, which can't be had here. It is the JDK's HTTP server on
 * 127.0.0.1 port 80 (stubs/hosts maps the host names in the app's URLs to it), answering the forms
 * that the app posts:
 * - login (imei, mobile_no): a mobile number registered when it starts gets status "1" and its id;
 *   any other, status "0".
 * - games (game_id): 1 to 58 gets status "1" and data [{"task": the URL of that goal's image}];
 *   any other, status "0". The images are stubs/goal.png, a placeholder.
 * - points (id, points): a registered player's id adds the points to that player's total and gets
 *   status "1" and "Reward Point", the new total; any other id, status "0".
 * Tests start and stop it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
	private static final String REST = "/mobile/motivational-app/rest/";
	private static final int GOALS = 58;

	private final HttpServer http;
	private final Map<String, String> idsByMobile;
	private final Map<String, Integer> totalsById = new HashMap<>();

	/** Registers each mobile number with its player id, and starts serving. */
	public StandInServer(Map<String, String> idsByMobile) throws IOException {
		this.idsByMobile = idsByMobile;
		for (String id : idsByMobile.values()) {
			totalsById.put(id, 0);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext(REST + "login", exchange -> {
			String id = idsByMobile.get(form(exchange).get("mobile_no"));
			answer(exchange, id == null ? "{\"status\":\"0\"}" : "{\"status\":\"1\",\"id\":\"" + id + "\"}");
		});
		http.createContext(REST + "games", exchange -> {
			int game = number(form(exchange).get("game_id"));
			answer(exchange, game < 1 || game > GOALS ? "{\"status\":\"0\"}"
					: "{\"status\":\"1\",\"data\":[{\"task\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
							+ "/images/goal" + game + ".png\"}]}");
		});
		http.createContext(REST + "points", exchange -> {
			Map<String, String> form = form(exchange);
			Integer total = totalsById.computeIfPresent(form.get("id"), (id, points) -> points + number(form.get("points")));
			answer(exchange, total == null ? "{\"status\":\"0\"}" : "{\"status\":\"1\",\"Reward Point\":\"" + total + "\"}");
		});
		http.createContext("/images/goal", exchange -> {
			send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs", "goal.png")));
		});
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] nameAndValue = pair.split("=", 2);
			if (nameAndValue.length == 2) {
				form.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
						URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

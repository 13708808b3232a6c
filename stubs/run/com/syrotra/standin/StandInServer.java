/*
 * Stand-in for the three servers the app names, which can't be had here: api.openweathermap.org
 * (the weather lookup), www.upload-server.example (user.do, result.do) and errlog.example
 * (errlog.php). One JDK HttpServer on 127.0.0.1:80; stubs/run/hosts, given to the JVM with
 * -Djdk.net.hosts.file, maps those names there. Weather answers come from weather.csv beside it
 * (the observation nearest to lat/lon; 400 without them); uploads are kept in memory per path and
 * appended to target/stand-in-requests.log. Paths are relative to the project root.
 */
package com.syrotra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

	public static final String USER = "/server/user.do";
	public static final String RESULT = "/server/result.do";
	public static final String ERRLOG = "/hotbit_server/errlog.php";

	private static final File DATA = new File("stubs/run/com/syrotra/standin/weather.csv");
	private static final File LOG = new File("target/stand-in-requests.log");
	private static final Map<String, List<Map<String, String>>> received = new HashMap<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/data/2.5/weather", StandInServer::weather);
		for (String path : new String[] { USER, RESULT, ERRLOG })
			server.createContext(path, StandInServer::upload);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** The form fields of each request to path so far, oldest first. */
	public static List<Map<String, String>> requests(String path) {
		synchronized (received) {
			return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
		}
	}

	/** Waits up to millis for a request to path and returns the latest one, or null. */
	public static Map<String, String> await(String path, long millis) throws InterruptedException {
		// Counted in slices: under Robolectric the clock of instrumented code stands still.
		synchronized (received) {
			for (long waited = 0; !received.containsKey(path) && waited < millis; waited += 50)
				received.wait(50);
			List<Map<String, String>> list = received.get(path);
			return list == null ? null : list.get(list.size() - 1);
		}
	}

	public static void clear() {
		synchronized (received) {
			received.clear();
		}
	}

	private static void weather(HttpExchange ex) throws IOException {
		// Only lat and lon are read, so appid and units are ignored and temp comes back exactly as
		// weather.csv holds it. The OpenWeatherMap API instead answers 401 without a valid appid
		// and converts temperatures when units is given.
		Map<String, String> q = fields(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, true);
		double lat, lon;
		try {
			lat = Double.parseDouble(q.get("lat"));
			lon = Double.parseDouble(q.get("lon"));
		} catch (RuntimeException e) {
			answer(ex, 400, "{\"cod\":\"400\",\"message\":\"lat and lon are required\"}");
			return;
		}
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.isBlank())
				continue;
			String[] f = line.split(",");
			double dLat = Double.parseDouble(f[1]) - lat;
			double dLon = (Double.parseDouble(f[2]) - lon) * Math.cos(Math.toRadians(lat));
			if (dLat * dLat + dLon * dLon < bestDistance) {
				bestDistance = dLat * dLat + dLon * dLon;
				best = f;
			}
		}
		answer(ex, 200, String.format("{\"coord\":{\"lat\":%s,\"lon\":%s},\"weather\":[{\"main\":\"%s\"}],"
				+ "\"main\":{\"temp\":%s,\"humidity\":%s},\"wind\":{\"speed\":%s},"
				+ "\"sys\":{\"sunrise\":%s,\"sunset\":%s},\"name\":\"%s\",\"cod\":200}",
				best[1], best[2], best[8], best[3], best[4], best[5], best[6], best[7], best[0]));
	}

	private static void upload(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (!"POST".equals(ex.getRequestMethod())) {
			answer(ex, 405, "");
			return;
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		// errlog.php gets its fields raw in EUC-KR; the others get a URL-encoded form in UTF-8.
		Map<String, String> form = ERRLOG.equals(path)
				? fields(new String(body, "EUC-KR"), null, false)
				: fields(new String(body, StandardCharsets.US_ASCII), StandardCharsets.UTF_8, true);
		synchronized (received) {
			received.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
			received.notifyAll();
			LOG.getParentFile().mkdirs();
			try (FileWriter w = new FileWriter(LOG, StandardCharsets.UTF_8, true)) {
				w.write(new java.util.Date() + " POST " + path + " " + form.toString().replace("\n", "\\n") + "\n");
			}
		}
		answer(ex, 200, "OK");
	}

	/** Splits name=value pairs on & and the first =; a piece without = belongs to the value before it. */
	private static Map<String, String> fields(String text, Charset charset, boolean urlEncoded) {
		Map<String, String> out = new LinkedHashMap<>();
		String last = null;
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0 && last != null) {
				out.put(last, out.get(last) + "&" + pair);
				continue;
			}
			last = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (urlEncoded) {
				last = URLDecoder.decode(last, charset);
				value = URLDecoder.decode(value, charset);
			}
			out.put(last, value);
		}
		return out;
	}

	private static void answer(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the stand-in alone until the process is stopped. */
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in servers on 127.0.0.1:80");
	}
}

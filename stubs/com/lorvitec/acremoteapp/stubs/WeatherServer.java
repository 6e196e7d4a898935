/*
 * Stand-in for the outside weather service the app asks for the weather at the phone's location.
 * A small HTTP server on 127.0.0.1 that answers ".../data/2.5/weather?lat=..&lon=.." with
 * {"main":{"temp":<kelvin>,"humidity":<percent>},"name":<city>} for the nearest station listed in
 * stations.csv beside this file. Point the app's "WEATHER_URL" setting (in "MyPrefs") at url().
 */
package com.lorvitec.acremoteapp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class WeatherServer {

	/** The data file, relative to the project's base directory (where Maven runs the tests). */
	private static final String STATIONS = "stubs/com/lorvitec/acremoteapp/stubs/stations.csv";

	private final HttpServer server;
	private final List<String> stations;

	private WeatherServer(HttpServer server, List<String> stations) {
		this.server = server;
		this.stations = stations;
	}

	/** Starts the server on 127.0.0.1 on any free port. */
	public static WeatherServer start() {
		List<String> lines;
		HttpServer http;
		try {
			lines = Files.readAllLines(Paths.get(STATIONS), StandardCharsets.UTF_8);
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final WeatherServer weather = new WeatherServer(http, lines.subList(1, lines.size()));
		http.createContext("/data/2.5/weather", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				weather.answer(exchange);
			}
		});
		http.start();
		return weather;
	}

	/** The address for the app's "WEATHER_URL" setting: the query up to and including "lat=". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather?lat=";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		double lat = 0, lon = 0;
		// Only lat and lon are read, and any other parameter, such as an API key or units, is
		// ignored; the real service checks the key and can change units.
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals("lat")) {
				lat = Double.parseDouble(kv[1]);
			} else if (kv[0].equals("lon")) {
				lon = Double.parseDouble(kv[1]);
			}
		}
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String line : stations) {
			String[] s = line.split(",");
			// Equirectangular distance is enough to tell the nearest of a few far-apart stations.
			double dLat = Double.parseDouble(s[1]) - lat;
			double dLon = (Double.parseDouble(s[2]) - lon) * Math.cos(Math.toRadians(lat));
			double d = dLat * dLat + dLon * dLon;
			if (d < best) {
				best = d;
				nearest = s;
			}
		}
		// BigDecimal keeps the kelvin exact; a whole kelvin goes out with no decimal point, as a
		// JSON writer gives it.
		String kelvin = new BigDecimal(nearest[3]).add(new BigDecimal("273.15")).stripTrailingZeros().toPlainString();
		// The body holds only temperature in kelvin, humidity and name, a small part of what the
		// real service returns.
		String json = "{\"main\":{\"temp\":" + kelvin + ",\"humidity\":" + nearest[4] + "},\"name\":\""
				+ nearest[0] + "\"}";
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

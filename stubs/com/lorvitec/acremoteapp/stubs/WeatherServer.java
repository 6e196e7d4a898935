/*
 * Stand-in for the weather service (placeholder until the real stand-in lands): a local HTTP
 * server that answers every request with one fixed reading.
 */
package com.lorvitec.acremoteapp.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public class WeatherServer {
	private final HttpServer server;

	private WeatherServer(HttpServer server) {
		this.server = server;
	}

	public static WeatherServer start() {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				byte[] body = "{\"main\":{\"temp\":300.15,\"humidity\":50},\"name\":\"Test\"}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
			return new WeatherServer(server);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather?lat=";
	}

	public void stop() {
		server.stop(0);
	}
}

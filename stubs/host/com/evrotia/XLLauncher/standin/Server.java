/*
 * Stand-in for the app's servers (api.example, weather.example and the crash-report host
 * reports.example, all port 80), host side: one HTTP server on port 80 of the address the hosts
 * file stubs/data/hosts (-Djdk.net.hosts.file) gives them, 127.0.0.1. Other stand-ins add
 * their endpoints with handle(); this file answers the crash-report endpoint /bigLauncher/report
 * (POST, form-encoded) and keeps each report body for the tests.
 */
package com.evrotia.XLLauncher.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Server {

	public static final int PORT = 80;
	public static final String REPORT_PATH = "/bigLauncher/report";

	private static HttpServer server;
	/** Paths registered so far; kept across stop()/start() so a restart serves them again. */
	private static final Map<String, HttpHandler> handlers = new LinkedHashMap<String, HttpHandler>();
	private static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	static {
		handlers.put(REPORT_PATH, Server::report);
	}

	private Server() {
	}

	/** Starts the server once; later calls do nothing while it runs. */
	public static synchronized void start() {
		if (server != null) return;
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), PORT), 0);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-server");
				t.setDaemon(true);
				return t;
			}));
			for (Map.Entry<String, HttpHandler> e : handlers.entrySet()) {
				s.createContext(e.getKey(), e.getValue());
			}
			s.start();
			server = s;
		} catch (IOException e) {
			throw new IllegalStateException("cannot bind the address of api.example, port " + PORT + " (needs root)", e);
		}
	}

	/** Stops the server (for the test of an unreachable server); start() brings it back. */
	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		server = null;
	}

	/** Adds or replaces the handler of a path (a prefix, as in HttpServer). */
	public static synchronized void handle(String path, HttpHandler handler) {
		boolean replace = handlers.containsKey(path);
		handlers.put(path, handler);
		if (server != null) {
			if (replace) server.removeContext(path);
			server.createContext(path, handler);
		}
	}

	/** The crash reports received so far, oldest first, each as its form-encoded body. */
	public static List<String> reports() {
		synchronized (reports) {
			return new ArrayList<String>(reports);
		}
	}

	public static void clearReports() {
		reports.clear();
	}

	/** Writes a whole response with the given status, type and body. */
	public static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static String readBody(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static void report(HttpExchange exchange) throws IOException {
		if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			respond(exchange, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
			return;
		}
		reports.add(readBody(exchange));
		respond(exchange, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
	}
}

/*
 * Stand-in for the app's upgrade server (http://api.example/bigLauncher/version, asked by
 * utils.VersionChecker), host side: registers its handler with Server and answers every request
 * with the newest version from upgrade.json (stubs/data, on the test class path), as
 * {"versionCode", "versionName", "description", "size", "downloadUrl"}, the texts in the language
 * of the request's lang parameter (zh_CN: Chinese, else English). Tests may replace the newest
 * version code (setNewestVersionCode) to get an answer that is not newer than the app.
 */
package com.evrotia.XLLauncher.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class UpgradeServer {

	public static final String PATH = "/bigLauncher/version";
	private static final String DATA_FILE = "upgrade.json";

	/** Replaces the data file's versionCode when set; null serves the file as it is. */
	private static volatile Integer newestVersionCode;

	private UpgradeServer() {
	}

	/** Registers the handler (Server.start() serves it, before or after this call). */
	public static void install() {
		newestVersionCode = null;
		Server.handle(PATH, UpgradeServer::answer);
	}

	public static void setNewestVersionCode(Integer versionCode) {
		newestVersionCode = versionCode;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		try {
			String query = exchange.getRequestURI().getRawQuery();
			int lang = query != null && query.matches("(.*&)?lang=zh_CN(&.*)?") ? 0 : 1;
			JSONObject data = new JSONObject(new String(Device.resource(DATA_FILE), StandardCharsets.UTF_8));
			JSONObject out = new JSONObject();
			Integer code = newestVersionCode;
			out.put("versionCode", code != null ? code.intValue() : data.getInt("versionCode"));
			out.put("versionName", data.getString("versionName"));
			out.put("description", data.getJSONArray("description").getString(lang));
			out.put("size", data.getJSONArray("size").getString(lang));
			out.put("downloadUrl", data.getString("downloadUrl"));
			Server.respond(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			Server.respond(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}
}

package org.valtelin.eidbacksdk;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP responder on 127.0.0.1 for the tests: it records the path, query string and form
 * fields that came, and answers the reply it was given.
 */
public class Responder implements Closeable {

	private final HttpServer server;

	public volatile String path;

	public volatile String query;

	public final Map<String, String> form = new ConcurrentHashMap<String, String>();

	public Responder(String reply) throws IOException {
		this(200, reply);
	}

	public Responder(final int status, final String reply) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				body.write(b);
			}
			for (String pair : body.toString("UTF-8").split("&")) {
				String[] nameValue = pair.split("=", 2);
				form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
			}
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public String url(String routePath) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + routePath;
	}

	public String eidRequest() {
		return form.get("eIDRequest");
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/**
	 * Asserts, for each pair of a gateway reply and a result code, that parse gives that code.
	 */
	public static void assertCodes(Function<String, String> parse, String... replyThenCode) {
		for (int i = 0; i < replyThenCode.length; i += 2) {
			assertEquals(replyThenCode[i], replyThenCode[i + 1], parse.apply(replyThenCode[i]));
		}
	}
}

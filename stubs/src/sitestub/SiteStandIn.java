/*
 * Stand-in for the news web sites that no machine here reaches (IPP Media and the Mwananchi mobile
 * front page). An HTTP server on 127.0.0.1 that the app's JVM uses as its HTTP proxy
 * (http.proxyHost / http.proxyPort), so the addresses in the app stay as written. It answers each
 * requested address with the file <folder>/<host>/<path>[?query] ("index.html" for a path that
 * ends in "/"), and 404 for an address it has no file for.
 */
package sitestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SiteStandIn {
	/** Every address requested so far, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final File folder;
	private final HttpServer server;

	/** Serves the pages under folder on a free port of 127.0.0.1. */
	public SiteStandIn(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Points this JVM's HTTP proxy at the stand-in. */
	public SiteStandIn useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
		File file = new File(folder, uri.getHost() + path + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String name = file.getName();
		exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
				: name.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=utf-8");
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}

/*
 * Stand-in for the ad server, which can't be had here: a plain HTTP server on
 * 127.0.0.1:80 that serves files from a folder, <root>/<host>/<path> (the query
 * is not read; a .jsp goes out as UTF-8 text), answers "Range: bytes=N-" with
 * 206, redirects (302) where the folder holds "<path>.location" with the target
 * URL, gives 404 for any other path, and keeps each request it got in
 * `requests` for the run to read. The ad hosts reach it through stubs/hosts
 * (-Djdk.net.hosts.file).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public final class AdServer {

	/** "host/path?query" of each request, with " Range=..." when it asked for a range */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;

	public static synchronized void start(final File root) throws IOException {
		stop();
		requests.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			try {
				serve(root, exchange);
			} finally {
				exchange.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void serve(File root, HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		String range = exchange.getRequestHeaders().getFirst("Range");
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(host + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query)
				+ (range == null ? "" : " Range=" + range));

		File file = new File(new File(root, host), exchange.getRequestURI().getPath());
		File location = new File(file.getPath() + ".location");
		if (location.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) && location.isFile()) {
			exchange.getResponseHeaders().set("Location", new String(Files.readAllBytes(location.toPath()), "UTF-8").trim());
			exchange.sendResponseHeaders(302, -1);
			return;
		}
		if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type",
				file.getName().endsWith(".jsp") ? "text/html; charset=UTF-8" : "application/octet-stream");
		long length = file.length();
		long start = 0;
		int status = 200;
		if (range != null && range.matches("bytes=\\d+-")) {
			start = Long.parseLong(range.substring(6, range.length() - 1));
			if (start >= length) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
				exchange.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
		}
		exchange.sendResponseHeaders(status, length - start == 0 ? -1 : length - start);
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
			in.seek(start);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		}
	}
}

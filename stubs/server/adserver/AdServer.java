// Stand-in for the ad network's proxy server, which the ad library reaches at Constants.proxyUrl:
// a JDK-only HTTP server on 127.0.0.1 at a free port, answering on its own threads. Not part of
// the app; ./play and the tests start it and point Constants.proxyUrl at it.
//
// Every request comes in one envelope, the exchange's: a form POST of zdata (the request's JSON,
// gzipped and Base64-encoded) and t (its check sum, not checked here). The JSON's "status" selects
// config ("0"), report ("1"), exchange ("2") or click ("3"). It answers from its data file
// (a properties file, see ads.properties beside it): the config and rations, the exchange ads,
// and by GET any image file beside the data file. It keeps what it received, for ./play's screen
// and the tests.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class AdServer {
	private static final String[] KINDS = { "config", "report", "exchange", "click" };

	private final HttpServer server;
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private volatile Properties data = new Properties();
	private volatile File folder = new File(".");

	public AdServer() {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Answers from this data file from now on, and forgets what it received. */
	public void load(String file) {
		Properties properties = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		data = properties;
		folder = new File(file).getAbsoluteFile().getParentFile();
		received.clear();
	}

	/** Each request received, oldest first, as its kind and its JSON ("report {...}") or file name. */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	private void handle(HttpExchange http) throws IOException {
		try {
			if (http.getRequestMethod().equals("GET")) {
				File file = new File(folder, new File(http.getRequestURI().getPath()).getName());
				received.add("image " + file.getName());
				answer(http, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
				return;
			}
			String json = null;
			for (String pair : new String(http.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
				if (pair.startsWith("zdata=")) {
					byte[] zipped = Base64.getMimeDecoder().decode(URLDecoder.decode(pair.substring(6), "ISO-8859-1"));
					json = new String(new GZIPInputStream(new java.io.ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			String status = field(json, "status");
			String kind = status != null && status.matches("[0-3]") ? KINDS[Integer.parseInt(status)] : "unknown";
			received.add(kind + " " + json);
			String body = kind.equals("config") ? config() : kind.equals("exchange") ? exchange(field(json, "exchangeid")) : "{}";
			String encoding = http.getRequestHeaders().getFirst("Accept-Encoding");
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			if (encoding != null && encoding.contains("gzip")) {
				http.getResponseHeaders().set("Content-Encoding", "gzip");
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(bytes);
				}
				bytes = zipped.toByteArray();
			}
			answer(http, body == null ? 404 : 200, bytes);
		} finally {
			http.close();
		}
	}

	private static void answer(HttpExchange http, int code, byte[] body) throws IOException {
		http.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = http.getResponseBody()) {
			out.write(body);
		}
	}

	/** {"config":{config.*},"rations":[{ration.1.*},{ration.2.*},...]}, values as strings. */
	private String config() {
		Map<Integer, Map<String, String>> rations = new TreeMap<Integer, Map<String, String>>();
		for (String key : data.stringPropertyNames()) {
			String[] parts = key.split("\\.", 3);
			if (parts[0].equals("ration") && parts.length == 3) {
				rations.computeIfAbsent(Integer.valueOf(parts[1]), n -> new TreeMap<String, String>()).put(parts[2], data.getProperty(key));
			}
		}
		StringBuilder list = new StringBuilder();
		for (Map<String, String> ration : rations.values()) {
			list.append(list.length() > 0 ? "," : "").append(object(ration));
		}
		return "{\"config\":" + object(section("config.")) + ",\"rations\":[" + list + "]}";
	}

	/** {"exchange":{...}} with the ad's values URL-encoded, its picture made absolute; null if unknown. */
	private String exchange(String id) throws IOException {
		Map<String, String> ad = section("exchange." + id + ".");
		if (id == null || ad.isEmpty()) {
			return null;
		}
		for (Map.Entry<String, String> entry : ad.entrySet()) {
			String value = entry.getKey().equals("adshowpic") && !entry.getValue().contains("://") ? url() + entry.getValue() : entry.getValue();
			entry.setValue(URLEncoder.encode(value, "UTF-8"));
		}
		return "{\"exchange\":" + object(ad) + "}";
	}

	private Map<String, String> section(String prefix) {
		Map<String, String> values = new TreeMap<String, String>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				values.put(key.substring(prefix.length()), data.getProperty(key));
			}
		}
		return values;
	}

	private static String object(Map<String, String> values) {
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, String> entry : values.entrySet()) {
			out.append(out.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
		}
		return out.append('}').toString();
	}

	private static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.append('"').toString();
	}

	/** A string field of the request's JSON, wherever it stands. */
	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json == null ? "" : json);
		return m.find() ? m.group(1) : null;
	}
}

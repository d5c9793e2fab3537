// Stand-in for the app's backend server: a JDK HttpServer on the loopback address, in-process,
// serving the paths that com.almefen.net.ApiConfig names (base + path + "?query") from the
// in-memory State, in the envelope {"errorcode":"00000:ok","result":...}. Media files come from
// stubs/server/media (or uploads) with a fixed Content-Length and "Range: bytes=N-" support.
package backend;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.almefen.net.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class Backend {
	/** A route: the request in, the whole reply (see ok, failed, code) out. */
	public interface Route {
		JSONObject answer(Req q) throws Exception;
	}

	private static final Map<String, Route> ROUTES = new HashMap<String, Route>();
	private static HttpServer server;
	private static State state;
	private static String root;

	/** Directory holding seed.json and media/ (setting voice.server.dir, default stubs/server). */
	static File dir() {
		return new File(System.getProperty("voice.server.dir", "stubs/server"));
	}

	/**
	 * Starts the server once (free loopback port), sets the setting voice.server to its address
	 * (and renren.api to its Renren stand-in), points ApiConfig's bases at it, and seeds the state.
	 * Later calls only point renren.api at it again: each Robolectric sandbox has its own server.
	 */
	public static synchronized void start() {
		if (server != null) {
			System.setProperty("renren.api", root + "renren/");
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			server.createContext("/", Backend::handle);
			server.start();
			root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			System.setProperty("voice.server", root);
			System.setProperty("renren.api", root + "renren/");
			repoint();
			routes();
			reset();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** The one place where the areas register their routes. */
	private static void routes() {
		UserRoutes.register();
		SongRoutes.register();
		WorkRoutes.register();
		CommentRoutes.register();
		PhotoRoutes.register();
		MiscRoutes.register();
		RenrenRoutes.register();
	}

	/** ApiConfig may have been loaded before start(): its URLs then move to this server. */
	private static void repoint() throws Exception {
		String old = ApiConfig.SERVER_URL;
		if (root.equals(old))
			return;
		for (Field f : ApiConfig.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
				String v = (String) f.get(null);
				if (v != null && v.startsWith(old))
					f.set(null, root + v.substring(old.length()));
			}
		}
	}

	/** Re-seeds the state from seed.json; uploads and changes are dropped. */
	public static synchronized void reset() {
		start();
		try {
			state = new State(new String(Files.readAllBytes(new File(dir(), "seed.json").toPath()), StandardCharsets.UTF_8), root);
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	/** The state the server now holds. */
	public static State state() {
		start();
		return state;
	}

	/** Serves path (an ApiConfig path value) with route. */
	public static void on(String path, Route route) {
		ROUTES.put(path, route);
	}

	// ---- replies ----

	public static JSONObject ok(Object result) {
		return State.obj("errorcode", "00000:ok", "result", result);
	}

	public static JSONObject failed() {
		return State.obj("errorcode", "00000:failed");
	}

	/** A numeric errorcode (e.g. 30002 flower limit, 40001 session expired). */
	public static JSONObject code(int n) {
		return State.obj("errorcode", String.valueOf(n));
	}

	// ---- request ----

	/** A request: its query (decoded), and for multipart POSTs the parts by field name. */
	public static final class Req {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public final State st = state;

		public String str(String k) {
			String v = params.get(k);
			return v == null ? "" : v;
		}

		public long num(String k, long def) {
			try {
				return Long.parseLong(str(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public long num(String k) {
			return num(k, 0);
		}

		/** The calling user (weiboid), or null. */
		public JSONObject me() {
			return st.get("users", num("weiboid"));
		}

		/** The page of items that begin (1-based, default 1) and num (default 20) ask for. */
		public <T> List<T> page(List<T> items) {
			int from = (int) Math.max(0, num("begin", 1) - 1), n = (int) Math.max(0, num("num", 20));
			return items.subList(Math.min(from, items.size()), (int) Math.min(items.size(), (long) from + n));
		}
	}

	// ---- HTTP ----

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			if (path.startsWith("media/")) {
				media(ex, path.substring(6));
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			Route route = ROUTES.get(path);
			JSONObject reply;
			String html = null;
			synchronized (Backend.class) {
				Req q = new Req();
				query(q, ex.getRequestURI().getRawQuery());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (route == null)
					html = MiscRoutes.page(path, q);
				else if (type != null && type.startsWith("multipart/"))
					multipart(q, body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
				else if (type != null && type.startsWith("application/x-www-form-urlencoded"))
					query(q, new String(body, StandardCharsets.UTF_8));
				reply = route == null ? null : route.answer(q);
			}
			if (reply != null)
				send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			else if (html != null)
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static void query(Req q, String raw) {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			v = State.decode(v);
			if (k.length() > 0)
				q.params.put(k, v);
		}
	}

	private static void multipart(Req q, byte[] body, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2, head = indexOf(body, "\r\n\r\n".getBytes(), start);
			int next = indexOf(body, sep, start);
			if (head < 0 || next < 0)
				break;
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			String name = headers.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
			byte[] data = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
			if (headers.contains("filename=")) {
				q.files.put(name, data);
				q.fileNames.put(name, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
			} else {
				q.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** A media file with its full length, or from byte N on (206) for "Range: bytes=N-". */
	private static void media(HttpExchange ex, String name) throws Exception {
		byte[] data = state.uploads.get(name);
		File f = new File(dir(), "media/" + name);
		if (data == null && !name.contains("..") && f.isFile())
			data = Files.readAllBytes(f.toPath());
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			if (from >= data.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, type, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			send(ex, 206, type, java.util.Arrays.copyOfRange(data, from, data.length));
		} else {
			send(ex, 200, type, data);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] data) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			} catch (java.io.IOException clientLeft) {
				// a length probe reads the headers only and disconnects
			}
		}
	}

	private Backend() {
	}
}

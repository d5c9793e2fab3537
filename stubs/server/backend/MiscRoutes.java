// Stand-in for the app backend's start-up, statistics and notice calls, and for its web pages
// (a work's public page, the pages the app opens in a WebView).
package backend;

import static backend.Backend.ok;
import static backend.Backend.on;
import static backend.State.arr;
import static backend.State.enc;
import static backend.State.obj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.almefen.net.ApiConfig;

final class MiscRoutes {
	static void register() {
		on(ApiConfig.START_PAGE_PICS_PATH, q -> {
			JSONObject sp = q.st.misc.optJSONObject("startpage");
			JSONArray pics = new JSONArray();
			for (int i = 0; sp != null && i < sp.optJSONArray("pics").length(); i++)
				pics.put(enc(q.st.url(sp.optJSONArray("pics").optString(i))));
			return ok(obj("id", sp == null ? 0 : sp.optLong("id"), "createtime", sp == null ? 0 : sp.optLong("createtime"), "items", pics));
		});
		for (String path : new String[] { ApiConfig.INSTALL_STATISTICS_PATH, ApiConfig.ONLINE_TIME_PATH, ApiConfig.USER_STATS_COUNT_PATH })
			on(path, q -> {
				q.st.add("stats", new JSONObject(q.params).put("path", path).put("time", State.now()));
				return ok(1);
			});
		// messageid: how many of the user's notices the app has pushed already (NotificationService
		// adds the count it got); the rest are pushed and stay unread for the badge.
		on(ApiConfig.PUSH_MESSAGE_PATH, q -> {
			List<JSONObject> mine = q.st.where("notices", "user", q.num("weiboid"));
			List<Object> out = new ArrayList<Object>();
			for (JSONObject n : mine.subList((int) Math.max(0, Math.min(mine.size(), q.num("messageid"))), mine.size()))
				out.add(q.st.noticeJson(n));
			return ok(arr(out));
		});
	}

	/** HTML of a web page the app links to or opens, or null (404). */
	static String page(String path, Backend.Req q) {
		String title, body = "", web = WebPages.page(path, q);
		if (web != null)
			return web;
		if (path.startsWith("share/") && q.st.get("works", num(path)) != null) {
			JSONObject w = q.st.workJson(q.st.get("works", num(path)));
			title = State.decode(w.optString("songname")) + " - " + State.decode(w.optJSONObject("user").optString("nickname"));
			body = "<audio controls src=\"" + State.decode(w.optString("workpath")) + "\"></audio><p>" + w.optInt("listen_num") + " listens, "
					+ w.optInt("flower_num") + " flowers</p>";
		} else if (path.equals("hao123") || path.startsWith("web/") || path.startsWith("hao123/")) {
			title = path;
		} else if ((path.startsWith("activity/") || path.startsWith("signup/")) && q.st.misc.optJSONObject("activity") != null) {
			title = q.st.misc.optJSONObject("activity").optString("name") + (path.startsWith("signup/") ? ": sign-up" : "");
		} else {
			return null;
		}
		title = title.replace("&", "&amp;").replace("<", "&lt;");
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
	}

	private static long num(String path) {
		String s = path.substring(path.indexOf('/') + 1);
		return s.matches("\\d+") ? Long.parseLong(s) : -1;
	}

	private MiscRoutes() {
	}
}

// Stand-in for the app backend's work calls: the home lists (hot, singers, newest), a user's works,
// favourites and timeline, charts, a work's detail, flowers, favourites, sharing, deletion, and
// the upload of a recorded work (multipart field "file").
package backend;

import static backend.Backend.code;
import static backend.Backend.failed;
import static backend.Backend.ok;
import static backend.Backend.on;
import static backend.State.arr;
import static backend.State.enc;
import static backend.State.obj;
import static backend.State.put;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.almefen.net.ApiConfig;

final class WorkRoutes {
	static void register() {
		on(ApiConfig.VOICE_TIMELINE_PATH, q -> withMessages(q, works(q, State.top(q.st.table("works"), w -> hot(q.st, w)))));
		on(ApiConfig.FAVORITE_VOICE_PATH, q -> withMessages(q, works(q, newest(q.st.table("works")))));
		on(ApiConfig.FOLLOWED_VOICE_PATH, q -> {
			List<Object> out = new ArrayList<Object>();
			for (JSONObject u : q.page(State.top(q.st.table("users"), u -> q.st.fans(u.optLong("id")))))
				out.add(q.st.userJson(u));
			return withMessages(q, arr(out));
		});
		on(ApiConfig.USER_VOICE_PATH, q -> ok(works(q, favourites(q.st, q.num("getuid", q.num("weiboid"))))));
		on(ApiConfig.userSongListPath, q -> ok(works(q, favourites(q.st, q.num("getuid")))));
		on(ApiConfig.userFeedPath, q -> ok(works(q, newest(q.st.where("works", "user", q.num("getuid"))))));
		on(ApiConfig.userProfilePath, q -> {
			List<JSONObject> mine = newest(q.st.where("works", "user", q.num("getuid")));
			return withMessages(q, obj("total", mine.size(), "items", works(q, mine)));
		});
		on(ApiConfig.userTimelinePath, q -> {
			long id = q.num("getuid"), before = q.num("time");
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject w : q.st.where("works", "user", id))
				items.add(obj("type", 4, "contentId", w.optLong("id"), "time", w.optString("time"), "info", q.st.workJson(w)));
			// a liked work (type 3) is one of the user's favourites
			for (JSONObject f : q.st.where("favourites", "user", id))
				items.add(obj("type", 3, "contentId", f.optLong("work"), "time", f.optString("time"), "info", q.st.workJson(q.st.get("works", f.optLong("work")))));
			for (JSONObject f : q.st.where("follows", "from", id))
				items.add(obj("type", 1, "contentId", f.optLong("to"), "time", f.optString("time"), "info", q.st.userJson(f.optLong("to"))));
			items.removeIf(i -> before > 0 && State.seconds(i.optString("time")) >= before);
			items = State.top(items, i -> State.seconds(i.optString("time")));
			List<Object> out = new ArrayList<Object>();
			for (JSONObject i : items.subList(0, (int) Math.min(items.size(), q.num("num", 20))))
				out.add(put(i, "time", enc(i.optString("time"))));
			return ok(arr(out));
		});
		on(ApiConfig.userMessagePath, q -> {
			List<Object> out = new ArrayList<Object>();
			for (JSONObject c : q.st.table("charts"))
				out.add(obj("activityid", c.optLong("id"), "img", enc(q.st.url(c.optString("img"))), "name", enc(c.optString("name")),
						"type", c.optInt("type")));
			return withMessages(q, arr(out));
		});
		on(ApiConfig.activityPath, q -> {
			JSONObject c = q.st.get("charts", q.num("activityid"));
			if (c == null)
				return failed();
			if (c.optInt("type") == 1)
				return ok(works(q, State.top(q.st.table("works"), q.st::flowersOf)));
			List<Object> out = new ArrayList<Object>();
			for (JSONObject u : q.page(State.top(q.st.table("users"), q.st::points)))
				out.add(q.st.userJson(u));
			return ok(arr(out));
		});
		on(ApiConfig.songReplyPath, q -> ok(works(q, State.top(q.st.where("works", "song", q.num("songid")), w -> w.optLong("score")))));
		on(ApiConfig.workDetailPath, q -> {
			JSONObject w = q.st.get("works", q.num("workid"));
			if (w == null)
				return failed();
			put(w, "listens", w.optInt("listens") + 1);
			return ok(q.st.workJson(w));
		});
		on(ApiConfig.WORK_LIKE_PATH, q -> {
			long me = q.num("weiboid"), id = q.num("workid");
			if (q.me() == null)
				return code(40001);
			if (q.st.get("works", id) == null)
				return failed();
			if (!q.st.where("favourites", "user", me).stream().anyMatch(f -> f.optLong("work") == id))
				q.st.add("favourites", obj("user", me, "work", id, "time", State.now()));
			return ok(1);
		});
		on(ApiConfig.WORK_COUNT_PATH, q -> {
			long me = q.num("weiboid"), id = q.num("workid");
			if (q.me() == null)
				return code(40001);
			return ok(q.st.table("favourites").removeIf(f -> f.optLong("user") == me && f.optLong("work") == id) ? 1 : 0);
		});
		on(ApiConfig.WORK_DELETE_PATH, q -> {
			JSONObject w = q.st.get("works", q.num("workid"));
			if (w == null || w.optLong("user") != q.num("weiboid"))
				return failed();
			long id = w.optLong("id");
			q.st.table("works").remove(w);
			for (String t : new String[] { "photos", "comments", "flowers", "favourites" })
				q.st.table(t).removeIf(r -> r.optLong("work") == id);
			return ok(1);
		});
		on(ApiConfig.SUBMIT_WORK_PATH, q -> {
			JSONObject w = q.st.get("works", q.num("workid")), me = q.me();
			if (me == null)
				return code(40001);
			if (w == null)
				return failed();
			if (q.st.flowersLeft(me.optLong("id")) <= 0)
				return code(30002);
			q.st.add("flowers", obj("from", me.optLong("id"), "work", w.optLong("id"), "num", 1, "at", q.num("musicTime"), "time", State.now()));
			q.st.notice(w.optLong("user"), "flower", me.optLong("id"), w.optLong("id"), me.optString("nick") + " sent you a flower");
			return ok(1);
		});
		on(ApiConfig.WORK_USER_PATH, q -> {
			JSONObject w = q.st.get("works", q.num("workuid"));
			if (w == null)
				return failed();
			put(w, "shares", w.optInt("shares") + 1);
			return ok(1);
		});
		on(ApiConfig.WORK_STATUS_PATH, q -> set(q, "status", q.num("statusid")));
		on(ApiConfig.TENCENT_BIND_PATH, q -> set(q, "tencent", q.str("tencentId")));
		on(ApiConfig.SONG_UPLOAD_PATH, q -> {
			JSONObject me = q.me();
			byte[] file = q.files.get("file");
			if (me == null)
				return code(40001);
			if (file == null || file.length == 0)
				return failed();
			String name = q.fileNames.get("file"), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp3";
			JSONObject w = q.st.add("works", obj("user", me.optLong("id"), "song", q.num("songid"), "name", q.str("songname"),
					"score", q.num("score"), "time", State.now(), "listens", 0, "cover", 0, "status", 0,
					"device", q.str("devicemodel"), "network", q.str("network")));
			put(w, "file", "up/work" + w.optLong("id") + ext);
			q.st.uploads.put(w.optString("file"), file);
			return ok(w.optLong("id"));
		});
	}

	/** Listens, ten a flower and five a comment. */
	static long hot(State st, JSONObject w) {
		return w.optInt("listens") + 10 * st.flowersOf(w) + 5 * st.count("comments", "work", w.optLong("id"));
	}

	static List<JSONObject> newest(List<JSONObject> works) {
		return State.top(works, w -> State.seconds(w.optString("time")) * 1000 + w.optLong("id"));
	}

	/** A user's favourite works, the latest favourite first. */
	static List<JSONObject> favourites(State st, long uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : st.where("favourites", "user", uid)) {
			JSONObject w = st.get("works", f.optLong("work"));
			if (w != null)
				out.add(0, w);
		}
		return out;
	}

	static JSONArray works(Backend.Req q, List<JSONObject> works) {
		List<Object> out = new ArrayList<Object>();
		for (JSONObject w : q.page(works))
			out.add(q.st.workJson(w));
		return arr(out);
	}

	static JSONObject withMessages(Backend.Req q, Object result) {
		return put(ok(result), "user_message", q.st.userMessage(q.num("weiboid")));
	}

	private static JSONObject set(Backend.Req q, String key, Object value) {
		JSONObject w = q.st.get("works", q.num("workid"));
		if (w == null || w.optLong("user") != q.num("weiboid"))
			return failed();
		put(w, key, value);
		return ok(1);
	}

	private WorkRoutes() {
	}
}

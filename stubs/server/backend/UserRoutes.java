// Stand-in for the app backend's account and user calls: sign-in with a Weibo or QQ account id,
// binding, profiles, relations, follows, fans, people search, levels, achievements, flowers.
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

import org.json.JSONObject;

import com.almefen.net.ApiConfig;

final class UserRoutes {
	static void register() {
		on(ApiConfig.ACCOUNT_LOGIN_PATH, q -> {
			String id = q.str("weiboid"), key = q.num("atype") == 2 ? "qq" : "sina";
			if (id.length() < 2)
				return failed();
			JSONObject u = null;
			for (JSONObject r : q.st.table("users"))
				if (id.equals(r.optString(key)) || q.num("atype") == 0 && (id.equals(r.optString("sina")) || id.equals(r.optString("qq"))))
					u = r;
			boolean first = u == null;
			if (first)
				u = q.st.add("users", obj("nick", "Singer" + id, "gender", 0, "score", 0, key, id));
			put(u, key + "Token", q.str("accesstoken"));
			put(u, key + "Expires", q.num("expirationdate"));
			put(u, "device", q.str("deviceid"));
			return ok(login(q.st, u, key, first));
		});
		on(ApiConfig.ACCOUNT_BIND_PATH, q -> {
			JSONObject u = q.me();
			String key = q.num("atype") == 2 ? "qq" : "sina";
			if (u == null)
				return code(40001);
			if (q.str("Openid").length() < 2)
				return failed();
			for (JSONObject r : q.st.table("users"))
				if (r != u && q.str("Openid").equals(r.optString(key)))
					r.remove(key);
			put(u, key, q.str("Openid"));
			put(u, key + "Token", q.str("accesstoken"));
			put(u, key + "Expires", q.num("expirationdate"));
			return ok(login(q.st, u, q.str("nowtype").equals("2") ? "qq" : "sina", false));
		});
		on(ApiConfig.ACCOUNT_UNBIND_PATH, q -> {
			JSONObject u = q.me();
			String key = q.num("atype") == 2 ? "qq" : "sina", other = key.equals("qq") ? "sina" : "qq";
			if (u == null)
				return code(40001);
			if (u.optString(other).length() < 2)
				return failed();
			u.remove(key);
			return ok(login(q.st, u, other, false));
		});
		on(ApiConfig.bindDevicePath, q -> {
			if (q.me() == null)
				return code(40001);
			put(q.me(), "device", q.str("deviceid"));
			return ok(1);
		});
		on(ApiConfig.UPDATE_PROFILE_PATH, q -> {
			JSONObject u = q.me();
			if (u == null)
				return code(40001);
			if (q.str("nickname").trim().isEmpty())
				return failed();
			put(u, "nick", q.str("nickname"));
			for (String k : new String[] { "location", "signature", "birthday" })
				if (q.params.containsKey(k))
					put(u, k, q.str(k));
			if (q.params.containsKey("gender"))
				put(u, "gender", q.num("gender"));
			return ok(1);
		});
		on(ApiConfig.userInfoUrl, q -> {
			long id = q.num("getuid");
			return WorkRoutes.withMessages(q, obj("relation", relation(q.st, q.num("weiboid"), id), "fansnum", q.st.fans(id),
					"friendsnum", q.st.count("follows", "from", id)));
		});
		on(ApiConfig.uidPath, q -> ok(relation(q.st, q.num("weiboid"), q.num("getuid"))));
		on(ApiConfig.userProfileUrl, q -> {
			JSONObject u = q.st.get("users", q.num("getuid"));
			return u == null ? failed() : ok(q.st.userJson(u));
		});
		on(ApiConfig.userInfoPath, q -> {
			JSONObject u = q.st.get("users", q.num("getuid"));
			if (u == null)
				return failed();
			long id = u.optLong("id");
			int points = q.st.points(u), level = q.st.level(u), below = 0, eggs = 0;
			for (JSONObject o : q.st.table("users"))
				below += q.st.points(o) < points ? 1 : 0;
			for (JSONObject w : q.st.where("works", "user", id))
				eggs += w.optInt("eggs");
			return ok(obj("level", level, "score", points, "curlevelscore", (level - 1) * 100, "nextlevelscore", level * 100,
					"beat", (double) below / q.st.table("users").size(), "worknum", q.st.count("works", "user", id),
					"listennum", q.st.listensTo(id), "flowernum", q.st.flowersTo(id), "eggnum", eggs));
		});
		on(ApiConfig.followUrl, q -> {
			long me = q.num("weiboid"), to = q.num("followuid");
			if (q.me() == null)
				return code(40001);
			if (me == to || q.st.get("users", to) == null)
				return ok(0);
			if (!q.st.follows(me, to)) {
				q.st.add("follows", obj("from", me, "to", to, "time", State.now()));
				q.st.notice(to, "follow", me, me, q.me().optString("nick") + " follows you");
			}
			return ok(1);
		});
		on(ApiConfig.UNFOLLOW_PATH, q -> {
			long me = q.num("weiboid"), to = q.num("followuid");
			if (q.me() == null)
				return code(40001);
			return ok(q.st.table("follows").removeIf(f -> f.optLong("from") == me && f.optLong("to") == to) ? 1 : 0);
		});
		on(ApiConfig.pagedListUrl, q -> ok(singers(q, q.st.where("follows", "from", q.num("getuid")), "to")));
		on(ApiConfig.userListUrl, q -> ok(singers(q, q.st.where("follows", "to", q.num("getuid")), "from")));
		on(ApiConfig.HOME_TIMELINE_PATH, q -> {
			long me = q.num("weiboid");
			List<JSONObject> users = State.top(q.st.where("users", u -> u.optLong("id") != me && !q.st.follows(me, u.optLong("id"))), q.st::points);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject u : users.subList(0, (int) Math.min(users.size(), q.num("num", 20))))
				out.add(q.st.userJson(u));
			return ok(arr(out));
		});
		on(ApiConfig.searchPath, q -> {
			String k = q.str("keyword").trim().toLowerCase();
			if (k.isEmpty())
				return ok(arr(new ArrayList<Object>()));
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject u : q.page(q.st.where("users", u -> u.optString("nick").toLowerCase().contains(k))))
				out.add(q.st.userJson(u));
			return ok(arr(out));
		});
		on(ApiConfig.cachedIdListUrl, q -> {
			long id = q.num("getuid");
			List<JSONObject> works = q.st.where("works", "user", id);
			List<Object> names = new ArrayList<Object>();
			int best = 0;
			for (JSONObject w : works)
				best = Math.max(best, w.optInt("score"));
			if (!works.isEmpty())
				names.add("First work");
			if (q.st.flowersTo(id) > 0)
				names.add("First flower");
			if (q.st.fans(id) >= 2)
				names.add("Two fans");
			if (best >= 90)
				names.add("A score of 90");
			if (q.st.listensTo(id) >= 50)
				names.add("50 listens");
			return ok(arr(names));
		});
		on(ApiConfig.countUrl, q -> q.me() == null ? code(40001) : ok(obj("num", q.st.flowersLeft(q.num("weiboid")))));
		on(ApiConfig.flowerListUrl, q -> {
			long id = q.num("getuid"), last = q.num("id");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject f : q.st.table("flowers")) {
				JSONObject w = q.st.get("works", f.optLong("work"));
				if (w != null && w.optLong("user") == id && (last <= 0 || f.optLong("id") < last))
					rows.add(0, obj("Id", f.optLong("id"), "num", f.optInt("num", 1), "time", enc(f.optString("time")),
							"user", q.st.userJson(f.optLong("from")), "work", q.st.workJson(w)));
			}
			return ok(arr(rows.subList(0, (int) Math.min(rows.size(), q.num("num", 100)))));
		});
		on(ApiConfig.weiboUserInfoUrl, q -> ok(PhotoRoutes.photos(q.st, q.st.where("photos", "user", q.num("getuid")))));
		on(ApiConfig.USER_ACTIVITY_INFO_PATH, q -> {
			JSONObject a = q.st.misc.optJSONObject("activity");
			return a == null ? failed() : ok(obj("activityid", a.optLong("id"), "name", enc(a.optString("name")),
					"logo", enc(q.st.url(a.optString("logo"))), "url", enc(q.st.root + a.optString("url")),
					"begindate", enc(a.optString("begin")), "enddate", enc(a.optString("end"))));
		});
	}

	/** 0 none, 1 the other follows me, 2 I follow, 3 both. */
	static int relation(State st, long me, long other) {
		return (st.follows(me, other) ? 2 : 0) + (st.follows(other, me) ? 1 : 0);
	}

	/** Users named by key of the follow rows, newest first, paged. */
	static Object singers(Backend.Req q, List<JSONObject> follows, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : follows)
			out.add(0, q.st.userJson(f.optLong(key)));
		return arr(q.page(out));
	}

	/** The login reply: login_user_info plus the bound accounts (token for the one signing in). */
	static JSONObject login(State st, JSONObject u, String key, boolean first) {
		JSONObject info = obj("uid", String.valueOf(u.optLong("id")), "nickname", enc(u.optString("nick")),
				"gender", u.optInt("gender"), "headphoto", enc(st.url(u.optString("head"))), "title", enc(u.optString("title")),
				"score", st.points(u), "level", st.level(u), "location", enc(u.optString("location")),
				"birthday", u.optString("birthday"), "account_type_id", key.equals("qq") ? 2 : 1, "account_type", key,
				"is_first_login", first ? 1 : 0);
		return obj("login_user_info", info, "sinaweibo_account", account(u, "sina", 1), "tencent_account", account(u, "qq", 2));
	}

	private static JSONObject account(JSONObject u, String key, int type) {
		if (u.optString(key).length() < 2)
			return new JSONObject();
		return obj("id", u.optString(key), "token", u.optString(key + "Token"), "expires", u.optLong(key + "Expires"), "type", type);
	}

	private UserRoutes() {
	}
}

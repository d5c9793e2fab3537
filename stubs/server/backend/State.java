// Stand-in for the app's backend data: the in-memory state of the backend stand-in (users and
// their accounts, songs, singers, categories, topics, rankings, charts, banners, keywords, works,
// photos, comments, follows, flowers, favourites, notices), seeded from stubs/server/seed.json.
// Rows are JSONObjects keyed by the seed's short names; the *Json methods build the entity JSON
// that the app's voice.entity classes read.
package backend;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

public final class State {
	/** Tables by name: users, songs, singers, categories, topics, rankings, charts, banners, works, photos, comments, follows, flowers, favourites, notices, keywords, stats. */
	public final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	/** Everything else of the seed (startpage, activity, flowersPerDay). */
	public final JSONObject misc;
	/** Uploaded files by media name (served under media/). */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final String root;

	State(String seedText, String root) throws Exception {
		this.root = root;
		misc = new JSONObject(seedText);
		for (Iterator<String> it = misc.keys(); it.hasNext();) {
			String k = it.next();
			JSONArray a = misc.optJSONArray(k);
			if (a == null)
				continue;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < a.length(); i++)
				rows.add(a.getJSONObject(i));
			tables.put(k, rows);
		}
	}

	// ---- table helpers ----

	public List<JSONObject> table(String table) {
		List<JSONObject> rows = tables.get(table);
		if (rows == null)
			tables.put(table, rows = new ArrayList<JSONObject>());
		return rows;
	}

	/** The row of the table with this id, or null. */
	public JSONObject get(String table, long id) {
		for (JSONObject r : table(table))
			if (r.optLong("id") == id)
				return r;
		return null;
	}

	public List<JSONObject> where(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : table(table))
			if (p.test(r))
				out.add(r);
		return out;
	}

	public List<JSONObject> where(String table, String key, long value) {
		return where(table, r -> r.optLong(key) == value);
	}

	public int count(String table, String key, long value) {
		return where(table, key, value).size();
	}

	/** Adds a row with the next free id and returns it. */
	public JSONObject add(String table, JSONObject row) {
		long max = 0;
		for (JSONObject r : table(table))
			max = Math.max(max, r.optLong("id"));
		put(row, "id", max + 1);
		table(table).add(row);
		return row;
	}

	static JSONObject put(JSONObject o, String k, Object v) {
		try {
			return o.put(k, v);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** JSONObject from key/value pairs. */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	public static JSONArray arr(List<?> items) {
		JSONArray a = new JSONArray();
		for (Object o : items)
			a.put(o);
		return a;
	}

	/** Sorts descending by the number that key gives. */
	public static <T> List<T> top(List<T> rows, java.util.function.ToLongFunction<T> key) {
		List<T> out = new ArrayList<T>(rows);
		out.sort(Comparator.comparingLong(key).reversed());
		return out;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Seconds since 1970 of a "yyyy-MM-dd HH:mm:ss" time, 0 if unreadable. */
	public static long seconds(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Text as the app's ApiHelper.decodeText reads it back. */
	public static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public static String decode(String s) {
		try {
			return java.net.URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Absolute URL of a media file (a name under media/), "" for none. */
	public String url(String media) {
		return media == null || media.length() == 0 ? "" : root + "media/" + media;
	}

	// ---- counts ----

	public boolean follows(long from, long to) {
		for (JSONObject f : table("follows"))
			if (f.optLong("from") == from && f.optLong("to") == to)
				return true;
		return false;
	}

	public int fans(long uid) {
		return count("follows", "to", uid);
	}

	public int flowersOf(JSONObject work) {
		int n = 0;
		for (JSONObject f : where("flowers", "work", work.optLong("id")))
			n += f.optInt("num", 1);
		return n;
	}

	/** Flowers that a user's works received. */
	public int flowersTo(long uid) {
		int n = 0;
		for (JSONObject w : where("works", "user", uid))
			n += flowersOf(w);
		return n;
	}

	public int listensTo(long uid) {
		int n = 0;
		for (JSONObject w : where("works", "user", uid))
			n += w.optInt("listens");
		return n;
	}

	/** Points: the seed's score plus 10 a flower and 1 a listen received. */
	public int points(JSONObject u) {
		long id = u.optLong("id");
		return u.optInt("score") + 10 * flowersTo(id) + listensTo(id);
	}

	public int level(JSONObject u) {
		return points(u) / 100 + 1;
	}

	/** Flowers a user may still send today. */
	public int flowersLeft(long uid) {
		String today = now().substring(0, 10);
		int sent = 0;
		for (JSONObject f : where("flowers", "from", uid))
			if (f.optString("time").startsWith(today))
				sent += f.optInt("num", 1);
		return Math.max(0, misc.optInt("flowersPerDay", 10) - sent);
	}

	/** Counts of unread notices for the reply's user_message. */
	public JSONObject userMessage(long uid) {
		int fans = 0, comments = 0, flowers = 0, all = 0;
		for (JSONObject n : where("notices", "user", uid)) {
			if (n.optBoolean("read"))
				continue;
			all++;
			String k = n.optString("kind");
			fans += k.equals("follow") ? 1 : 0;
			comments += k.equals("comment") ? 1 : 0;
			flowers += k.equals("flower") ? 1 : 0;
		}
		return obj("newfans", fans, "newnotice", all, "newmessage", comments, "newfollow", 0, "newflower", flowers);
	}

	/** Records a notice for a user (kind follow, comment, flower or system). */
	public void notice(long uid, String kind, long actor, long action, String content) {
		if (uid == actor)
			return;
		add("notices", obj("user", uid, "kind", kind, "actor", actor, "action", action, "content", content, "time", now()));
	}

	// ---- entity JSON ----

	/** Singer keys plus the KtvUser ones. */
	public JSONObject userJson(JSONObject u) {
		if (u == null)
			return new JSONObject();
		long id = u.optLong("id");
		return obj("weiboid", String.valueOf(id), "nickname", enc(u.optString("nick")), "title", enc(u.optString("title")),
				"headphoto", enc(url(u.optString("head"))), "gender", u.optInt("gender"), "level", level(u),
				"agetag", u.optString("agetag"), "astro", u.optString("astro"), "email", u.optString("email"),
				"fansnum", fans(id), "location", enc(u.optString("location")), "score", points(u),
				"signature", u.optString("signature"));
	}

	public JSONObject userJson(long id) {
		return userJson(get("users", id));
	}

	public JSONObject songJson(JSONObject s) {
		if (s == null)
			return new JSONObject();
		JSONObject singer = get("singers", s.optLong("singer"));
		JSONObject up = get("users", s.optLong("uploader"));
		return obj("songid", s.optLong("id"), "name", enc(s.optString("name")),
				"artist", enc(singer == null ? "" : singer.optString("name")), "songurl", enc(url(s.optString("song"))),
				"musicurl", enc(url(s.optString("music"))), "dat", enc(url(s.optString("dat"))), "ksc", "",
				"pinyin", s.optString("pinyin"), "uploader", enc(up == null ? "" : up.optString("nick")),
				"singcount", singCount(s), "tag", s.optString("tag"),
				"songtype", s.optInt("type"), "lastactivetime", seconds(s.optString("time")));
	}

	/** The song's sings: the seed's count and the works sung to it. */
	public long singCount(JSONObject s) {
		return s.optInt("sings") + count("works", "song", s.optLong("id"));
	}

	public JSONObject workJson(JSONObject w) {
		long id = w.optLong("id");
		JSONObject song = get("songs", w.optLong("song"));
		JSONObject cover = get("photos", w.optLong("cover"));
		List<JSONObject> cs = where("comments", "work", id);
		JSONArray recent = new JSONArray();
		for (int i = Math.max(0, cs.size() - 3); i < cs.size(); i++)
			recent.put(commentJson(cs.get(i)));
		return obj("workid", id, "workpath", enc(url(w.optString("file"))), "addtime", enc(w.optString("time")),
				"image", enc(cover == null ? "" : url(cover.optString("file"))), "TencentId", enc(w.optString("tencent")),
				"statusid", w.optLong("status"), "songname", enc(song == null ? w.optString("name") : song.optString("name")),
				"score", w.optInt("score"), "listen_num", w.optInt("listens"), "flower_num", flowersOf(w),
				"egg_num", w.optInt("eggs"), "comment_num", cs.size(), "share_num", w.optInt("shares"),
				"collection_num", count("favourites", "work", id), "user", userJson(w.optLong("user")),
				"song", songJson(song), "comments", recent);
	}

	public JSONObject photoJson(JSONObject p) {
		return obj("photoid", p.optLong("id"), "type", p.optString("type"), "url", enc(url(p.optString("file"))),
				"weiboid", p.optLong("user"));
	}

	public JSONObject artistJson(JSONObject a) {
		return obj("singerid", a.optLong("id"), "name", enc(a.optString("name")), "pinyin", a.optString("pinyin"),
				"tag", enc(a.optString("tag")));
	}

	/** TopicInfo keys (topics and singer categories). */
	public static JSONObject topicJson(JSONObject t) {
		return obj("Id", t.optLong("id"), "Title", enc(t.optString("title")), "ContentUpdate", t.optString("time"));
	}

	public JSONObject commentJson(JSONObject c) {
		return obj("commentid", c.optLong("id"), "content", enc(c.optString("content")), "time", c.optString("time"),
				"replynum", count("comments", "reply", c.optLong("id")), "weibocommentid", c.optLong("weibo"),
				"workid", c.optLong("work"), "user", userJson(c.optLong("user")));
	}

	public JSONObject noticeJson(JSONObject n) {
		String kind = n.optString("kind");
		String type = kind.equals("follow") ? "关注" : kind.equals("comment") ? "作品评论" : kind.equals("flower") ? "鲜花" : "系统";
		JSONObject actor = get("users", n.optLong("actor"));
		return obj("noticeid", n.optLong("id"), "content", enc(n.optString("content")), "time", n.optString("time"),
				"type_name", enc(type), "headphoto", enc(actor == null ? "" : url(actor.optString("head"))),
				"actionid", n.optLong("action"), "extra", String.valueOf(n.optLong("actor")), "status", n.optBoolean("read") ? 1 : 0,
				"workstatusid", 0);
	}
}

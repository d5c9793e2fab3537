// Stand-in for the app backend's song catalogue calls: hot keywords, rankings, topics, singer
// categories, singers, song lists and search, banners, and the score comparison of a take.
package backend;

import static backend.Backend.failed;
import static backend.Backend.ok;
import static backend.Backend.on;
import static backend.State.arr;
import static backend.State.enc;
import static backend.State.obj;
import static backend.State.put;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.almefen.net.ApiConfig;

final class SongRoutes {
	static void register() {
		on(ApiConfig.tagNameListPath, q -> {
			List<Object> words = new ArrayList<Object>();
			for (JSONObject k : State.top(q.st.table("keywords"), k -> k.optLong("n")))
				words.add(enc(k.optString("word")));
			return ok(arr(words));
		});
		on(ApiConfig.rankingListPath, q -> {
			List<Object> out = new ArrayList<Object>();
			for (JSONObject r : q.st.table("rankings"))
				out.add(obj("id", r.optLong("id"), "title", enc(r.optString("title")), "subtitle", enc(r.optString("subtitle"))));
			return ok(arr(out));
		});
		on(ApiConfig.RANKING_LIST_PATH, q -> {
			JSONObject r = q.st.get("rankings", q.num("rankingid"));
			if (r == null)
				return failed();
			List<JSONObject> songs = "new".equals(r.optString("by")) ? State.top(q.st.table("songs"), s -> State.seconds(s.optString("time")))
					: State.top(q.st.table("songs"), q.st::singCount);
			return ok(songs(q, songs));
		});
		on(ApiConfig.TOPIC_SONG_LIST_PATH, q -> ok(songs(q, q.st.where("songs", s -> has(s.optJSONArray("topics"), q.num("topicid"))))));
		on(ApiConfig.artistSongPath, q -> ok(songs(q, q.st.where("songs", "singer", q.num("artistid")))));
		on(ApiConfig.songListPath, q -> ok(songs(q, q.st.table("songs"))));
		on(ApiConfig.keywordSearchUrl, q -> {
			String k = q.str("keyword").trim().toLowerCase();
			if (k.isEmpty())
				return ok(new JSONArray());
			JSONObject kw = null;
			for (JSONObject r : q.st.table("keywords"))
				kw = r.optString("word").equalsIgnoreCase(k) ? r : kw;
			if (kw == null)
				kw = q.st.add("keywords", obj("word", k, "n", 0));
			put(kw, "n", kw.optLong("n") + 1);
			return ok(songs(q, q.st.where("songs", s -> {
				JSONObject singer = q.st.get("singers", s.optLong("singer"));
				return (s.optString("name") + "|" + s.optString("pinyin") + "|" + (singer == null ? "" : singer.optString("name")))
						.toLowerCase().contains(k);
			})));
		});
		on(ApiConfig.singerListPath, q -> ok(artists(q.st, q.st.table("singers"))));
		on(ApiConfig.SINGER_BY_TOPIC_PATH, q -> {
			List<JSONObject> singers = q.st.where("singers", a -> has(a.optJSONArray("cats"), q.num("topicid")));
			singers.sort(Comparator.comparing(a -> a.optString("pinyin")));
			return ok(artists(q.st, q.page(singers)));
		});
		on(ApiConfig.commentListPath, q -> ok(topics(q.st.table("categories"))));
		on(ApiConfig.weiboUserTimelineUrl, q -> ok(topics(q.st.table("topics"))));
		// The hot charts (KTVHotType) are the rankings, whose ids KTVList then asks RANKING_LIST_PATH for.
		on(ApiConfig.weiboHomeUrl, q -> ok(topics(q.st.table("rankings"))));
		on(ApiConfig.chartListPath, q -> {
			List<Object> out = new ArrayList<Object>();
			for (JSONObject b : q.st.table("banners"))
				out.add(obj("type", b.optInt("type"), "imagePath", enc(q.st.url(b.optString("img"))),
						"content", obj("id", String.valueOf(b.optLong("target")), "title", enc(target(q.st, b)))));
			return ok(arr(out));
		});
		on(ApiConfig.songScoreUrl, q -> {
			JSONObject s = q.st.get("songs", q.num("songid"));
			if (s == null)
				return failed();
			double score = Double.parseDouble(q.str("score").isEmpty() ? "0" : q.str("score"));
			JSONArray scores = s.optJSONArray("scores");
			if (scores == null)
				put(s, "scores", scores = new JSONArray());
			int below = 0;
			for (int i = 0; i < scores.length(); i++)
				below += scores.optDouble(i) < score ? 1 : 0;
			double beat = scores.length() == 0 ? 1 : Math.round(1000.0 * below / scores.length()) / 1000.0;	// share beaten, 0..1
			scores.put(score);
			return ok(beat);
		});
	}

	/** Title of what a banner leads to (its type names the table). */
	static String target(State st, JSONObject b) {
		String[] tables = { "", "activity", "charts", "charts", "categories", "topics", "users", "rankings" };
		int type = b.optInt("type");
		JSONObject t = type == 1 ? st.misc.optJSONObject("activity") : type > 1 && type < 8 ? st.get(tables[type], b.optLong("target")) : null;
		if (t == null)
			return "";
		return t.optString("title", t.optString("name", t.optString("nick")));
	}

	static boolean has(JSONArray a, long id) {
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optLong(i) == id)
				return true;
		return false;
	}

	static JSONArray songs(Backend.Req q, List<JSONObject> songs) {
		List<Object> out = new ArrayList<Object>();
		for (JSONObject s : q.page(songs))
			out.add(q.st.songJson(s));
		return arr(out);
	}

	static JSONArray artists(State st, List<JSONObject> singers) {
		List<Object> out = new ArrayList<Object>();
		for (JSONObject a : singers)
			out.add(st.artistJson(a));
		return arr(out);
	}

	static JSONArray topics(List<JSONObject> rows) {
		List<Object> out = new ArrayList<Object>();
		for (JSONObject t : rows)
			out.add(State.topicJson(t));
		return arr(out);
	}

	private SongRoutes() {
	}
}

// Stand-in for the app backend's comment calls: a work's comments, the users behind Weibo
// comments, posting a comment or reply, and the comments on one's own works (messages).
package backend;

import static backend.Backend.code;
import static backend.Backend.failed;
import static backend.Backend.ok;
import static backend.Backend.on;
import static backend.State.arr;
import static backend.State.enc;
import static backend.State.obj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.almefen.net.ApiConfig;

final class CommentRoutes {
	static void register() {
		on(ApiConfig.GET_WEIBO_COMMENT_LIST, q -> {
			List<JSONObject> all = q.st.where("comments", "work", q.num("workid"));
			List<Object> out = new ArrayList<Object>();
			for (JSONObject c : q.page(State.top(all, c -> c.optLong("id"))))
				out.add(q.st.commentJson(c));
			return ok(obj("comments", arr(out), "total", all.size()));
		});
		on(ApiConfig.GET_WEIBO_COMMENT_USERINFO, q -> {
			List<Object> out = new ArrayList<Object>();
			// Weibo user ids: each known one comes back as the user of that Weibo account, under that id.
			for (String id : q.str("userlist").split(","))
				for (JSONObject u : q.st.where("users", u -> u.optString("sina").equals(id.trim()) || String.valueOf(u.optLong("id")).equals(id.trim())))
					out.add(State.put(q.st.userJson(u), "weiboid", id.trim()));
			return ok(arr(out));
		});
		on(ApiConfig.POST_WEIBO_COMMENT, q -> {
			JSONObject me = q.me(), w = q.st.get("works", q.num("workid"));
			if (me == null)
				return code(40001);
			if (w == null || q.str("content").trim().isEmpty())
				return failed();
			JSONObject to = q.st.get("comments", q.num("weibocommentid"));
			JSONObject c = q.st.add("comments", obj("work", w.optLong("id"), "user", me.optLong("id"), "content", q.str("content"),
					"time", State.now(), "reply", to != null && to.optLong("work") == w.optLong("id") ? to.optLong("id") : 0,
					"weibo", q.num("weibocommentid")));
			q.st.notice(w.optLong("user"), "comment", me.optLong("id"), w.optLong("id"), q.str("content"));
			return ok(c.optLong("id"));
		});
		on(ApiConfig.commentListUrl, q -> {
			long me = q.num("getuid", q.num("weiboid")), last = q.num("id");
			List<Object> out = new ArrayList<Object>();
			for (JSONObject c : State.top(q.st.table("comments"), c -> c.optLong("id"))) {
				JSONObject w = q.st.get("works", c.optLong("work"));
				if (w != null && w.optLong("user") == me && c.optLong("user") != me && (last <= 0 || c.optLong("id") < last)
						&& out.size() < q.num("num", 20))
					out.add(obj("commentid", c.optLong("id"), "content", enc(c.optString("content")), "time", enc(c.optString("time")),
							"weibocommentid", c.optLong("weibo"), "user", q.st.userJson(c.optLong("user")), "work", q.st.workJson(w)));
			}
			return ok(arr(out));
		});
	}

	private CommentRoutes() {
	}
}

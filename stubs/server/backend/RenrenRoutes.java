// Stand-in for Renren's API server (setting renren.api, which Backend.start() points at
// <root>renren/): status/put?content= and the multipart photo/upload?description= (part "file"),
// each with access_token. Each post is kept in the state's table "renren" (text, token, the
// picture under media/ as "file"); the reply carries a "response" member, an error an "error" one.
package backend;

import static backend.Backend.on;
import static backend.State.obj;
import static backend.State.put;

import org.json.JSONObject;

final class RenrenRoutes {
	static void register() {
		on("renren/status/put", q -> post(q, q.str("content"), null));
		on("renren/photo/upload", q -> post(q, q.str("description"), q.files.get("file")));
	}

	private static JSONObject post(Backend.Req q, String text, byte[] picture) {
		if (q.str("access_token").isEmpty())
			return obj("error", obj("code", "invalid_token", "message", "no access_token"));
		JSONObject p = q.st.add("renren", obj("text", text, "token", q.str("access_token"), "time", State.now()));
		if (picture != null) {
			put(p, "file", "renren/photo" + p.optLong("id") + ".png");
			q.st.uploads.put(p.optString("file"), picture);
		}
		return obj("response", obj("id", p.optLong("id"), picture == null ? "content" : "description", text,
				"url", q.st.url(p.optString("file"))));
	}

	private RenrenRoutes() {
	}
}

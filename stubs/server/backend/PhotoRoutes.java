// Stand-in for the app backend's photo calls: a user's photos, a work's photos, uploads
// (multipart field "imagedata") as head, cover or work photo, deleting and choosing covers.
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

final class PhotoRoutes {
	static void register() {
		// A user's photos, the cover first and the head photo last: MySpace and UserSpace show the
		// first one as the cover.
		on(ApiConfig.photoListPath, q -> {
			JSONObject u = q.st.get("users", q.num("getuid"));
			long cover = u == null ? 0 : u.optLong("cover");
			String head = u == null ? "" : u.optString("head");
			return ok(photos(q.st, State.top(q.st.where("photos", "user", q.num("getuid")),
					p -> p.optLong("id") == cover ? 2 : p.optString("file").equals(head) ? 0 : 1)));
		});
		on(ApiConfig.workPhotosPath, q -> ok(photos(q.st, q.st.where("photos", "work", q.num("workid")))));
		on(ApiConfig.uploadPhotoPath, q -> {
			JSONObject me = q.me();
			byte[] data = q.files.get("imagedata");
			if (me == null)
				return code(40001);
			if (data == null || data.length == 0)
				return failed();
			long type = q.num("initType", -1), work = q.num("initData");
			JSONObject p = q.st.add("photos", obj("user", me.optLong("id"), "work", type == 3 ? work : 0,
					"type", type == 1 ? "cover" : type == 2 ? "head" : type == 3 ? "work" : "photo", "name", q.str("name"), "likes", 0));
			String file = "up/photo" + p.optLong("id") + ".png";
			put(p, "file", file);
			q.st.uploads.put(file, data);
			if (type == 1)
				put(me, "cover", p.optLong("id"));
			else if (type == 2)
				put(me, "head", file);
			else if (type == 3 && q.st.get("works", work) != null && q.st.get("works", work).optLong("cover") == 0)
				put(q.st.get("works", work), "cover", p.optLong("id"));
			return ok(obj("url", q.st.url(file), "photoid", p.optLong("id")));
		});
		// PhotoGallery: the current photo becomes the caller's cover.
		on(ApiConfig.photoLikeUrl, q -> {
			JSONObject p = own(q, q.num("photoid"));
			return p == null ? failed() : ok(put(q.me(), "cover", p.optLong("id")) != null ? 1 : 0);
		});
		// PhotoGallery: the current photo becomes the caller's head photo.
		on(ApiConfig.photoStatusPath, q -> {
			JSONObject p = own(q, q.num("photoId"));
			return p == null ? failed() : ok(put(q.me(), "head", p.optString("file")) != null ? 1 : 0);
		});
		// PhotoGallery: the photo to delete (owner only); WorkShowPhoto: delete a photo of a work.
		for (String path : new String[] { ApiConfig.photoCountPath, ApiConfig.photoStatePath })
			on(path, q -> {
				JSONObject p = own(q, q.num("photoId"));
				return p == null ? failed() : ok(remove(q.st, p));
			});
		// WorkShowPhoto: a photo becomes the work's cover.
		on(ApiConfig.photoResultPath, q -> cover(q, true));
		// WorkUserPhotos: a photo of the user is added to the work (and made its cover when iscover=1); result 1.
		on(ApiConfig.setPhotoCoverPath, q -> cover(q, q.num("iscover") == 1));
	}

	/** The caller's photo with this id, or null. */
	static JSONObject own(Backend.Req q, long id) {
		JSONObject p = q.st.get("photos", id);
		return p != null && p.optLong("user") == q.num("weiboid") ? p : null;
	}

	static int remove(State st, JSONObject p) {
		st.table("photos").remove(p);
		for (JSONObject w : st.where("works", "cover", p.optLong("id")))
			put(w, "cover", 0);
		return 1;
	}

	static JSONObject cover(Backend.Req q, boolean isCover) {
		JSONObject p = own(q, q.num("photoId")), w = q.st.get("works", q.num("workid"));
		if (p == null || w == null || w.optLong("user") != q.num("weiboid"))
			return failed();
		put(p, "work", w.optLong("id"));
		if (isCover)
			put(w, "cover", p.optLong("id"));
		return ok(1);
	}

	static Object photos(State st, List<JSONObject> rows) {
		List<Object> out = new ArrayList<Object>();
		for (JSONObject p : rows)
			out.add(st.photoJson(p));
		return arr(out);
	}

	private PhotoRoutes() {
	}
}

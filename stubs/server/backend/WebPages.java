// Stand-in for the app backend's web pages opened in the app's WebViews: help (web/browse), the
// recommended page (web/recommend), the default page (web/home), the events page (the root, which
// More's Events entry opens) linking to the event page (web/match, activity/<id>) with its post://,
// login:// and sing:// links, the sign-up page (signup/<id>, which
// records the sign-up) and the gift exchange (exchange). Each is computed from the state.
package backend;

import static backend.State.obj;

import org.json.JSONObject;

final class WebPages {
	/** The page's HTML, or null when the path is none of these. */
	static String page(String path, Backend.Req q) {
		State st = q.st;
		JSONObject me = q.me(), ev = st.misc.optJSONObject("activity");
		StringBuilder b = new StringBuilder();
		String title;
		if (path.equals("web/browse")) {
			title = "Help";
			b.append("<h2>Singing</h2><p>Pick one of the ").append(st.table("songs").size())
					.append(" songs, put on headphones and press record. The lyrics scroll and your score shows live.</p>")
					.append("<h2>Publishing</h2><p>Save a take, add photos and publish it as a work; ")
					.append(st.table("works").size()).append(" works are published so far.</p>")
					.append("<h2>Flowers</h2><p>Everyone can send ").append(st.misc.optInt("flowersPerDay", 10))
					.append(" flowers a day to the works they like.</p>");
		} else if (path.equals("web/recommend")) {
			title = "Recommended";
			b.append("<ul>");
			for (JSONObject s : State.top(st.table("songs"), r -> r.optLong("sings")))
				b.append("<li><a href=\"").append(st.url(s.optString("song"))).append("\">").append(s.optString("name"))
						.append("</a> (download)</li>");
			b.append("</ul>");
		} else if (path.equals("web/home")) {
			title = "Home";
			b.append("<p>").append(st.table("users").size()).append(" singers, ").append(st.table("works").size()).append(" works.</p>");
		} else if (path.isEmpty()) {
			title = "Events";
			if (ev != null)
				b.append("<ul><li><a href=\"activity/").append(ev.optLong("id")).append("\">").append(ev.optString("name")).append("</a> ")
						.append(ev.optString("begin")).append(" to ").append(ev.optString("end")).append("</li></ul>");
		} else if (ev != null && (path.equals(ev.optString("url")) || path.equals("activity/" + ev.optLong("id")))) {
			title = ev.optString("name");
			b.append("<p>").append(ev.optString("begin")).append(" to ").append(ev.optString("end")).append("</p><ol>");
			for (JSONObject w : State.top(st.table("works"), st::flowersOf))
				b.append("<li><a href=\"post://v=").append(w.optLong("id")).append("\">").append(st.get("songs", w.optLong("song")).optString("name"))
						.append("</a> ").append(st.flowersOf(w)).append(" flowers</li>");
			b.append("</ol><a href=\"login://matchid=").append(ev.optLong("id")).append("&_activityid=").append(ev.optLong("id"))
					.append("&_albumid=0\">Sign up</a> <a href=\"sing://\">Sing now</a>");
		} else if (ev != null && path.equals("signup/" + ev.optLong("id"))) {
			title = ev.optString("name") + ": sign-up";
			if (me == null) {
				b.append("<p>Sign in to sign up.</p>");
			} else {
				if (st.where("signups", r -> r.optLong("user") == me.optLong("id") && r.optLong("event") == ev.optLong("id")).isEmpty())
					st.add("signups", obj("user", me.optLong("id"), "event", ev.optLong("id"), "time", State.now()));
				b.append("<p>").append(me.optString("nick")).append(", you are signed up. ")
						.append(st.where("signups", "event", ev.optLong("id")).size()).append(" singers take part.</p>");
			}
		} else if (path.equals("exchange")) {
			title = "Gift exchange";
			if (me == null)
				b.append("<p>Sign in to exchange gifts.</p>");
			else
				b.append("<p>").append(me.optString("nick")).append(", you have ").append(me.optInt("coins")).append(" coins: enough for ")
						.append(me.optInt("coins") / 10).append(" flowers at 10 coins each.</p>");
		} else {
			return null;
		}
		return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + b + "</body></html>";
	}

	private WebPages() {
	}
}

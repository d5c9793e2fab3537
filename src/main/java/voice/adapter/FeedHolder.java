/*
 * Keeps the six child views of one feed row, found by id once at construction, so FeedAdapter can
 * rebind a recycled row without calling findViewById again; it also keeps a reference to the
 * owning adapter.
 */
package voice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * feed holder
 */
final class FeedHolder {
	final FeedAdapter outer;
	ImageView avatar;
	ImageView badge;
	TextView title;
	TextView time;
	TextView name;
	TextView content;

	public FeedHolder(FeedAdapter outer, View view) {
		this.outer = outer;
		avatar = (ImageView) view.findViewById(2131427625);
		badge = (ImageView) view.findViewById(2131427781);
		title = (TextView) view.findViewById(2131427782);
		name = (TextView) view.findViewById(2131427784);
		time = (TextView) view.findViewById(2131427783);
		content = (TextView) view.findViewById(2131427785);
	}
}

/*
 * Binds a list of WorkComment entries to feed rows and reuses each recycled row's FeedHolder,
 * which is stored as the view tag. Type-3 entries show a fixed avatar, hide the badge and put
 * their content in the name field. Other entries show the work's song name in 《》 marks, the
 * decorated content and the poster's avatar, which the adapter's single ImageLoader fetches. Every
 * row ends with the comment time, reformatted from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm".
 */
package voice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import voice.entity.WorkComment;
import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ToolUtil;

/**
 * feed adapter
 */
public final class FeedAdapter extends BaseAdapter {
	/**
	 * activity
	 */
	private Activity activity;

	/**
	 * items
	 */
	private List<WorkComment> items;

	/**
	 * holder
	 */
	private FeedHolder holder;

	/**
	 * image loader
	 */
	private ImageLoader imageLoader;

	/**
	 * constructors
	 * 
	 * @param activity
	 */
	public FeedAdapter(Activity activity, List<WorkComment> items) {
		this.activity = activity;
		this.items = items;
		// One loader is created per adapter and shared by all rows; getView passes the adapter
		// itself to displayImage along with the icon cache path.
		imageLoader = new ImageLoader();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		WorkComment item = (WorkComment) getItem(position);
		// A null view means there is no recycled row, so a new one is inflated with a holder
		// attached as its tag; otherwise the tag already holds the holder, so child lookups run
		// only once per inflated row.
		if (null == view) {
			view = LayoutInflater.from(activity).inflate(2130903160, null);
			holder = new FeedHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (FeedHolder) view.getTag();
		}
		// feed type
		if (3 == item.type) {
			// Content is cleared on purpose below, because a recycled row may still show an
			// earlier comment's text.
			holder.avatar.setImageResource(2130837889);
			holder.badge.setVisibility(View.INVISIBLE);
			holder.title.setText(2131296422);
			holder.name.setText(item.content);
			holder.content.setText("");
		} else {
			holder.badge.setVisibility(View.VISIBLE);
			holder.title.setText(2131296423);
			// If any link in work, song, name is missing, the name is left blank; a song named
			// Hello shows as 《Hello》.
			if (null == item.work || null == item.work.song || TextUtils.isEmpty(item.work.song.name)) {
				holder.name.setText("");
			} else {
				StringBuilder sb = new StringBuilder();
				holder.name.setText(sb.append("《").append(item.work.song.name).append("》").toString());
			}
			holder.content.setText(ToolUtil.decorateText(activity, item.content));

			// get user's avatar
			if (null != item.user && !TextUtils.isEmpty(item.user.headphoto)) {
				imageLoader.displayImage(item.user.headphoto, this, holder.avatar, FileUtil.getPath(activity, "/icon/"));
			} else {
				// Clearing the drawable stops a recycled row from keeping the previous user's
				// avatar while this one has none.
				holder.avatar.setImageDrawable(null);
			}
		}
		// time
		holder.time.setText(AppLog.formatTime(ToolUtil.parseTimeMillis(item.time, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
		return view;
	}
}

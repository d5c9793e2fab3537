/*
 * Backs a one-column list whose first row is a header and whose remaining rows show user
 * nicknames. The header text is a fixed default unless a non-empty category name is given. Rows
 * are recycled through NameViewHolder stored in each view's tag.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import voice.entity.Singer;

public final class RecommendUserAdapter extends BaseAdapter {

	private ArrayList<Singer> users;

	private Context context;
	/**
	 * The rest of this class does not read this flag.
	 */
	private boolean headerVisible = false;
	private String headerText = "推荐用户";
	
	/**
	 * Rebound on every getView call, so it is only meaningful within one call.
	 */
	private NameViewHolder holder;

	public RecommendUserAdapter(Context context,
			ArrayList<Singer> users, String cateName) {
		this.context = context;
		this.users = users;
		if (!TextUtils.isEmpty(cateName))
			headerText = cateName;
	}

	/**
	 * One extra row for the header, so 4 users give a count of 5.
	 */
	public final int getCount() {
		return this.users.size() + 1;
	}

	/**
	 * Indexes users directly, without the header offset; getView passes position - 1 itself.
	 */
	public final Object getItem(int position) {
		return this.users.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.user_name_item, null);
			holder = new NameViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NameViewHolder) convertView.getTag();
		}

		// row 0 is the header, the users follow it
		if (position == 0) {
			holder.nameView.setText(headerText);
			// Header and user rows use different colors, and both branches set a color because a
			// recycled view may carry the other one.
			holder.nameView.setTextColor(0xffac3100);
		} else {
			Singer user = (Singer) getItem(position - 1);
			// An empty nickname leaves the recycled view's previous text and color in place.
			if (!TextUtils.isEmpty(user.nickname)) {
				holder.nameView.setText(user.nickname);
				holder.nameView.setTextColor(-16777216);
			}
		}


		return convertView;
	}

}

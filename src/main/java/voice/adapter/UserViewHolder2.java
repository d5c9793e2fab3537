/*
 * Caches the avatar, song, nickname and listen-count views of a chat-style row so that
 * UserListAdapter2 can refill recycled rows without lookups.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder2 {
	TextView message;
	ImageView avatar;
	TextView nickname;
	TextView score;

	UserViewHolder2(View view) {
		avatar = (ImageView) view.findViewById(R.id.iv_head);
		message = (TextView) view.findViewById(R.id.tv_chatcontent);
		nickname = (TextView) view.findViewById(R.id.tv_name);
		score = (TextView) view.findViewById(R.id.tv_score);
	}
}

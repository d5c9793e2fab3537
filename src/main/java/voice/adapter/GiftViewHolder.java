/*
 * Caches the four child views of a gift row so that GiftMsgAdapter can refill recycled rows
 * without looking them up again.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
	TextView time;
	TextView message;
	ImageView avatar;
	TextView extra;

	GiftViewHolder(View view) {
		avatar = (ImageView) view.findViewById(R.id.iv_head);
		time = (TextView) view.findViewById(R.id.tv_time);
		message = (TextView) view.findViewById(R.id.tv_gift_content);
		extra = (TextView) view.findViewById(R.id.tv_extra);
	}
}

/*
 * Caches the child views of a user_work row. WorkAdapter rebinds recycled rows through it, and
 * WorkClickListener compares clicked ids with it.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 作品列表项的ViewHolder
 */
final class WorkViewHolder {
    TextView commentCount;
    RelativeLayout commentButton;
    LinearLayout commentBox;
    TextView moreCount;
    ImageView hotBadge;
    ImageView photo;
    TextView nickname;
    TextView subtitle;
    TextView playCount;
    TextView time;

    WorkViewHolder(View rootView) {
        this.photo = (ImageView) rootView.findViewById(R.id.photo);
        this.nickname = (TextView) rootView.findViewById(R.id.nickname);
        this.subtitle = (TextView) rootView.findViewById(R.id.subtitle);
        this.time = (TextView) rootView.findViewById(R.id.time);
        // R.id.count, which WorkAdapter fills with listenNum.
        this.playCount = (TextView) rootView.findViewById(R.id.count);
        // R.id.comment_count, which WorkAdapter fills with flowerNum.
        this.commentCount = (TextView) rootView.findViewById(R.id.comment_count);
        this.moreCount = (TextView) rootView.findViewById(R.id.more_count);
        // The container that fillComments clears and then fills with up to four comment preview
        // views.
        this.commentBox = (LinearLayout) rootView.findViewById(R.id.comments_temp);
        this.commentButton = (RelativeLayout) rootView.findViewById(R.id.comments);
        this.hotBadge = (ImageView) rootView.findViewById(R.id.hot_badge);
    }
}

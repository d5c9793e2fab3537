/*
 * Caches the four child views of a work_comment row, so CommentAdapter can rebind a recycled row
 * without looking them up again.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
    ImageView avatar;
    TextView nameText;
    TextView contentText;
    TextView timeText;

    CommentViewHolder(View view) {
        this.avatar = (ImageView) view.findViewById(R.id.comment_avatar);
        nameText = (TextView) view.findViewById(R.id.comment_name);
        timeText = (TextView) view.findViewById(R.id.comment_time);
        contentText = (TextView) view.findViewById(R.id.comment_text);
    }

}

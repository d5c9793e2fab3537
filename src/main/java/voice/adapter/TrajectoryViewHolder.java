/*
 * Holds the child views of one trajectory row, so getView can refill a recycled row without
 * searching it again. The type passed in must match the inflated layout: 0 looks up the work-item
 * views, and anything else looks up the four views of the personal-message layout.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.view.RoundCornerImageView;

final class TrajectoryViewHolder {

    TrajectoryViewHolder(TrajectoryAdapter trajectoryadapter, View view, int type) {
        adapter = trajectoryadapter;
        // Work rows fill every field except compactHeadView.
        if (type == 0) {
            nicknameView = (TextView) view.findViewById(R.id.nickname);
            timeView = (TextView) view.findViewById(R.id.add_time);
            typeView = (TextView) view.findViewById(R.id.type);
            container = (RelativeLayout) view.findViewById(R.id.work_widget);
            coverView = (RoundCornerImageView) view.findViewById(R.id.cover);
            infoView = (TextView) view.findViewById(R.id.work_info);
            headView = (ImageView) view.findViewById(R.id.work_head_photo);
            nameView = (TextView) view.findViewById(R.id.nickname_has_arrows);
            levelView = (TextView) view.findViewById(R.id.level);
            countView = (TextView) view.findViewById(R.id.viewcount);
            likeCountView = (TextView) view.findViewById(R.id.likecount);
            commentsLayout = (LinearLayout) view.findViewById(R.id.comments_part);
            commentNickView = (TextView) view.findViewById(R.id.comment_nickname);
            commentTimeView = (TextView) view.findViewById(R.id.comment_content);
            repliesView = (TextView) view.findViewById(R.id.comment_replies);
        } else {
            nicknameView = (TextView) view.findViewById(R.id.message_nickname);
            timeView = (TextView) view.findViewById(R.id.message_add_time);
            typeView = (TextView) view.findViewById(R.id.message_type);
            compactHeadView = (RoundCornerImageView) view.findViewById(R.id.user_head_photo);
        }
    }

    TextView nameView;
    TextView levelView;
    TextView countView;
    TextView likeCountView;
    LinearLayout commentsLayout;
    TextView repliesView;
    TextView nicknameView;
    TextView timeView;
    RelativeLayout container;
    TextView typeView;
    TextView commentNickView;
    TextView commentTimeView;
    /**
     * Head photo of the message's user, present only in the personal-message layout.
     */
    RoundCornerImageView compactHeadView;
    RoundCornerImageView coverView;
    TextView infoView;
    /**
     * Singer head photo in work rows; its id is what TrajectoryHeadClickListener matches clicks
     * against.
     */
    ImageView headView;
    final TrajectoryAdapter adapter;
}

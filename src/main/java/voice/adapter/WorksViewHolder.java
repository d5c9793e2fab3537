/*
 * Caches the child views of one view_work_item row, so SpaceWorksAdapter can refill recycled rows
 * without repeated lookups; every field is found once in the constructor.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.view.RoundCornerImageView;

final class WorksViewHolder {

    WorksViewHolder(SpaceWorksAdapter spaceworksadapter, View view) {
        adapter = spaceworksadapter;
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        timeView = (TextView) view.findViewById(R.id.add_time);
        typeView = (TextView) view.findViewById(R.id.type);
        container = (RelativeLayout) view.findViewById(R.id.work_widget);
        coverView = (RoundCornerImageView) view.findViewById(R.id.cover);
        infoView = (TextView) view.findViewById(R.id.work_info);
        // The head photo is cast to RoundCornerImageView here, so the layout's work_head_photo
        // view must be one.
        headView = (RoundCornerImageView) view.findViewById(R.id.work_head_photo);
        nameView = (TextView) view.findViewById(R.id.nickname_has_arrows);
        levelView = (TextView) view.findViewById(R.id.level);
        viewCountView = (TextView) view.findViewById(R.id.viewcount);
        likeCountView = (TextView) view.findViewById(R.id.likecount);
        commentsLayout = (LinearLayout) view.findViewById(R.id.comments_part);
        commentNickView = (TextView) view.findViewById(R.id.comment_nickname);
        // commentTimeView holds the comment text, matching the comment_content id.
        commentTimeView = (TextView) view.findViewById(R.id.comment_content);
        repliesView = (TextView) view.findViewById(R.id.comment_replies);
    }

    RoundCornerImageView coverView;
    TextView infoView;
    /**
     * Its id is what WorkHeadClickListener compares the clicked view against.
     */
    RoundCornerImageView headView;
    TextView commentNickView;
    TextView nameView;
    TextView levelView;
    TextView viewCountView;
    TextView likeCountView;
    LinearLayout commentsLayout;
    TextView commentTimeView;
    TextView repliesView;
    TextView nicknameView;
    TextView timeView;
    /**
     * Background switched between works_frame and works_frame_tiny depending on whether the work
     * has comments.
     */
    RelativeLayout container;
    TextView typeView;
    final SpaceWorksAdapter adapter;
}

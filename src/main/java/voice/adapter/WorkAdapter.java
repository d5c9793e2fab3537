/*
 * Adapts a list of UserWork items to user_work rows, reusing rows through WorkViewHolder tags.
 * Each row shows the singer's avatar, nickname, song name, counts and relative time, plus up to
 * four comment previews in commentBox. The holder field is rewritten on every getView call.
 * WorkClickListener reads it to tell which child was clicked. setWorks and addWorks change the
 * held list in place and then call notifyDataSetChanged.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almefen.net.ApiHelper;

import java.util.ArrayList;
import java.util.List;

import voice.entity.Comment;
import voice.entity.UserWork;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ToolUtil;

public final class WorkAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<UserWork> works;
    private boolean iconsDisabled;
    private boolean clickEnabled;
    private ImageLoader imageLoader;
    /**
     * Holds the holder bound most recently. WorkClickListener compares clicked view ids against
     * its views, which works because every row uses the same layout ids.
     */
    WorkViewHolder holder;
    private String photoBaseUrl;

    public WorkAdapter(Activity a, ArrayList<UserWork> ls) {
        this.iconsDisabled = false;
        this.clickEnabled = true;
        this.activity = a;
        this.works = ls;
        this.imageLoader = new ImageLoader();
        this.clickEnabled = true;
    }

    public final ArrayList<UserWork> getWorks() {
        return this.works;
    }

    public final void setWorks(ArrayList<UserWork> works) {
        this.works.clear();
        this.works.addAll(works);
        this.notifyDataSetChanged();
    }

    public final void setIconsDisabled(boolean isIconsDisabled) {
        this.iconsDisabled = isIconsDisabled;
    }

    public final void addWorks(ArrayList<UserWork> works) {
        this.works.addAll(works);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.works.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.works.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        UserWork work = (UserWork) getItem(i);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.user_work, null);
            holder = new WorkViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WorkViewHolder) convertView.getTag();
        }

        // 加载头像
        if (work.singer != null) {
            // When photoBaseUrl is non-empty, ApiHelper.getPhotoUrl(photoBaseUrl, 0) replaces the
            // singer's own photo URL.
            String photoUrl = work.singer.getHeadPhoto100();
            if (!TextUtils.isEmpty(this.photoBaseUrl)) {
                photoUrl = ApiHelper.getPhotoUrl(this.photoBaseUrl, 0);
            }

            if (TextUtils.isEmpty(photoUrl)) {// 设置为默认的平凡人头像
                holder.photo.setImageResource(R.drawable.default_headphoto);
            } else {
                final String fileDir = activity.getFilesDir().getAbsolutePath() + "/icon/";
                final String dir = FileUtil.getDir("/SinaVoice/icon/", fileDir);
                if (this.iconsDisabled) {
                    holder.photo.setImageResource(R.drawable.default_headphoto);
                } else {
                    // A bitmap that ImageLoader already holds is shown at once. displayImage,
                    // given this adapter and the view, is called only when getBitmap returns null.
                    Bitmap bitmap = this.imageLoader.getBitmap(photoUrl, dir);
                    if (bitmap != null) {
                        holder.photo.setImageBitmap(bitmap);
                    } else {
                        this.imageLoader.displayImage(photoUrl, this, holder.photo, dir);
                    }
                }
            }
        }

        if (this.clickEnabled) {
            // The comment button gets the same listener type further down. onClick tells the two
            // apart by view id.
            holder.photo.setOnClickListener(new WorkClickListener(this, i));// 点击事件
        }

        holder.nickname.setText(work.singer != null ? work.singer.nickname : "");
        if (work.song != null && !TextUtils.isEmpty(work.song.name)) {
            holder.subtitle.setText(work.song.name);
        } else {
            holder.subtitle.setText("");
        }
        // The view called playCount shows listenNum, and the one called commentCount shows
        // flowerNum.
        holder.playCount.setText("" + work.listenNum);
        holder.commentCount.setText("" + work.flowerNum);
        // 时间
        holder.time.setText(ToolUtil.formatRelativeTime(work.addTime, "yyyy-MM-dd HH:mm:ss"));
        // 如果有评论则显示
        if (work.commentNum == 0 || work.comments == null) {
            // The badge is hidden when commentNum is zero or the comment list is absent.
            holder.hotBadge.setVisibility(View.GONE);
        } else {
            holder.hotBadge.setVisibility(View.VISIBLE);
        }
        // With more than four comments, only the first four are shown. A line is added from the
        // viewall and comments strings around commentNum; for example, 12 comments give viewall +
        // "12" + comments.
        if (work.comments != null && work.comments.size() > 4) {
            this.fillComments(this.holder, work.comments.subList(0, 4));
            holder.moreCount.setText(this.activity.getString(R.string.viewall) + work.commentNum + this.activity.getString(R.string.comments));
            holder.moreCount.setVisibility(View.VISIBLE);
        } else {
            // Four or fewer comments, or a null list, go through as they are. fillComments handles
            // null.
            this.fillComments(this.holder, work.comments);
            holder.moreCount.setVisibility(View.GONE);
        }

        holder.commentButton.setOnClickListener(new WorkClickListener(this, i));// 评论
        return convertView;
    }

    /**
     * Clears commentBox first so a recycled row loses the previous work's comments. It then
     * inflates one user_work_item per comment with the nickname and the decorated text.
     */
    private void fillComments(WorkViewHolder holder, List<Comment> comments) {
        holder.commentBox.removeAllViews();
        if (comments == null || comments.size() == 0) {
            return;
        }
        // Capped at four, so a direct call with a longer list still shows four.
        int count = comments.size() < 4 ? comments.size() : 4;
        for (int i = 0; i < count; i++) {
            Comment comment = comments.get(i);
            View view = LayoutInflater.from(this.activity).inflate(R.layout.user_work_item, null);
            TextView username = (TextView) view.findViewById(R.id.username);
            TextView commentText = (TextView) view.findViewById(R.id.text);
            username.setText(comment.user == null ? "" : comment.user.nickname);
            commentText.setText(ToolUtil.decorateText(this.activity, comment.content));
            holder.commentBox.addView(view);
        }
    }
}

/*
 * Adapts a list of Comment objects to rows inflated from work_comment, reusing rows through
 * CommentViewHolder tags. The list given to the constructor is kept as the backing list. clear,
 * setComments and addComments change it in place and then call notifyDataSetChanged. Avatars load
 * through ImageLoader into an icon directory unless icons are disabled, and a missing photo shows
 * the default head photo.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import voice.entity.Comment;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ToolUtil;

public final class CommentAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private ArrayList<Comment> comments;
    private boolean iconsDisabled = false;
    private Activity activity;
    /**
     * getView overwrites this on every call, so it only refers to the row bound most recently.
     */
    private CommentViewHolder holder;

    public CommentAdapter(Activity activity, ArrayList<Comment> comments) {
        this.activity = activity;
        this.comments = comments;
        this.imageLoader = new ImageLoader();
    }

    /**
     * 清空评论列表
     */
    public final void clear() {
        this.comments.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The held list's contents are replaced rather than the reference itself, so the caller's
     * original list stays the one backing this adapter.
     */
    public final void setComments(ArrayList<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        this.notifyDataSetChanged();
    }

    public final void setIconsDisabled(boolean isIconsDisabled) {
        this.iconsDisabled = isIconsDisabled;
    }

    public final ArrayList<Comment> getComments() {
        return this.comments;
    }

    public final void addComments(ArrayList<Comment> comments) {
        this.comments.addAll(comments);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.comments.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.comments.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        Comment comment = (Comment) getItem(i);
        // A row is inflated only when there is no recycled view. Otherwise the holder stored as
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.work_comment, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // 头像
        if (comment.user == null || TextUtils.isEmpty(comment.user.headphoto)) {// 设置为默认的平凡人头像
            holder.avatar.setImageResource(R.drawable.default_headphoto);
        } else {
            String profileImageUrl;
            // URLs that contain sinaimg.cn are used as they are. Any other photo goes through
            // getHeadPhoto100.
            if (comment.user.headphoto.contains("sinaimg.cn")) {
                profileImageUrl = comment.user.headphoto;
            } else {
                profileImageUrl = comment.user.getHeadPhoto100();
            }

            // The internal files path goes to FileUtil.getDir together with the /SinaVoice/icon/
            // path, and getDir picks the icon cache directory from them.
            final String fileDir = this.activity.getFilesDir().getAbsolutePath() + "/icon/";
            final String dir = FileUtil.getDir("/SinaVoice/icon/", fileDir);
            if (!this.iconsDisabled) {
                this.imageLoader.displayImage(profileImageUrl, this, holder.avatar, dir);
            } else {
                // Even with a valid URL, disabled icons show the default head photo.
                holder.avatar.setImageResource(R.drawable.default_headphoto);
            }
        }

        // 点击头像事件
        holder.avatar.setOnClickListener(new UserHeadPhotoListener(this.activity, comment.user));

        // 评论人
        holder.nameText.setText(comment.user == null ? "" : comment.user.nickname);
        // Every branch sets the drawables so a recycled row never keeps the previous gender icon.
        if (comment.user == null) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (comment.user.gender == 0) {
            // Gender 0 puts the female icon to the right of the name. Any other value puts the
            // male icon there.
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female_icon, 0);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male_icon, 0);
        }

        // 评论内容
        holder.contentText.setText(ToolUtil.decorateText(this.activity, comment.content));

        // 设置时间
        holder.timeText.setText(ToolUtil.formatRelativeTime(comment.time, "yyyy-MM-dd HH:mm:ss"));

        return convertView;
    }
}

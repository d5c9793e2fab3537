/*
 * Feeds a list view with rows describing a user's works. Each row shows the actor's nickname and
 * gender icon, an action label, the time, a cover, the singer's head photo, the song line, counts
 * and the first comment. The list passed in is held and changed in place by the add, remove,
 * update and clear methods, and each of them then asks the view to redraw. getView reuses recycled
 * rows through a WorksViewHolder kept in the row's tag and also stored in the holder field, which
 * WorkHeadClickListener reads when a head photo is tapped. Head photos go through the shared
 * ImageLoader with the /icon/ directory, while covers go through a FinalBitmap created with the
 * /cover/ directory.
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

import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import voice.entity.Comment;
import voice.entity.Singer;
import voice.entity.UserAccounts;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ScaledImageDisplayer;
import voice.util.ToolUtil;

public final class SpaceWorksAdapter extends BaseAdapter {
    /**
     * When true, rows show the placeholder head photo instead of fetching one; resumeLoading sets
     * it back to false.
     */
    private boolean paused;

    Activity activity;
    ArrayList<UserWork> works;

    /**
     * Holder of the row most recently bound in getView; WorkHeadClickListener reads its headView
     * id to test clicks.
     */
    WorksViewHolder holder;
    private ImageLoader imageLoader;

    private String iconPath;
    private Singer owner;
    private boolean clickable;
    /**
     * Selects the action label and whose nickname each row shows: 2 is listen, 3 is good, and 0
     * and 4 are upload; 0 and 4 also take the nickname from each work's own singer.
     */
    private int type;
    
    private String avatarUrl;
    FinalBitmap bitmapLoader;

    /**
     * Builds a list for the given owner, whose nickname and gender appear on every row; the type
     * is fixed at 2, and clickable ends up false, so head photos get no click listener.
     */
    public SpaceWorksAdapter(Activity activity, ArrayList<UserWork> works, Singer owner) {
        paused = false;
        clickable = true;

        this.activity = activity;
        this.works = works;
        this.imageLoader = ImageLoader.getInstance();
        clickable = false;
        this.type = 2;
        this.iconPath = FileUtil.getDirPath(this.activity, "/icon/");
        this.owner = owner;
        String coverPath = FileUtil.getDirPath(activity, "/cover/");
        // Cover loader created with the /cover/ directory path and given a ScaledImageDisplayer
        // before any row is drawn.
        bitmapLoader = FinalBitmap.create(activity, coverPath);
        bitmapLoader.a(new ScaledImageDisplayer());
        bitmapLoader.b();
        bitmapLoader.a();
    }

    public SpaceWorksAdapter(Activity activity, ArrayList<UserWork> works, boolean clickable, int type) {
        paused = false;
        this.clickable = true;
        this.activity = activity;
        this.works = works;
        this.imageLoader = ImageLoader.getInstance();
        this.clickable = clickable;
        this.type = type;
        this.iconPath = FileUtil.getDirPath(this.activity, "/icon/");
        Singer singer;
        // For types 0 and 4 no owner is kept, so each row's nickname comes from the work's singer;
        // otherwise the owner is built from the session account's nickname and gender.
        if (this.type == 0 || this.type == 4) {
            singer = null;
        } else {
            // The session account must be present here, since its fields are read directly; only
            // nickname and gender are copied into the owner.
            UserAccounts account = UserSessionManager.getInstance().getAccounts();
            singer = new Singer();
            singer.nickname = account.nickname;
            singer.gender = account.gender;
        }
        this.owner = singer;
        String coverPath = FileUtil.getDirPath(activity, "/cover/");
        bitmapLoader = FinalBitmap.create(activity, coverPath);
        bitmapLoader.a(new ScaledImageDisplayer());
        bitmapLoader.b();
        bitmapLoader.a();
    }

    public final void resumeLoading() {
        paused = false;
    }

    public final void addWorks(ArrayList<UserWork> list) {
        // Appends after the current rows without filtering duplicates.
        works.addAll(list);
        notifyDataSetChanged();
    }

    public final void removeWork(UserWork work) {
        // Removes by UserWork equality; a work not in the list changes nothing but still triggers
        // a redraw.
        works.remove(work);
        notifyDataSetChanged();
    }

    /** Puts the given work in place of the shown one with the same workId. */
    public final void updateWork(UserWork work) {
        // Only the first matching workId is replaced, and the redraw happens only on a match; with
        // no match the list and view stay untouched.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).workId == work.workId) {
                works.set(i, work);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public final void clearWorks() {
        works.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change the adapter without a
     * redraw.
     */
    public final ArrayList<UserWork> getWorks() {
        return works;
    }

    @Override
    public final int getCount() {
        return works.size();
    }

    @Override
    public final Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift when works are added or removed ahead of a row.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserWork work = (UserWork) getItem(position);
        // A null convertView means there is no recycled row; the holder stored in its tag lets
        // later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_work_item, null);
            holder = new WorksViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WorksViewHolder) convertView.getTag();
        }
        // Owner text is written first; for types 0 and 4 the owner is null and the singer block
        // below sets the nickname instead.
        if (owner != null) {
            holder.nicknameView.setText(owner.nickname);
            if (owner.gender == 0) {
                holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                        R.drawable.male, 0);
            } else {
                holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                        R.drawable.female, 0);
            }
        }
        // Types without a case leave the label empty; for example, type 1 shows no label.
        String typeString = "";
        switch (type) {
        default:
            break;
        case 2:
            typeString = activity.getString(R.string.work_type_listen);
            break;
        case 3:
            typeString = activity.getString(R.string.work_type_good);
            break;
        case 0:
        case 4:
            typeString = activity.getString(R.string.work_type_upload);
            break;
        }
        holder.typeView.setText(typeString);
        holder.timeView.setText(ToolUtil.formatRelativeTime(work.addTime, "yyyy-MM-dd HH:mm:ss"));
        // The placeholder in the else branch matters on recycled rows, or a previous row's cover
        // would stay visible.
        if (!TextUtils.isEmpty(work.workImage)) {
            String workCoverUrl = ApiHelper.getImageUrl(work.workImage, 2);
            AppLog.verbose("SpaceWorksAdapter", (new StringBuilder()).append("workCoverUrl->").append(workCoverUrl).toString());
            bitmapLoader.display(holder.coverView, workCoverUrl);
        } else {
            holder.coverView.setImageResource(R.drawable.common_cover);
        }
        if (work.singer != null) {
            if (type == 0 || type == 4) {
                holder.nicknameView.setText(work.singer.nickname);
                if (work.singer.gender == 0) {
                    holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                            R.drawable.male, 0);
                } else {
                    holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                            R.drawable.female, 0);
                }
            }
            String headUrl = work.singer.getHeadPhoto100();
            // A non-empty avatarUrl overrides every singer's own photo URL.
            if (!TextUtils.isEmpty(avatarUrl))
                headUrl = ApiHelper.getImageUrl(avatarUrl, 0);
            // An empty URL or paused loading both show the unknow placeholder; otherwise a bitmap
            // from getBitmap is used if one comes back, else displayImage is handed the URL, this
            // adapter, the view and the icon directory.
            if (TextUtils.isEmpty(headUrl)) {
                holder.headView.setImageResource(R.drawable.unknow);
            } else if (paused) {
                holder.headView.setImageResource(R.drawable.unknow);
            } else {
                Bitmap bitmap = imageLoader.getBitmap(headUrl, iconPath);
                if (bitmap != null) {
                    holder.headView.setImageBitmap(bitmap);
                } else {
                    imageLoader.displayImage(headUrl, this, holder.headView, iconPath);
                }
            }
            
            // The listener captures this row's position, which it uses to look up the work's
            // singer when tapped.
            if (clickable) {
                holder.headView.setOnClickListener(new WorkHeadClickListener(this, 
                        position));
            }

            holder.nameView.setText(work.singer.nickname);
            // Level and title are joined with no separator; for example, level 5 and title "Star"
            // give "5Star".
            String levelAndTitle = (new StringBuilder()).append(work.singer.level)
                    .append(work.singer.title).toString();
            holder.levelView.setText(levelAndTitle);
        }
        if (work.song != null) {
            String workName = "";
            String artist = "";
            if (!TextUtils.isEmpty(work.song.name)) {
                workName = work.song.name;
            }
            if (!TextUtils.isEmpty(work.song.artist)) {
                artist = work.song.artist;
            }
            // Name and artist give "name - artist", the name alone shows just the name, the artist
            // alone gives " - artist", and neither shows the untitled string.
            if (!TextUtils.isEmpty(workName) || !TextUtils.isEmpty(artist)) {
                if (TextUtils.isEmpty(artist)) {
                    holder.infoView.setText(workName);
                } else {
                    holder.infoView.setText((new StringBuilder())
                            .append(workName)
                            .append(" - ")
                            .append(artist)
                            .toString());
                }
            } else {
                holder.infoView.setText(activity.getString(R.string.type_untitled));
            }
        }
        holder.viewCountView.setText(String.valueOf(work.listenNum));
        // The like count is hidden when the score is zero or negative.
        if (work.score > 0) {
            holder.likeCountView.setText(String.valueOf(work.score));
            holder.likeCountView.setVisibility(View.VISIBLE);
        } else {
            holder.likeCountView.setVisibility(View.GONE);
        }
        // Only the first comment is previewed, with the total commentNum in the replies line; a
        // null first entry hides the preview, yet the larger frame is still used.
        if (work.comments != null && work.comments.size() > 0) {
            holder.commentsLayout.setVisibility(View.VISIBLE);
            // This local holder is the same object as the field.
            WorksViewHolder holder = this.holder;
            Comment comment = work.comments.get(0);
            int commentAll = work.commentNum;
            if (comment == null) {
                holder.commentsLayout.setVisibility(View.GONE);
            } else {
                if (comment.user != null) {
                    holder.commentNickView.setText(TextUtils.isEmpty(comment.user.nickname) ? 
                            "" : comment.user.nickname);
                }
                holder.commentTimeView.setText(TextUtils.isEmpty(comment.content) ? 
                        "" : ToolUtil.decorateText(activity, comment.content));
                holder.repliesView.setText(activity.getString(R.string.show_comments, 
                        Integer.valueOf(commentAll)));
            }
            // The frame follows whether the comments list is non-empty: works_frame with comments,
            // works_frame_tiny without.
            holder.container.setBackgroundResource(R.drawable.works_frame);
        } else {
            holder.commentsLayout.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.works_frame_tiny);
        }
        return convertView;
    }
}

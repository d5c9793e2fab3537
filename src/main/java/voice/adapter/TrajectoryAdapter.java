/*
 * Feeds a list view with PersonalMessage2 activity entries, mixing two row layouts. Type 1
 * messages use the compact personal-message layout that names who praised a work, and every other
 * type uses the work-item layout that shows the work itself. getItemViewType picks the layout and
 * TrajectoryViewHolder looks up that layout's views. getView then fills them, storing the holder
 * in the row tag and in the holder field that TrajectoryHeadClickListener reads. Head photos load
 * through the shared ImageLoader with the /icon/ directory, covers through a FinalBitmap created
 * with the /cover/ directory, and getWorkList extracts the works behind the entries.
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
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

import voice.entity.Comment;
import voice.entity.PersonalMessage2;
import voice.entity.Singer;
import voice.entity.Song;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ScaledImageDisplayer;
import voice.util.ToolUtil;

public final class TrajectoryAdapter extends BaseAdapter {
    /**
     * When true, head photos show the placeholder instead of being fetched; resumeLoading sets it
     * back to false.
     */
    private boolean paused;

    Activity activity;
    ArrayList<PersonalMessage2> items;

    /**
     * Holder of the row bound last; TrajectoryHeadClickListener compares the clicked view's id
     * with its headView.
     */
    TrajectoryViewHolder holder;
    private ImageLoader imageLoader;

    private String iconPath;
    /**
     * Profile owner shown as the actor on rows; in work rows its userId also decides whether the
     * singer's head photo is clickable.
     */
    private Singer owner;
    private boolean clickable;
    
    private String avatarUrl;
    FinalBitmap bitmapLoader;

    /**
     * The list is held by reference, and every adapter built here has clickable head photos.
     */
    public TrajectoryAdapter(Activity activity, ArrayList<PersonalMessage2> items,
            Singer owner) {
        paused = false;
        clickable = true;

        this.activity = activity;
        this.items = items;
        this.imageLoader = ImageLoader.getInstance();
        this.clickable = true;

        this.owner = owner;
        this.iconPath = FileUtil.getDirPath(this.activity, "/icon/");
        String coverPath = FileUtil.getDirPath(this.activity, "/cover/");
        this.bitmapLoader = FinalBitmap.create(this.activity, coverPath);
        this.bitmapLoader.a(new ScaledImageDisplayer());
        this.bitmapLoader.b();
        this.bitmapLoader.a();
    }

    public final void resumeLoading() {
        paused = false;
    }

    /**
     * Appends entries in order and redraws.
     */
    public final void addItems(ArrayList<PersonalMessage2> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the works behind the entries in their order, skipping entries without
     * workInfo; for example, three entries where the middle one has none give two works.
     */
    public final ArrayList<UserWork> getWorkList() {
        ArrayList<UserWork> list = new ArrayList<UserWork>();
        for (PersonalMessage2 item : items) {
            if (item.workInfo != null) {
                list.add(item.workInfo);
            }
        }
        return list;
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Declaring two layouts lets the list recycle a row only into the same layout, so the
        // holder cast in getView always matches its view set.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 messages use layout 1; all other types, including unknown ones, use layout 0.
        return items.get(position).type == 1 ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PersonalMessage2 message = (PersonalMessage2) getItem(position);
        int viewType = getItemViewType(position);

        // Inflates by layout type and builds a holder that finds only that layout's views.
        if (convertView == null) {
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_work_item, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.view_personal_message, null);
            }
            holder = new TrajectoryViewHolder(this, view, viewType);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (TrajectoryViewHolder) convertView.getTag();
        }
        // Layout 1 row: the owner's nickname, a praise line naming the message's user, and that
        // user's head photo; the block is skipped unless both owner and userInfo are present.
        if (viewType != 0) {
            if (owner != null && message.userInfo != null) {
                holder.nicknameView.setText(owner.nickname);
                if (owner.gender == 0) {
                    holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                            R.drawable.male, 0);
                } else {
                    holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                            R.drawable.female, 0);
                }
                String userName = "";
                if (!TextUtils.isEmpty(message.userInfo.nickname)) {
                    userName = message.userInfo.nickname;
                }
                // Pattern.quote keeps regex characters in the nickname, such as '.' or '*',
                // literal for the highlight match; a missing nickname formats the string with "".
                holder.typeView.setText(ToolUtil.highlightKeyword(
                        (CharSequence) activity.getString(R.string.work_great, userName), Pattern.quote(userName)));
                String userHeadPhotoUrl = message.userInfo.getHeadPhoto100();
                // An empty URL or paused loading shows the unknow placeholder; otherwise a bitmap
                // from getBitmap is used, else displayImage gets the URL, this adapter, the view
                // and the icon directory.
                if (TextUtils.isEmpty(userHeadPhotoUrl)) {
                    holder.compactHeadView.setImageResource(R.drawable.unknow);
                } else if (paused) {
                    holder.compactHeadView.setImageResource(R.drawable.unknow);
                } else {
                    Bitmap bitmap = imageLoader.getBitmap(userHeadPhotoUrl, iconPath);
                    if (bitmap != null) {
                        holder.compactHeadView.setImageBitmap(bitmap);
                    } else {
                        imageLoader.displayImage(userHeadPhotoUrl, this, 
                                holder.compactHeadView, iconPath);
                    }
                }
            }
            // The time is written even when owner or userInfo is missing.
            holder.timeView.setText(ToolUtil.formatRelativeTime(message.createTime, "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Layout 0 row for work entries.
            AppLog.verbose("TrajectoryAdapter", message.toString());
            if (owner != null) {
                holder.nicknameView.setText(owner.nickname);
                if (owner.gender == 0) {
                    holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                            R.drawable.male, 0);
                } else {
                    holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 
                            R.drawable.female, 0);
                }
                String typeString;
                // Label by message type: 2 is listen, 3 is good, 4 is upload, and anything else is
                // empty; type 1 never reaches here because it uses layout 1.
                switch (message.type) {
                default:
                    typeString = "";
                    break;
    
                case 2:
                    typeString = activity.getString(R.string.work_type_listen);
                    break;
    
                case 3:
                    typeString = activity.getString(R.string.work_type_good);
                    break;
    
                case 4:
                    typeString = activity.getString(R.string.work_type_upload);
                    break;
                }
                holder.typeView.setText(typeString);
            }
            // With an empty createTime the time view is not written, so a recycled row keeps
            // whatever text it held.
            if (!TextUtils.isEmpty(message.createTime)) {
                holder.timeView.setText(ToolUtil.formatRelativeTime(message.createTime, "yyyy-MM-dd HH:mm:ss"));
            }
            // The placeholder cover is used when there is no work or no image, so a recycled row
            // never keeps another entry's cover.
            if (message.workInfo != null && !TextUtils.isEmpty(message.workInfo.workImage)) {
                String coverUrl = ApiHelper.getImageUrl(message.workInfo.workImage, 2);
                bitmapLoader.display(holder.coverView, coverUrl);
            }else {
                 holder.coverView.setImageResource(R.drawable.common_cover);
             }
            if (message.workInfo != null) {
                if (message.workInfo.singer != null) {
                    Singer singer = message.workInfo.singer;
                    String singerHeadPhotoUrl = singer.getHeadPhoto100();
                    // A non-empty avatarUrl replaces the singer's own photo URL.
                    if (!TextUtils.isEmpty(avatarUrl))
                        singerHeadPhotoUrl = ApiHelper.getImageUrl(avatarUrl, 0);
                    if (TextUtils.isEmpty(singerHeadPhotoUrl)) {
                        holder.headView.setImageResource(R.drawable.unknow);
                    } else if (paused) {
                        holder.headView.setImageResource(R.drawable.unknow);
                    } else {
                        Bitmap bitmap = imageLoader.getBitmap(singerHeadPhotoUrl, iconPath);
                        if (bitmap != null) {
                            holder.headView.setImageBitmap(bitmap);
                        } else {
                            imageLoader.displayImage(singerHeadPhotoUrl, this, holder.headView,
                                    iconPath);
                        }
                    }
                    // Tapping opens the singer only when clickable is set, the owner has a
                    // positive id and the singer is someone else; otherwise the listener is
                    // cleared so a recycled row drops the old one. This reads owner.userId, so a
                    // work row with a singer needs a non-null owner.
                    if (clickable && owner.userId > 0L && 
                            owner.userId != singer.userId) {
                        holder.headView.setOnClickListener(new TrajectoryHeadClickListener(this, 
                                position));
                    } else {
                        holder.headView.setOnClickListener(null);
                    }
                    holder.nameView.setText(singer.nickname);
                    // Level and title are concatenated without a separator; for example, 3 and
                    // "Singer" give "3Singer".
                    String levelAndTitle = (new StringBuilder())
                            .append(singer.level)
                            .append(singer.title)
                            .toString();
                    holder.levelView.setText(levelAndTitle);
                }
                if (message.workInfo.song != null) {
                    Song song = message.workInfo.song;
                    String workName = "";
                    String artist = "";
                    if (!TextUtils.isEmpty(song.name)) {
                        workName = song.name;
                    }
                    if (!TextUtils.isEmpty(song.artist)) {
                        artist = song.artist;
                    }
                    // Shows "name - artist", the name alone, " - artist" when only the artist
                    // exists, or the untitled string when both are empty.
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

                holder.countView.setText(String.valueOf(message.workInfo.listenNum));
                // Likes are shown only for a positive score.
                if (message.workInfo.score > 0) {
                    holder.likeCountView.setText(String.valueOf(message.workInfo.score));
                    holder.likeCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.likeCountView.setVisibility(View.GONE);
                }

                // Previews the first comment with the total count; a null first comment hides the
                // preview, yet the frame still switches to works_frame because the list was
                // non-empty.
                if (message.workInfo.comments != null && message.workInfo.comments.size() > 0) {
                    holder.commentsLayout.setVisibility(View.VISIBLE);
                    // This local holder is the same object as the field, so both names below write
                    // to the same row.
                    TrajectoryViewHolder holder = this.holder;
                    Comment comment = message.workInfo.comments.get(0);
                    long commentAll = message.workInfo.commentNum;
                    if (comment == null) {
                        holder.commentsLayout.setVisibility(View.GONE);
                    } else {
                        if (comment.user != null) {
                            this.holder.commentNickView.setText(TextUtils.isEmpty(comment.user.nickname)
                                    ? "" : comment.user.nickname);
                        }
                        this.holder.commentTimeView.setText(TextUtils.isEmpty(comment.content) ? "" : 
                                ToolUtil.decorateText(activity, comment.content));
                        this.holder.repliesView.setText(activity.getString(R.string.show_comments,
                                new Object[] {
                                    Long.valueOf(commentAll)
                                }));
                    }
                    this.holder.container.setBackgroundResource(R.drawable.works_frame);
                } else {
                    holder.commentsLayout.setVisibility(View.GONE);
                    holder.container.setBackgroundResource(R.drawable.works_frame_tiny);
                }
            }
        }
        return convertView;
    }
}

/*
 * Builds one work cell for the ranking grid. The constructor derives a layout type from the row
 * type and position and inflates the matching layout. It fills the counts, score, singer name,
 * gender icon and song name, then shows the avatar from the adapter's in-memory map or cache
 * directory and attaches a WorkCellClickListener. All binding happens inside the constructor.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import voice.entity.UserWork;
import voice.util.FileUtil;
import voice.util.ToolUtil;
import voice.global.AppLog;

/**
 * 排行上的每一个作品子项
 */
public final class WorkCellHolder {
    final CellRowAdapter adapter;
    Context context;
    View rootView;
    ImageView icon;
    TextView nameText;
    TextView descText;
    TextView countText;
    TextView likeText;
    TextView playText;
    LinearLayout countBox;
    int type;// 0 总榜 1 周榜 2 分类榜

    public WorkCellHolder(CellRowAdapter adapter, Context context, Cell cell, int position, int rowType) {
        this.adapter = adapter;
        this.context = context;
        // Row type 410003 forces the category layout. Otherwise the row position becomes the type,
        // so rows past index 2 match no case below.
        if (rowType == 410003) {
            this.type = 2;
        } else {
            this.type = position;
        }

        switch (type) {
            case 0:// 总榜
                this.rootView = LayoutInflater.from(this.context).inflate(R.layout.cell_work, null);
                this.likeText = (TextView) this.rootView.findViewById(R.id.cell_work_like_text);
                this.playText = (TextView) this.rootView.findViewById(R.id.cell_work_play_text);
                this.countText = (TextView) this.rootView.findViewById(R.id.cell_work_count);
                this.countBox = (LinearLayout) this.rootView.findViewById(R.id.cell_work_like);
                break;
            case 1:// 周榜
                this.rootView = LayoutInflater.from(this.context).inflate(R.layout.cell_work_week, null);
                this.countText = (TextView) this.rootView.findViewById(R.id.cell_work_count);
                this.countBox = (LinearLayout) this.rootView.findViewById(R.id.cell_work_like);
                break;
            case 2:// 分类
                this.rootView = LayoutInflater.from(this.context).inflate(R.layout.cell_singer2, null);
                break;
        }

        // A position above 2 leaves rootView unset here, so it falls back to the same cell_singer2
        // layout as the category case.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.cell_singer2, null);
        }

        this.icon = (ImageView) this.rootView.findViewById(R.id.cell_icon);
        this.nameText = (TextView) this.rootView.findViewById(R.id.singer_cell_name);
        this.descText = (TextView) this.rootView.findViewById(R.id.cell_info);

        // Returns early when a view or the cell's work is missing, leaving the inflated view
        // unfilled and with no click listener.
        if (this.rootView == null || this.icon == null || this.nameText == null || this.descText == null
                || cell == null || cell.work == null) {
            return;
        }

        UserWork work = cell.work;

        switch (type) {
            case 0:
                // likeText receives listenNum and playText receives flowerNum.
                this.likeText.setText("" + work.listenNum);
                this.playText.setText("" + work.flowerNum);

                // In the total-ranking layout, name and description share the width: a 160-pixel
                // cell gives the name at most 75 and the description at most 80.
                this.nameText.setMaxWidth((cell.width - 10) / 2);// 左右各边距5
                this.descText.setMaxWidth(cell.width / 2);
            // Case 0 has no break, so it runs on into case 1 and also fills the score box.
            // countBox and countText are only looked up for these two layouts.
            case 1:
                // A score of zero or below hides the whole score box.
                if (work.score <= 0) {
                    this.countBox.setVisibility(View.GONE);
                } else {
                    this.countBox.setVisibility(View.VISIBLE);
                    this.countText.setText(work.score + "");
                }

                this.countText.setMaxWidth(cell.width - 10);// 左右各边距5
                break;
        }

        this.nameText
            .setText(work.singer == null || work.singer.nickname == null ? "..." : work.singer.nickname);
        // 只要判断一度即可
        if (work.singer != null && work.singer.gender == 0) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.female_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.nameText.setCompoundDrawables(null, null, drawable, null);
        }

        this.descText.setText(work.song == null || work.song.name == null ? "..." : work.song.name);

        // Every type except 0 gives name and description the full width minus 10. Type 0 keeps the
        // split widths set above.
        if (this.type != 0) {
            this.nameText.setMaxWidth(cell.width - 10);// 左右各边距5
            this.descText.setMaxWidth(cell.width - 10);// 左右各边距5
        }

        // 显示头像
        if (!TextUtils.isEmpty(cell.imageUrl)) {
            AppLog.info("WorkAdapter", "WorkHolder imageUrl----" + cell.imageUrl);

            // The md5 of the URL is both the file name inside cacheDir and the key in bitmapCache.
            String imgName = ToolUtil.md5(cell.imageUrl);

            File file = new File(this.adapter.cacheDir + imgName);
            if (file.exists()) {// 如果已经下载, 显示图片
                if (this.adapter.bitmapCache.containsKey(imgName)) {
                    Bitmap bitmap = this.adapter.bitmapCache.get(imgName);
                    if (bitmap != null) {
                        this.icon.setImageBitmap(bitmap);
                    }

                } else {
                    Bitmap bitmap = FileUtil.decodeFile(this.adapter.cacheDir + imgName);
                    if (bitmap != null) {
                        // Types 0 and 1 are scaled to 100x100. Here no OutOfMemoryError is caught.
                        if (cell.type <= 1) {
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                            this.icon.setImageBitmap(scaledBitmap);
                            this.adapter.bitmapCache.put(imgName, scaledBitmap);
                        } else {
                            // Type 2 gets the danren tag, and type 3 or higher gets the hongren
                            // tag.
                            int iconType = cell.type == 2 ? R.drawable.danren_tag : R.drawable.hongren_tag;
                            Bitmap taggedBitmap = FileUtil.addTag(this.context, bitmap, iconType);
                            if (taggedBitmap != null) {
                                this.icon.setImageBitmap(taggedBitmap);
                                this.adapter.bitmapCache.put(imgName, taggedBitmap);
                            }
                        }

                        // The decoded original is recycled after either branch, unless it is the cached bitmap.
                        if (this.adapter.bitmapCache.get(imgName) != bitmap) {
                            bitmap.recycle();
                        }
                    }
                }
            }

        }

        // The click builds the playlist from the adapter's rows and opens playback of this work.
        this.rootView.setOnClickListener(new WorkCellClickListener(this, work));// 点击事件
    }
}

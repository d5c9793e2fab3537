/*
 * Inflates and fills one singer cell from cell_singer2 for the ranking grid that CellRowView
 * builds. The constructor picks a tag image from the row position. bind then writes the name, the
 * gender icon and the level with title, and shows the avatar from the adapter's in-memory map or
 * cache directory. It finishes by attaching a UserClickListener. The avatar is drawn only when its
 * file already exists in the cache directory.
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
import android.widget.TextView;

import java.io.File;

import voice.entity.Singer;
import voice.util.FileUtil;
import voice.util.ToolUtil;
import voice.global.AppLog;

/**
 * 每一个排行子项，对应一个作手信息
 */
public final class StarCellHolder {
    final CellRowAdapter adapter;
    Context context;
    View rootView;
    ImageView icon;
    TextView nameText;
    TextView descText;
    int level = 2;// 0 1 2

    public StarCellHolder(CellRowAdapter adapter, Context context, Cell cell, int position) {
        this.adapter = adapter;
        this.context = context;
        // Rows 0 and 1 keep their index as the level, and every later row is clamped to 2. For
        // example, position 5 gives level 2.
        this.level = position > 2 ? 2 : position;

        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.cell_singer2, null);
        this.icon = (ImageView) this.rootView.findViewById(R.id.cell_icon);
        this.nameText = (TextView) this.rootView.findViewById(R.id.singer_cell_name);
        this.descText = (TextView) this.rootView.findViewById(R.id.cell_info);

        if (level == 2) {// 作手
            // do nothing
        } else if (level == 1) {// 达人
            // A cached avatar set later in bind replaces this tag image on the same view.
            this.icon.setImageResource(R.drawable.danren_tag);
        } else {// 红人
            this.icon.setImageResource(R.drawable.hongren_tag);
        }
        this.bind(cell);
    }

    /**
     * Returns false without filling anything when a view, the cell or its singer is missing.
     * Otherwise it returns true after binding.
     */
    private boolean bind(Cell cell) {
        if (this.rootView == null || this.icon == null || this.nameText == null || this.descText == null
                || cell == null || cell.singer == null) {
            return false;
        }
        Singer singer = cell.singer;

        // For example, a 160-pixel cell gives a maximum text width of 150.
        this.nameText.setMaxWidth(cell.width - 10);// 左右各边距5
        this.nameText
            .setText(singer == null || singer.nickname == null ? "..." : singer.nickname);
        // 只要判断一度即可
        if (singer != null && singer.gender == 0) {
            // Only the female icon is drawn. Because each holder inflates a fresh view, other
            // genders simply have no drawable.
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.female_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.nameText.setCompoundDrawables(null, null, drawable, null);
        }

        this.descText.setMaxWidth(cell.width - 10);// 左右各边距5

        // The title follows the level with no separator: level 3 with title "X" gives "Lv.3X", and
        // an empty title gives "Lv.3...".
        this.descText.setText("Lv." + singer.level
                + (singer.title == null || singer.title.length() <= 0 ? "..." : singer.title));

        Drawable drawable = this.context.getResources().getDrawable(R.drawable.star);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.descText.setCompoundDrawables(drawable, null, null, null);
        this.descText.setCompoundDrawablePadding(5);// Sets the size of the padding
        // between the compound drawables and the text.

        // 显示头像
        if (!TextUtils.isEmpty(cell.imageUrl)) {
            AppLog.info("WorkAdapter", "StarHolder imageUrl----" + cell.imageUrl);

            // The md5 of the URL is both the file name inside cacheDir and the key in bitmapCache.
            String imgName = ToolUtil.md5(cell.imageUrl);

            File file = new File(this.adapter.cacheDir + imgName);
            if (file.exists()) {// 如果已经下载, 显示图片
                // A key that maps to null leaves the icon unchanged, because nothing is decoded
                // again.
                if (this.adapter.bitmapCache.containsKey(imgName)) {
                    Bitmap bitmap = this.adapter.bitmapCache.get(imgName);
                    if (bitmap != null) {
                        this.icon.setImageBitmap(bitmap);
                    }

                } else {
                    Bitmap bitmap = FileUtil.decodeFile(this.adapter.cacheDir + imgName);
                    if (bitmap != null) {
                        // Types 0 and 1 are scaled to 100x100 and cached. The original is recycled
                        // only when createScaledBitmap returned a different object.
                        if (cell.type <= 1) {
                            try {
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                                this.icon.setImageBitmap(scaledBitmap);
                                this.adapter.bitmapCache.put(imgName, scaledBitmap);
                                if (scaledBitmap != bitmap) {
                                    bitmap.recycle();
                                }
                            } catch (OutOfMemoryError e) {
                                bitmap.recycle();
                                System.gc();
                            }
                        } else {
                            // Type 2 gets the danren tag, and type 3 or higher gets the hongren
                            // tag.
                            int iconType = cell.type == 2 ? R.drawable.danren_tag : R.drawable.hongren_tag;
                            Bitmap taggedBitmap = FileUtil.addTag(this.context, bitmap, iconType);
                            if (taggedBitmap != null) {
                                this.icon.setImageBitmap(taggedBitmap);
                                this.adapter.bitmapCache.put(imgName, taggedBitmap);
                            }
                            // The decoded original is recycled whether or not addTag returned a
                            // bitmap.
                            bitmap.recycle();
                        }
                    }
                }
            }

        }

        this.rootView.setOnClickListener(new UserClickListener(this, singer));// 点击事件
        return true;
    }
}

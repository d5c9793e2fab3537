/*
 * Feeds CellRow objects to a list view and builds a new CellRowView for every getView call. The
 * adapter also owns the disk cache directory and an in-memory bitmap map, keyed by the image
 * name's md5. StarCellHolder and WorkCellHolder read and fill both of them.
 */
package voice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

import voice.util.FileUtil;

public final class CellRowAdapter extends BaseAdapter {
    List<CellRow> rows;
    private Context context;
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * 410002 makes CellRowView build singer cells, and every other value builds work cells.
     * WorkCellHolder also turns 410003 into its category layout.
     */
    private int rowType;// 410002 -- 作手页面 其他类型--榜单页面
    String cacheDir;// 缓存目录
    public static boolean enableCache = false;

    public CellRowAdapter(Context context, List<CellRow> rows, int rowType) {
        this.context = context;
        this.rows = rows;
        this.rowType = rowType;
        this.cacheDir = FileUtil.getCacheDir(context, "/cash/");
    }

    @Override
    public final int getCount() {
        return this.rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a whole new row and all of its cells.
        CellRow row = this.rows.get(position);
        return new CellRowView(this, this.context, row, position, this.rowType);
    }
}

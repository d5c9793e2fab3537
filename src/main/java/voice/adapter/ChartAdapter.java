/*
 * Lists rank entries as rows with an icon and a name, optionally appending one extra entry marked
 * by activityId 123. Each row is inflated fresh. Its icon is a bundled drawable for that extra
 * entry, otherwise a cached file named by the MD5 of the entry's image URL. Errors while filling a
 * row are logged and the partly filled row is still returned.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.almefen.net.ApiConfig;
import voice.entity.Rank;
import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ToolUtil;

public final class ChartAdapter extends BaseAdapter {
	private Context context ;
	private List<Rank> items ;
	
	public ChartAdapter(Context context, List<Rank> list, boolean addHot123) {
		this.context = context ;
		this.items = list ;
		
		// The extra entry goes into the caller's list when one is passed; a null list is replaced
		// by a new one holding only that entry.
		if (addHot123) {
			if (this.items == null) {
				this.items = new ArrayList<Rank>();
			}
			
			Rank item = new Rank();
			item.activityId = 123;
			item.name = "hao123歌曲榜";
			item.unusedName = ApiConfig.hao123RankName;
			this.items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and nothing carries over from
		// another row.
		View layoutView = LayoutInflater.from(context).inflate(R.layout.item_list_icon, null);
		
		ImageView iconView = (ImageView) layoutView.findViewById(R.id.img_content);
		TextView textView = (TextView) layoutView.findViewById(R.id.text_content);
		
		try {
			Rank item = items.get(position);
			if (item != null) {
				if (!TextUtils.isEmpty(item.name)) {
					textView.setText(items.get(position).name);
				}
				
				// activityId 123 is the marker set in the constructor, so that entry never reads
				// the img field.
				if (item.activityId == 123) {
					iconView.setImageResource(R.drawable.hao123_icon);
				} else if (!TextUtils.isEmpty(item.img)){
					// Nothing is downloaded here: the cache folder is built by FileUtil.buildPath,
					// and a missing file leaves the layout's default icon.
					String filePath = FileUtil.buildPath("/KaraokeApp/icon/", context.getFilesDir().getAbsolutePath() + "/icon/");
					String fileName = ToolUtil.md5(items.get(position).img);
					if (!TextUtils.isEmpty(fileName) && (new File(filePath + fileName)).exists()) {
						Bitmap bmp = FileUtil.decodeBitmap(filePath + fileName);
						if (bmp != null) {
							iconView.setImageBitmap(bmp);
						}
					}
				
				}
			}
		} catch (Exception e) {
			// The log message names the position and the entry's toString, or says which of list
			// and entry was null.
			AppLog.error("ChartAdapter", "getView error--" + position
					+ (items == null ? "list == null" : (items.get(position) == null ?
							"list.get(position) == null" : items.get(position).toString())));
		}
		return layoutView;
	}
}

/*
 * Draws a row of count indicator dots, with the dot at the selected position in a different
 * drawable. The caller moves the selection with setSelectedPosition and must refresh the view
 * itself, since that setter does not notify.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import voice.global.AppLog;

public final class IconGridAdapter extends BaseAdapter {
	/**
	 * Starts at 0, so the first dot is highlighted until changed; a value outside 0 to count-1
	 * highlights none.
	 */
	private int selectedPosition;
	private Context context;
	
	private int count = 0;
	private int normalIcon;
	private int selectedIcon;
	
	public IconGridAdapter(Context context, int iconCount) {
		this.selectedPosition = 0;
		this.count = 0;
		
		normalIcon = R.drawable.dot;
		selectedIcon = R.drawable.dot_theme;
		
		this.count = iconCount;
		AppLog.info("KaraokeApp", "count===" + iconCount);
		this.context = context;
	}
	
	/**
	 * Takes effect only for dots drawn after the call, because getView reads selectedIcon each
	 * time.
	 */
	public void useAltSelectedIcon() {
		selectedIcon = R.drawable.dot_alt;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layoutView = View.inflate(context, R.layout.slider_config_item,
				null);
		ImageView imgContent = (ImageView) layoutView
				.findViewById(R.id.slider_img_content);

		if (position == selectedPosition) {
			imgContent.setImageResource(selectedIcon);
		} else {
			imgContent.setImageResource(normalIcon);
		}

		return layoutView;
	}

}

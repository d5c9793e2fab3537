/*
 * Backs a fixed grid of six share targets, each cell an icon and a label. Two parallel arrays
 * built in the constructor are read by position: iconIds for the icon and labels for the text.
 * getCount follows the icon array, and getItem returns the icon id boxed as an Integer.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShareMenuAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;
	private int[] iconIds;

	public ShareMenuAdapter(Context context) {
		// Fixed drawable resource ids, one per cell in the same order as the labels below.
		int[] resIds = new int[6];
		resIds[0] = 2130837682;
		resIds[1] = 2130837685;
		resIds[2] = 2130837686;
		resIds[3] = 2130837681;
		resIds[4] = 2130837683;
		resIds[5] = 2130837684;
		this.iconIds = resIds;
		
		this.context = context;

		// Labels are paired with iconIds by index, so reordering one array means reordering the
		// other.
		String[] texts = new String[6];
		// Cell i shares to WorkListen2.shareTo's target i.
		texts[0] = this.context.getString(R.string.share_menu_qzone);
		texts[1] = this.context.getString(R.string.share_menu_weibo);
		texts[2] = this.context.getString(R.string.share_menu_weixin);
		texts[3] = this.context.getString(R.string.share_menu_qq);
		texts[4] = this.context
				.getString(R.string.share_menu_renren);
		texts[5] = this.context
				.getString(R.string.share_menu_sms);
		this.labels = texts;
	}

	/**
	 * Both arrays hold six entries, so the grid always has six cells.
	 */
	public final int getCount() {
		return this.iconIds.length;
	}

	/**
	 * Returns the icon resource id, not the label text.
	 */
	public final Object getItem(int position) {
		return Integer.valueOf(this.iconIds[position]);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Each call inflates a fresh cell and ignores convertView.
		View itemView = LayoutInflater
				.from(this.context).inflate(
						R.layout.share_menu_grid_item, null);
		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.menuItemImage);
		TextView textView = (TextView) itemView
				.findViewById(R.id.menuItemText);
		imageView.setImageResource(this.iconIds[position]);
		textView.setText(this.labels[position]);
		return itemView;
	}
}

/*
 * Builds four tab entries, each a map holding a normal icon, a selected icon and a label, and
 * shows the tab at the selected index with its selected icon. setSelected stores the index and
 * redraws the list, and each getView call inflates a new row.
 */
package voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TabAdapter extends BaseAdapter {
	/**
	 * context
	 */
	private Context context;

	/**
	 * items
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	/**
	 * selected
	 */
	private int selected = 0;// 默认为0

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public TabAdapter(Context context) {
		this.context = context;
		// Items must be filled in the constructor, since getCount reads the list directly.
		initItems();
	}

	private void initItems() {
		// normal, select and text are parallel arrays indexed by tab; the loop runs over text, so
		// all three must keep the same length.
		int[] normal = { 2130837864, 2130837862, 2130837866, 2130837860 };
		int[] select = { 2130837865, 2130837863, 2130837867, 2130837861 };
		String[] text = { context.getString(2131296293), context.getString(2131296560), context.getString(2131296561),
				context.getString(2131296562) };
		for (int i = 0; i < text.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image_nor", normal[i]);
			map.put("image_sel", select[i]);
			map.put("text", text[i]);
			this.items.add(map);
		}
	}

	/**
	 * set current selected
	 * 
	 * @param selected
	 */
	public final void setSelected(int selected) {
		// Any int is stored; a value outside 0 to 3 makes every tab show its normal icon.
		this.selected = selected;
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(2130903135, null);
		ImageView imgTab = (ImageView) view.findViewById(2131427714);
		TextView tvTab = (TextView) view.findViewById(2131427715);
		// icon
		if (selected == position) {
			// The keys must match those written in initItems, and the cast relies on the ints
			// having been boxed as Integer.
			imgTab.setImageResource((Integer) items.get(position).get("image_sel"));
		} else {
			imgTab.setImageResource((Integer) items.get(position).get("image_nor"));
		}
		// toString turns the stored label back into a String for the tab text.
		tvTab.setText(items.get(position).get("text").toString());
		return view;
	}
}

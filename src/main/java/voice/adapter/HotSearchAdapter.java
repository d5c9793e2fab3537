/*
 * Lists hot search terms below a fixed heading entry inserted at index 0, which is coloured
 * differently from the terms. Each row is inflated fresh on every call.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class HotSearchAdapter extends BaseAdapter {
	private Context context; 
	
	private List<String> items;
	
	public HotSearchAdapter(Context context, List<String> list) {
		this.context = context ;
		
		// A non-empty list is used directly, so the heading is inserted into the caller's list; a
		// null or empty one gets a new list holding only the heading.
		if (list == null || list.isEmpty()) {
			items = new ArrayList<String>();
		} else {
			items = list;
		}
		
		items.add(0, "热门搜索推荐");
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
		View layoutView = LayoutInflater.from(context).inflate(R.layout.pop_item_hot_search, null);
		
		TextView textView = (TextView) layoutView.findViewById(R.id.text_content);
		
		// trim() requires every entry to be non-null; a blank entry leaves the layout's default
		// text.
		String item = items.get(position).trim();
		if (!TextUtils.isEmpty(item)) {
			textView.setText(item);
		}
		
		if (position == 0) {
			textView.setTextColor(0xffac3100);
		} else {
			textView.setTextColor(0xff000000);
		}
		
		return layoutView;
	}

}

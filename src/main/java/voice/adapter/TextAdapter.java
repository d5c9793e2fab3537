/*
 * Shows each Artist's name in a single text row and inflates a new row on every getView call. A
 * null artist or an empty name leaves the layout's default text.
 */
package voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import voice.entity.Artist;

/**
 * 文本内容
 */
public final class TextAdapter extends BaseAdapter {
	/**
	 * context
	 */
	private Context context;

	/**
	 * artists
	 */
	private List<Artist> items = new ArrayList<Artist>();

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public TextAdapter(Context context, List<Artist> items) {
		this.context = context;
		// The list is kept by reference, replacing the empty list from the field initializer, and
		// it must be non-null because getCount calls size on it.
		this.items = items;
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
		View view = LayoutInflater.from(context).inflate(2130903132, null);
		TextView tvContent = (TextView) view.findViewById(2131427711);
		if (null != items.get(position) && null != items.get(position).name && items.get(position).name.length() > 0) {
			tvContent.setText(items.get(position).name);
		}
		return view;
	}
}

/*
 * Backs a plain list of strings, one title row each, recycling rows through a TitleHolder kept in
 * the view tag. The list is held by reference, so clear also empties the caller's list before
 * refreshing the view.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {

	private ArrayList<String> items;

	private Context context;
	/**
	 * Rebound on every getView call; only valid within that call.
	 */
	private TitleHolder holder;

	public StringListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Empties the list passed to the constructor, then tells the view to redraw.
	 */
	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {

		// A new row is inflated and tagged only when none is offered for reuse.
		if (convertView == null) {
			this.holder = new TitleHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.title_item, null);
			this.holder.textView = ((TextView) convertView
					.findViewById(R.id.textTitle));
			convertView.setTag(this.holder);
		} else {
			this.holder = ((TitleHolder) convertView.getTag());
		}
		this.holder.textView.setText(this.items.get(position));
		return convertView;
	}

}

/*
 * Lists names and shows a section letter above a row only when that letter differs from the
 * previous row's. The letter comes from ToolUtil.getSortLetter applied to the pinyin of the name's
 * first character. The constructor and setNames copy entries into the adapter's own list, so the
 * caller's list is not shared.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import voice.util.ToolUtil;

public final class SectionedNameAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> names;
	/**
	 * Only ever set to true, so headers depend only on the letter comparison.
	 */
	private boolean showSectionHeader;

	public SectionedNameAdapter(Context context, ArrayList<String> names) {
		this.showSectionHeader = true;
		this.names = new ArrayList<String>();

		this.context = context;
		this.names.addAll(names);
	}

	public void setNames(ArrayList<String> names) {
		this.names.clear();
		this.names.addAll(names);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_name, null);

			holder = new NameViewHolder2(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NameViewHolder2) convertView.getTag();
		}

		String item = names.get(position);
		holder.nameView.setText(item);
		String sectionText = ToolUtil.getSortLetter(
				ToolUtil.toPinyin(item.charAt(0)));
		// For position 0 the previous letter is a single space, so the first row shows a header
		// unless its letter is also a space; every name must be non-empty because charAt(0) is
		// read.
		String preSectionText = " ";
		int pos = position - 1;
		if (pos >= 0) {
			item = names.get(pos);
			preSectionText = ToolUtil.getSortLetter(ToolUtil.toPinyin(item
					.charAt(0)));
		}

		if (preSectionText.equals(sectionText) || !showSectionHeader) {
			holder.sectionView.setVisibility(View.GONE);
		} else {
			holder.sectionView.setVisibility(View.VISIBLE);
			holder.sectionView.setText(sectionText);
		}

		return convertView;
	}
}

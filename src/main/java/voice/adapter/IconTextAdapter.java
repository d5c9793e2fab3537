/*
 * Shows KtvContentType entries as rows of icon, name and sub info, and inflates a fresh row on
 * every getView call without reusing convertView. The icon is picked by typeId from four
 * drawables. A row whose item is null or has an empty contentName stays as the bare inflated
 * layout.
 */
package voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import voice.entity.KtvContentType;

public final class IconTextAdapter extends BaseAdapter {
	private Context context;
	private List<KtvContentType> items = null;

	/**
	 * constructors
	 */
	public IconTextAdapter(Context context, List<KtvContentType> items) {
		this.context = context;

		// A null or empty list is replaced with a new empty list, so getCount returns 0; a
		// non-empty list is kept by reference, so later changes to it appear after
		// notifyDataSetChanged.
		if (null == items || items.isEmpty()) {
			this.items = new ArrayList<KtvContentType>();
		} else {
			this.items = items;
		}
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
		View view = LayoutInflater.from(context).inflate(2130903129, null);
		KtvContentType item = items.get(position);
		if (null != item && !TextUtils.isEmpty(item.contentName)) {
			ImageView imgIcon2 = (ImageView) view.findViewById(2131427701);
			TextView tvContent = (TextView) view.findViewById(2131427585);
			TextView tvContentSubInfo = (TextView) view.findViewById(2131427703);
			// set icon
			int iconid = 0;
			// typeId values 0 to 3 each map to one icon; any other value leaves iconid at 0.
			switch (item.typeId) {
			case 0:
				iconid = 2130837844;
				break;
			case 1:
				iconid = 2130837845;
				break;
			case 2:
				iconid = 2130837846;
				break;
			case 3:
				iconid = 2130837847;
				break;
			default:
				break;
			}
			// A negative typeId skips setting the icon, so the layout's default image stays.
			if (item.typeId >= 0) {
				imgIcon2.setImageResource(iconid);
			}
			// set content
			if (!TextUtils.isEmpty(item.contentName)) {
				tvContent.setText(item.contentName);
			}
			// set sub info
			if (!TextUtils.isEmpty(item.contentSubInfo)) {
				tvContentSubInfo.setText(item.contentSubInfo);
			}
		}
		return view;
	}
}

/*
 * Shows a list of strings, optionally followed by a trailing entry, using one of four row layouts
 * chosen by a type code for each position. The types array runs parallel to the list: the trailing
 * entry gets type 3 and all others keep 0. getView reuses a recycled row only when its ItemHolder
 * tag has the same type, and otherwise inflates the layout for the needed type.
 */
package voice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.o;

import java.util.ArrayList;
import java.util.List;

/**
 * string list adapter
 */
public final class StringListAdapter2 extends BaseAdapter {
	/**
	 * context
	 */
	private Context context;

	/**
	 * strings
	 */
	private List<String> strings;

	/**
	 * types
	 */
	private int[] types;

	/**
	 * if first disabled
	 */
	private boolean firstDisabled = false;

	/**
	 * 字符串列表适配器
	 * 
	 * @param context
	 *            上下文
	 * @param strings
	 *            字符串数组
	 * @param last
	 *            尾
	 */
	public StringListAdapter2(Context context, String[] strings, String last) {
		if (null == strings || strings.length == 0) {
			this.strings = new ArrayList<String>();
		} else {
			// The list built here must accept add, because a non-empty last is appended to it
			// below.
			this.strings = o.a(strings);
		}
		// The array is sized three above the initial list so it can still be indexed after the
		// trailing entry is added; entries default to type 0.
		this.types = new int[this.strings.size() + 3];
		this.context = context;
		// A null or empty last adds nothing.
		if (null == last || last.equals("")) {
			// when the last is null or ''
		} else {
			// The type is written at the index the new entry will take, before add grows the list;
			// with two strings, last goes to index 2 with type 3.
			this.types[this.strings.size()] = 3;
			this.strings.add(last);
		}
	}

	@Override
	public final int getCount() {
		return strings.size();
	}

	@Override
	public final Object getItem(int position) {
		return strings.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String string = (String) this.getItem(position);
		ItemHolder holder = null;
		final int type = this.types[position];
		// A row is rebuilt when the recycled row's type differs, since one type's layout can't
		// serve another. Every layout must contain the same text view id for the lookup below.
		if (convertView == null || ((ItemHolder) (convertView.getTag())).type != type) {
			holder = new ItemHolder();
			if (type == 3) {
				convertView = View.inflate(this.context, 2130903102, null);
			} else if (type == 0) {
				convertView = View.inflate(this.context, 2130903101, null);
			} else if (type == 1) {
				convertView = View.inflate(this.context, 2130903104, null);
			} else if (type == 2) {
				convertView = View.inflate(this.context, 2130903103, null);
			}
			holder.text = (TextView) convertView.findViewById(2131427618);
			holder.type = type;
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		holder.text.setText(string);
		return convertView;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Only position 0 can be disabled, and only when firstDisabled is true; otherwise the base
		// class decides.
		if (position == 0 && this.firstDisabled) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}
}

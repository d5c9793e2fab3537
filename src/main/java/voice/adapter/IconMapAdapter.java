/*
 * Fills a grid with emoticon icons and recycles each cell, keeping its ImageView in the tag. The
 * cell count is the length of keys. The image at each position is looked up in the icon-id map by
 * EmoticonTable.emoticonNames[position].
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;

import voice.entity.EmoticonTable;

public final class IconMapAdapter extends BaseAdapter {
	private Context context;
	private HashMap<String, Integer> iconMap;
	private String[] keys;
	
	public IconMapAdapter(Context context, String[] keys) {
		this.context = context ;
		this.keys = keys ;
		iconMap = EmoticonTable.getIconIds();
	}

	@Override
	public int getCount() {
		return (keys == null ? 0 : keys.length);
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
		ImageView iconView = null ;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.icon_table_item, null) ;
			iconView = (ImageView)convertView.findViewById(R.id.gridview_item) ;
			convertView.setTag(iconView) ;
		} else {
			iconView = (ImageView)convertView.getTag() ;
		}
		
		// A name missing from the map leaves the cell's current image, which on a recycled cell is
		// the previous icon; emoticonNames must be at least as long as keys.
		if (iconMap.containsKey(EmoticonTable.emoticonNames[position])) {
			iconView.setImageResource(iconMap.get(EmoticonTable.emoticonNames[position]));
		}
		
		return convertView;
	}

}

package voice.adapter;

import android.widget.TextView;

/**
 * ItemHolder
 */
final class ItemHolder {
	/**
	 * text
	 */
	TextView text;
	/**
	 * type
	 */
	int type;
}

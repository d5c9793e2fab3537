/*
 * Caches a row's title TextView so a recycled row skips findViewById.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.TextView;

final class NameViewHolder {
	TextView nameView;
	NameViewHolder(View convertView) {
		nameView = (TextView)convertView.findViewById(R.id.ItemTitle);
	}
	
}

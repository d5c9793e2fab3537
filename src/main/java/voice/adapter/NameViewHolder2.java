/*
 * Holds a name row's section header and name views so SectionedNameAdapter can refill recycled
 * rows without lookups.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.TextView;

final class NameViewHolder2 {
	TextView sectionView;
	TextView nameView;

	NameViewHolder2(View view) {
		sectionView = (TextView) view.findViewById(R.id.section_content);
		nameView = (TextView) view.findViewById(R.id.name_content);
	}
}

/*
 * Item-click handler for the hot keyword list. It shows the result list, empties the song adapter
 * and refreshes it, then searches with the tapped keyword. Position 0 is ignored. Other positions
 * index hotKeywords directly, so the list and hotKeywords must line up one to one.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final KTVMain2 activity;

	HistoryItemClickListener(KTVMain2 activity) {
		this.activity = activity;
	}
	
	  @Override
	  public final void onItemClick(AdapterView<?> parent, View view,
							  int position, long id) {
		if (position > 0) {
			activity.searchResultList.setVisibility(View.VISIBLE);
			activity.adapter.setSongs(null);
			activity.adapter.notifyDataSetChanged();
			// 直接使用item里的文本搜索
			KTVMain2.startSearch(activity, activity.hotKeywords.get(position));
		}
	  }
}

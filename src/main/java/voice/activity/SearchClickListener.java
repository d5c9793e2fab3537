/*
 * Search-button click handler that starts a search with the current text of the search box.
 */
package voice.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final KTVMain2 activity;

	SearchClickListener(KTVMain2 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		KTVMain2.startSearch(activity, activity.searchEditText.getText().toString());
	}
}

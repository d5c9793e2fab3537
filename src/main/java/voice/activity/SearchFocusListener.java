/*
 * Focus listener that shows the hot keyword list when the search box gains focus. Losing focus
 * leaves the list as it is.
 */
package voice.activity;

import android.view.View;

/*
 * 自定义OnFocusChangeListener
 * 
 */

final class SearchFocusListener implements View.OnFocusChangeListener {
	final KTVMain2 activity;

	SearchFocusListener(KTVMain2 activity) {
	this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.hotKeywordList.setVisibility(View.VISIBLE);
			
		}
		
	}

}

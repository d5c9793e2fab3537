/*
 * Text watcher for the search box. After every edit it calls updateEmptyTip with true when the
 * text is non-empty, and false for null or empty text. The other two callbacks do nothing.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final KTVMain2 activity;

	SearchTextWatcher(KTVMain2 activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s != null && s.length() > 0) {
			 activity.updateEmptyTip(true);
		} else {
			 activity.updateEmptyTip(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,int count) {
		
	}
}

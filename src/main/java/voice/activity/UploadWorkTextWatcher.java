/*
 * Recomputes the words left out of 40 after every edit and shows the result in the count view. The
 * publish listener reads this value.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

import voice.util.ToolUtil;

final class UploadWorkTextWatcher implements TextWatcher {

	final KTVUploadWork work;
	
	UploadWorkTextWatcher(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// If countWords gives 12.4, it rounds to 12 and 28 words remain. A count of 41 gives -1,
		// which makes the publish button refuse.
		work.maxTextLength = 40 - Math.round(ToolUtil.countWords(s.toString()));
		work.countView.setText(KTVUploadWork.toText(work.maxTextLength));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {		
	}
}

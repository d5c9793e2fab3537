/*
 * Recomputes the remaining character budget after each edit and refreshes the counter view on
 * SimplePublish.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

import voice.util.ToolUtil;

final class PublishTextWatcher implements TextWatcher {
	final SimplePublish publish;

	PublishTextWatcher(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// The budget is 140 minus the rounded result of countWords, so a count of 150 leaves -10,
		// which PublishSendListener refuses to send.
		publish.remainingChars = 140 - Math.round(ToolUtil.countWords(s.toString()));
		publish.wordCountView.setText(publish.getWordCountText(publish.remainingChars));
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

}

/*
 * Send button handler for SimplePublish that checks, in order, for empty trimmed text, a negative
 * remaining-character count and no network, then asks RequestThrottle whether this text may be
 * sent now.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import voice.util.NetworkUtil;
import voice.util.RequestThrottle;

final class PublishSendListener implements OnClickListener {
	final SimplePublish publish;

	PublishSendListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onClick(final View v) {
		if (TextUtils.isEmpty(publish.contentEdit.getText().toString().trim())) {
			Toast.makeText(publish, publish.getString(R.string.voice_not_empty),
					Toast.LENGTH_SHORT).show();
		} else if (publish.remainingChars < 0) {
			Toast.makeText(publish,
					publish.getString(R.string.voice_toast_exceed_word_limit), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (NetworkUtil.isNetworkUnavailable(publish)) {
				return;
			}
			final int nInterval = RequestThrottle.getInstance().checkAllowed(
					publish.contentEdit.getText().toString().trim());
			// A non-negative result from checkAllowed goes to the error dialog; only a negative
			// result lets sendWeiboPublish run.
			if (nInterval >= 0) {
				publish.showErrorDialog(nInterval);
			} else {
				publish.sendWeiboPublish();
			}
		}
	}

}

/*
 * Handles result messages for SimplePublish: every message first closes the loading view and the
 * progress dialog, then its what code picks a follow-up, and unknown codes are shown as an error
 * toast.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import voice.entity.TimedName;
import voice.global.AppLog;
import voice.util.RequestThrottle;
import voice.util.ToastUtil;

final class PublishHandler extends Handler {
	final SimplePublish publish;

	PublishHandler(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			final int nCommand = msg.what;
			publish.closeLoading();
			publish.dismissProgressDialog();
			if (nCommand == 100) {
				// Code 100 carries the id to comment on as a Long in msg.obj; code 102 uses the
				// stored replyToId instead.
				publish.sendComment(publish.contentEdit.getText()
						.toString().trim(), (Long) msg.obj);
			} else if (nCommand == 20047) {
				// The published text and its time are recorded with RequestThrottle, which
				// PublishSendListener consults before the next send.
				final TimedName info = new TimedName(publish.contentEdit
						.getText().toString().trim(), System.currentTimeMillis());
				RequestThrottle.getInstance().addRecord(info);
				Toast.makeText(publish, publish.getString(R.string.voice_published_success),
						Toast.LENGTH_SHORT).show();
				publish.finish();
			} else if (nCommand == 101) {
				ToastUtil.showToast(publish, R.string.voice_comment_success);
			} else if (nCommand == 102) {
				publish.sendComment(publish.contentEdit.getText()
						.toString().trim(), publish.replyToId);
			} else {
				ToastUtil.showErrorToast(publish, nCommand);
			}

		} catch (final Exception e) {
			AppLog.logException(e);
		}
	}
}

/*
 * Handles account binding results on the upload screen. Code 20104 closes the bind progress and
 * enables the share icon, and code 24 only closes the progress. Code 20027 is ignored, and any
 * other code only logs its error message.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.net.ApiHelper;

import voice.global.AppLog;

final class UploadWorkHandler extends Handler {

	final KTVUploadWork work;
	
	UploadWorkHandler(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int code = msg.what;
			switch (code) {
				case 20104: {
					if (work.bindHelper != null) {
						work.bindHelper.dismissProgress();
					}
					KTVUploadWork.enableShareIcon(work, work.shareAccount, work.isShareQzone);
					break;
				}
				case 24: {
					if (work.bindHelper != null) {
						work.bindHelper.dismissProgress();
					}
					break;
				}
				case 20027:
					break;
				default:
					String message = ApiHelper.getErrorMessage(work, code);
					AppLog.error(work.logTag, "error -- " + message);
					break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}

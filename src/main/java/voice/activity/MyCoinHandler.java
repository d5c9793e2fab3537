/*
 * Message handler for MyCoinActivity: code 20079 passes an Integer from obj to showCoin, code 4
 * turns a Bitmap into the avatar image, and other codes show an error toast.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ToastUtil;

final class MyCoinHandler extends Handler {

	final MyCoinActivity coinActivity;

	MyCoinHandler(MyCoinActivity coinActivity0) {
		coinActivity = coinActivity0;
	}
	
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int i = message.what;
			if(i == 20079) {
				MyCoinActivity.showCoin(coinActivity, (Integer)message.obj);
			} else if(i == 4) {
				coinActivity.avatarView.setImageBitmap(FileUtil.toAvatarBitmap(coinActivity, (Bitmap) message.obj));
			} else {
				ToastUtil.showErrorToast(coinActivity, i);
			}
		} catch (Exception exception) {
			AppLog.logException(exception);
		}
	}
}

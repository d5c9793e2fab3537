/*
 * Receives the singer list load result on the handler's thread. It closes the loading dialog
 * first, then shows the list for code 20087. For other codes it shows an error toast only while
 * the screen's loading flag is set.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * 异步通信信息接收处理类
 * 
 */
final class SingersHandler extends Handler {

	final KTVSingers singers;
	
	SingersHandler(KTVSingers singers) {
		super();
		this.singers = singers;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			singers.loadingDialog.dismiss();
			int code = msg.what;
			switch (code) {
				case 20087: {
					// The local list shadows the singers field, which is why the next call uses
					// this.singers for the screen.
					List singers = (List) msg.obj;
					KTVSingers.showSingersListView(this.singers, singers);
					break;
				}
				default:
					if (singers.loading)
					{
						ToastUtil.showErrorToast(singers, code);
					}
					break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}

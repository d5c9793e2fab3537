/*
 * Receives the hot singer list load result on the handler's thread. On code 20087 the list is
 * shown. Any other code shows an error toast only when initialLoad is set.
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
final class SingersHotListHandler extends Handler {
	
	final KTVSingersHotList hotList;

	SingersHotListHandler(KTVSingersHotList hotList) {
		super();
		this.hotList = hotList;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// The dialog is dismissed and loading re-enabled before any code is handled.
			hotList.loadingDialog.dismiss();
			KTVSingersHotList.enableLoading(hotList);
			int code = msg.what;
			switch (code) {
				case 20087: {
					// msg.obj is cast to List for this code. Any other type throws, and the catch
					// below logs it.
					List singers = (List) msg.obj;
					KTVSingersHotList.showSingersListView(hotList, singers);
					break;
				}
				default:
					if (hotList.initialLoad)
					{
						ToastUtil.showErrorToast(hotList, code);
					}
					break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}

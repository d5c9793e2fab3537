/*
 * Receives the type list load result. Code 20012 passes the list to showTypeListView. Any other
 * code shows an error toast and then hides the loading layout.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * 异步通信信息接收处理类
 * 
 */
final class TypeHandler extends Handler {

	final KTVType type;
	
	TypeHandler(KTVType type) {
		super();
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int code = msg.what;
			switch (code) {
				case 20012: {
					List types = (List) msg.obj;
					KTVType.showTypeListView(type, types);
					break;
				}
				default: {
					ToastUtil.showErrorToast(type, code);
					type.loadingLayout.setVisibility(View.GONE);
					break;
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}

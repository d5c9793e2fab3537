/*
 * Receives each page of works on the handler's thread. Code 20023 replaces the list when page is 1
 * and appends to it for later pages. Any other code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * 异步通信信息接收处理类
 * 
 */
final class WorkListHandler extends Handler {

	final KTVWorkList list;
	
	WorkListHandler(KTVWorkList list) {
		super();
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int code = msg.what;

			// Loading is re-enabled and the empty view hidden for every code before it is handled.
			KTVWorkList.enableLoading(list);
			if (list.emptyView.getVisibility() == View.VISIBLE) {
				list.emptyView.setVisibility(View.GONE);
			}
			
			if (code == 20023) {
				// 加载数据
				if (list.page == 1) {
					KTVWorkList.showWorks(list, (ArrayList) msg.obj);
				} else {
					KTVWorkList.appendWorks(list, (ArrayList) msg.obj);
				}
			} else {
				ToastUtil.showErrorToast(list, code);
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}

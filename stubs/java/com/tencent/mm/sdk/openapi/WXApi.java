// Stand-in for the WeChat SDK's API object (IWXAPI): there is no WeChat app. It counts as
// installed only when the setting stub.wechat.installed (System property) is "true"; its API level
// is then stub.wechat.api_level (default 553779201). A message sent to an installed WeChat is
// answered as WeChat would: the app's <package>.wxapi.WXEntryActivity is started with the answer
// (errCode 0 for a message with content, -4 without). Intents carry "wxapi_command_type"
// (2 an answer, 3 and 4 requests), "wxapi_errcode" and "wxapi_transaction".
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class WXApi implements IWXAPI {
	private final Context context;

	WXApi(Context context) {
		this.context = context;
	}

	public boolean isWXAppInstalled() {
		return Boolean.getBoolean("stub.wechat.installed");
	}

	public boolean isWXAppSupportAPI() {
		return isWXAppInstalled();
	}

	public int getWXAppSupportAPI() {
		return isWXAppInstalled() ? Integer.getInteger("stub.wechat.api_level", 553779201) : 0;
	}

	public boolean registerApp(String appId) {
		return isWXAppInstalled();
	}

	public boolean sendReq(BaseReq req) {
		if (!isWXAppInstalled()) {
			Log.w("WXApi", "send: WeChat is not installed");
			return false;
		}
		WXMediaMessage message = req instanceof SendMessageToWX.Req ? ((SendMessageToWX.Req) req).message : null;
		String pkg = context.getPackageName();
		Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wxapi_command_type", 2)
				.putExtra("wxapi_errcode", message != null && message.mediaObject != null ? 0 : -4)
				.putExtra("wxapi_transaction", req.transaction);
		context.startActivity(intent);
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		int type = intent == null ? 0 : intent.getIntExtra("wxapi_command_type", 0);
		if (type == 0)
			return false;
		if (type == 2) {
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("wxapi_errcode", 0);
			handler.onResp(resp);
		} else {
			handler.onReq(new BaseReq(type));
		}
		return true;
	}
}

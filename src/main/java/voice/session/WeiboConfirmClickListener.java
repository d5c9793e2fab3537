/*
 * Dialog click handler passed to the confirm dialog of WeiboLoginHelper.checkNetworkOrPrompt. Any
 * click calls openLoginActivity, which starts the Login screen for a result.
 */
package voice.session;

import android.content.DialogInterface;

final class WeiboConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {
	final WeiboLoginHelper helper;

	WeiboConfirmClickListener(WeiboLoginHelper weibologinhelper) {
		super();
		helper = weibologinhelper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		helper.openLoginActivity();
	}
}

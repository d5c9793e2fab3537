/*
 * ProgressDialog whose message and cancelable flag are fixed at construction; showDialog and
 * hideDialog only show and dismiss it.
 */
package voice.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public final class LoadingDialog extends ProgressDialog {
	
	private String message;
	private boolean cancelable = true;

	public LoadingDialog(Context context,String message, boolean cancelable) {
		super(context);
		// A null or empty message falls back to a string resource.
		if (!TextUtils.isEmpty(message)) {
			this.message = message;
		} 
		else {
			this.message = context.getString(2131296292);
		}
		this.cancelable = cancelable;
        this.setCancelable(this.cancelable);
		this.setMessage(this.message);
	}

	public final void showDialog() {
		this.show();
	}

	public final void hideDialog() {
		this.dismiss();
	}
}

/*
 * Subscribes a CallStateListener, built around the handler given at construction, to call-state
 * changes and later unsubscribes it. startListening fetches the TelephonyManager and stores both
 * it and the listener. stopListening reuses those two fields with LISTEN_NONE, so it requires a
 * prior startListening on the same object.
 */
package voice.util;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import voice.global.AppLog;

public final class PhoneListenerController {
	private Context context;

	private Handler handler;

	private TelephonyManager telephonyManager;
	private CallStateListener phoneListener;

	public PhoneListenerController(Context paramContext, Handler paramHandler) {
		this.context = paramContext;
		this.handler = paramHandler;
	}

	public final void startListening() {
		this.telephonyManager = ((TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE));
		// A new listener each start overwrites the field; only the latest one can be removed.
		this.phoneListener = new CallStateListener(this.handler);
		this.telephonyManager.listen(this.phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	public final void stopListening() {
		AppLog.verbose("PhoneListenerController", "stop listener. ");
		// Passing the same listener instance with LISTEN_NONE stops its call-state callbacks.
		this.telephonyManager.listen(this.phoneListener,
				PhoneStateListener.LISTEN_NONE);
	}
}

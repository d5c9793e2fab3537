package voice.util;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Passes phone calls to the player's handler: 11 when a call rings, 14 when one is taken (both
 * pause), 12 when the phone is idle again after a call (resume). The idle state reported on
 * registration, with no call before it, sends nothing, so a paused player is not resumed.
 */
public final class CallStateListener extends PhoneStateListener {
	private final Handler handler;

	private boolean inCall = false;

	public CallStateListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			inCall = true;
			handler.sendEmptyMessage(11);
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			inCall = true;
			handler.sendEmptyMessage(14);
		} else if (state == TelephonyManager.CALL_STATE_IDLE && inCall) {
			inCall = false;
			handler.sendEmptyMessage(12);
		}
	}
}

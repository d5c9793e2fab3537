package voice.global;

import android.content.Context;

/**
 * Records one online-time event off the UI thread: mode 1 (onResume) starts a span, mode 0
 * (onPause) adds the span since the last start to the total that SessionTracker.submitDuration
 * reports.
 */
final class SessionTask extends Thread {
	private final Context context;
	private final int mode;

	SessionTask(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	public void run() {
		AppLog.verbose("Online", (mode == 1 ? "resume " : "pause ") + context.getClass().getName());
		if (mode == 1) {
			SessionTracker.getInstance().markStart();
		} else {
			SessionTracker.getInstance().accumulateDuration();
		}
	}
}

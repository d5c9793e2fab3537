/*
 * Dismiss callback for the record popup, set by ShowPopupListener. It drops the host's popupView
 * reference, and resumes the recording that the listener paused unless the recording has already
 * finished.
 */
package voice.activity;

import voice.view.OnPanelDismissListener;

final class PopupCallback implements OnPanelDismissListener {
	final ShowPopupListener listener;

	PopupCallback(ShowPopupListener argListener) {
		this.listener = argListener;
	}

	@Override
	public final void onDismiss() {
		listener.record.popupView = null;
		if (!listener.record.finished) {
			listener.record.resumeRecording();
		}
	}
}

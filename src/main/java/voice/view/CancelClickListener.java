/*
 * Click handler that calls cancel() on its RecordPopup, which stops playback and dismisses that
 * popup.
 */
package voice.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final RecordPopup popup;
	CancelClickListener(RecordPopup popup) {
		this.popup = popup;
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View v) {
		popup.cancel();
	}
}

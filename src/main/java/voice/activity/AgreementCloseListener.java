/*
 * Click handler that closes the Agreement activity by calling finish on it, whichever view was
 * clicked.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AgreementCloseListener implements OnClickListener {
	final Agreement agreement;

	AgreementCloseListener(final Agreement agreement) {
		this.agreement = agreement;
	}

	@Override
	public void onClick(final View v) {
		agreement.finish();
	}
}

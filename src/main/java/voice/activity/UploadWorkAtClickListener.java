/*
 * Sets the share target to AT, then starts picking a person to mention only when ensureShareReady
 * returns true.
 */
package voice.activity;

import android.view.View;

final class UploadWorkAtClickListener implements View.OnClickListener {

	final KTVUploadWork work;

	UploadWorkAtClickListener(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		work.shareTarget = ShareTarget.AT;
		if (work.ensureShareReady()) {
			work.startAtPerson();
		}
	}
}

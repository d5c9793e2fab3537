/*
 * Hides the soft keyboard and finishes the upload screen. The text typed so far is not saved here.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class UploadWorkCancelClickListener implements View.OnClickListener {

	final KTVUploadWork work;
	
	UploadWorkCancelClickListener(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void onClick(View v) {
		ToolUtil.hideKeyboard(work);
		work.finish();
	}
}

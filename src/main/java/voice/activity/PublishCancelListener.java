/*
 * Cancel button handler that hides the soft keyboard first and then finishes SimplePublish, with
 * no confirmation step.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

import voice.util.ToolUtil;

final class PublishCancelListener implements OnClickListener {
	final SimplePublish publish;

	PublishCancelListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onClick(final View v) {
		ToolUtil.hideKeyboard(publish);
		publish.finish();
	}

}

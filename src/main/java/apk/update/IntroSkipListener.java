package apk.update;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The skip button of the last introduction page: opens the main tabs.
 */
final class IntroSkipListener implements OnClickListener {
	final Introduce introduce;

	IntroSkipListener(final Introduce introduce) {
		this.introduce = introduce;
	}

	@Override
	public void onClick(final View v) {
		Introduce.openMainTab(introduce);
	}
}

/*
 * Opens the AtPerson screen from SimplePublish for a result, so the chosen person comes back to
 * SimplePublish tagged with request code 1.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class PublishAtPersonListener implements OnClickListener {
	final SimplePublish publish;

	PublishAtPersonListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onClick(final View v) {
		final Intent i = new Intent();
		i.setClass(publish, AtPerson.class);
		publish.startActivityForResult(i, 1);
	}

}

/*
 * Click listener that closes the simple browse activity by calling finish on its owner.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SimpleBrowseCloseListener implements OnClickListener
{
	final SimpleBrowse owner;

	SimpleBrowseCloseListener(SimpleBrowse owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}

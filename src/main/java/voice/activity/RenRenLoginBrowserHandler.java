/*
 * Handler that shows the RenRen login progress view on code 630, bringing it to the front, and
 * hides it on code 631; other codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 630 显示进度条，631 隐藏进度条
 */
final class RenRenLoginBrowserHandler extends Handler
{
	final RenRenLoginBrowser owner;

	RenRenLoginBrowserHandler(RenRenLoginBrowser owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message msg)
	{
		if (msg.what == 630)
		{
			owner.progressView.setVisibility(View.VISIBLE);
			owner.progressView.bringToFront();
		} else if (msg.what == 631)
		{
			owner.progressView.setVisibility(View.GONE);
		}
	}
}

/*
 * Click listener that closes the Myflowers activity by calling finish on the activity it was built
 * with.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 我的鲜花关闭按钮监听器
 */
final class MyflowersCloseListener implements OnClickListener
{
	final Myflowers owner;

	MyflowersCloseListener(Myflowers owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}

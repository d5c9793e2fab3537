/*
 * Click listener that hides the soft keyboard and then closes the person search activity.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;
import voice.util.ToolUtil;

/**
 * 取消按钮监听器
 */
final class SearchPersonCloseListener implements OnClickListener
{
	final SearchPerson owner;

	SearchPersonCloseListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		ToolUtil.hideKeyboard(owner);
		owner.finish();
	}
}

/*
 * Click listener that only calls allowLoadMore on the owning person search activity.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 刷新按钮监听器
 */
final class SearchPersonRefreshListener implements OnClickListener
{
	final SearchPerson owner;

	SearchPersonRefreshListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		owner.allowLoadMore();
	}
}

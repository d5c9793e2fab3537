/*
 * Focus listener that shows the suggestion list while the search box has focus and hides it once
 * focus leaves.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 搜索框监听器
 */
final class SearchPersonFocusListener implements OnFocusChangeListener
{
	final SearchPerson owner;

	SearchPersonFocusListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			owner.setSuggestVisible(true);
		} else
		{
			owner.setSuggestVisible(false);
		}
	}
}

/*
 * Click listener that only calls showKeyboard on the search activity; it does not start a search
 * itself.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 搜索按钮监听器
 */
final class SearchPersonSearchListener implements OnClickListener
{
	final SearchPerson owner;

	SearchPersonSearchListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void onClick(View v)
	{
		owner.showKeyboard();
	}
}

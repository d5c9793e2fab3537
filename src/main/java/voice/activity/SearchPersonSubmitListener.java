/*
 * Click listener that submits through the owner's submitSearch, the same call the editor's search
 * action makes.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 搜索按钮监听器
 */
final class SearchPersonSubmitListener implements OnClickListener
{
	final SearchPerson owner;

	SearchPersonSubmitListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.submitSearch();
	}
}

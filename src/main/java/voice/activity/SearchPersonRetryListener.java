/*
 * Finish listener that reruns the search with the current search input, trimmed of surrounding
 * spaces.
 */
package voice.activity;

import voice.view.OnFinishListener;

/**
 * 重试监听器
 */
final class SearchPersonRetryListener implements OnFinishListener
{
	final SearchPerson owner;

	SearchPersonRetryListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFinish()
	{
		owner.searchUsers(owner.searchInput.getText().toString().trim());
	}
}

/*
 * Item click listener for the suggestion list that searches for the tapped user's nickname: it
 * resets paging, puts the nickname in the search box, hides suggestions and runs the search.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import voice.entity.Singer;
import voice.session.UserSessionManager;

/**
 * 推荐点击监听器
 */
final class SearchPersonSuggestClickListener implements OnItemClickListener
{
	final SearchPerson owner;

	SearchPersonSuggestClickListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is skipped and later rows read the item one before them, so row 3 uses
		// adapter item 2.
		if (position > 0)
		{
			Singer item = (Singer) parent.getItemAtPosition(position - 1);
			// The logged-in user's own suggestion is ignored.
			if (!UserSessionManager.isLoggedIn() || item.userId != UserSessionManager.getUserId())
			{
				owner.resetPage();
				owner.searchInput.setText(item.nickname);
				owner.setSuggestVisible(false);
				owner.searchUsers(item.nickname.trim());
			}
		}
	}
}

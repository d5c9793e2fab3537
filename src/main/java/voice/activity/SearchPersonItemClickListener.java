/*
 * Item click listener that opens UserSpace for the tapped search result, passing the Singer under
 * the key "user".
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import voice.entity.Singer;
import voice.session.UserSessionManager;

/**
 * 点选用户监听器
 */
final class SearchPersonItemClickListener implements OnItemClickListener
{
	final SearchPerson owner;

	SearchPersonItemClickListener(SearchPerson owner)
	{
		this.owner = owner;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Singer user = (Singer) parent.getItemAtPosition(position);
		// Nothing opens for a null item or a user id of 0 or less.
		if (user != null)
		{
			if (user.userId > 0)
			{
				// A guest can open any user, while a logged-in user is not sent to their own entry
				// from here.
				if (!UserSessionManager.isLoggedIn() || user.userId != UserSessionManager.getUserId())
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					Intent intent = new Intent(owner, UserSpace.class);
					intent.putExtras(bundle);
					owner.startActivity(intent);
				}
			}
		}
	}
}

/*
 * Publish button listener for the comment screen. A user who is not logged in gets the confirm
 * dialog, while a logged-in user opens SimplePublish with the current work.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import voice.session.UserSessionManager;

final class WorkCommentOtherPublishListener implements View.OnClickListener
{
	final WorkCommentOther workCommentOther;

	WorkCommentOtherPublishListener(WorkCommentOther paramWorkCommentOther)
	{
		this.workCommentOther = paramWorkCommentOther;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (!UserSessionManager.isLoggedIn())
		{
			WorkCommentOther.showConfirmDialog(this.workCommentOther);
			return;
		}
		Bundle localBundle = new Bundle();

		// Only the work is sent. Unlike a tap on a comment, no nickname or commentid goes with it.
		localBundle.putSerializable("work", this.workCommentOther.work);
		Intent localIntent = new Intent(this.workCommentOther, SimplePublish.class);
		localIntent.putExtras(localBundle);
		this.workCommentOther.startActivity(localIntent);
	}
}

package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import voice.entity.Comment;
import voice.session.UserSessionManager;

/**
 * Tapping a comment opens SimplePublish with the tapped comment's author nickname and id, so the
 * reply is aimed at that comment.
 */
final class WorkCommentOtherItemClickListener implements AdapterView.OnItemClickListener
{
	final WorkCommentOther workCommentOther;

	WorkCommentOtherItemClickListener(WorkCommentOther paramWorkCommentOther)
	{
		this.workCommentOther = paramWorkCommentOther;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View view, int paramInt, long paramLong)
	{
		if (!UserSessionManager.isLoggedIn())
		{
			WorkCommentOther.showConfirmDialog(this.workCommentOther);
			return;
		}
		// Assumes every list item is a Comment; one without a user is answered with no name.
		Comment localComment = (Comment) paramAdapterView.getItemAtPosition(paramInt);
		Bundle localBundle = new Bundle();

		localBundle.putSerializable("work", this.workCommentOther.work);
		localBundle.putString("nickname", localComment.user == null ? "" : localComment.user.nickname);
		localBundle.putLong("commentid", localComment.commentId);
		Intent localIntent = new Intent(this.workCommentOther, SimplePublish.class);
		localIntent.putExtras(localBundle);
		this.workCommentOther.startActivity(localIntent);
	}
}

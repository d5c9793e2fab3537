/*
 * Click listener that closes the comment screen by finishing the WorkCommentOther activity it
 * holds.
 */
package voice.activity;

import android.view.View;

final class WorkCommentOtherCloseListener implements View.OnClickListener
{
	final WorkCommentOther workCommentOther;

	WorkCommentOtherCloseListener(WorkCommentOther paramWorkCommentOther)
	{
		this.workCommentOther = paramWorkCommentOther;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.workCommentOther.finish();
	}
}

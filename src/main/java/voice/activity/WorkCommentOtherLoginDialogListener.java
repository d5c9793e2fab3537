/*
 * Dialog button listener that opens the Login screen.
 */
package voice.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class WorkCommentOtherLoginDialogListener
  implements DialogInterface.OnClickListener
{
  final WorkCommentOther workCommentOther;

  WorkCommentOtherLoginDialogListener(WorkCommentOther paramWorkCommentOther)
{
	  this.workCommentOther = paramWorkCommentOther;
}

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(this.workCommentOther.currentActivity, Login.class);
    // The login result comes back to WorkCommentOther tagged with request code 8100, which tells
    // it apart from other results.
    this.workCommentOther.startActivityForResult(localIntent, 8100);
  }
}

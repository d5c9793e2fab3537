/*
 * Dialog button listener that only dismisses the dialog it was clicked in and leaves
 * WorkEditPhotos untouched.
 */
package voice.activity;

import android.content.DialogInterface;

final class WorkEditPhotosCancelListener
  implements DialogInterface.OnClickListener
{
  final WorkEditPhotos workEditPhotos;

  WorkEditPhotosCancelListener(WorkEditPhotos paramWorkEditPhotos)
{
	  this.workEditPhotos = paramWorkEditPhotos;
}

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}

package voice.activity;

import android.content.DialogInterface;

/**
 * The dialog's which index is passed unchanged as the position to delete.
 */
final class WorkEditPhotosDialogListener
  implements DialogInterface.OnClickListener
{
  final WorkEditPhotos workEditPhotos;

  WorkEditPhotosDialogListener(WorkEditPhotos paramWorkEditPhotos)
{
	  this.workEditPhotos = paramWorkEditPhotos;
}

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    WorkEditPhotos.deletePhoto(this.workEditPhotos, paramInt);
    paramDialogInterface.dismiss();
  }
}

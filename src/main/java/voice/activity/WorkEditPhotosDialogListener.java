package voice.activity;

import android.content.DialogInterface;

/**
 * The add-photo dialog of WorkEditPhotos: the row picked (0 the user's photos, 1 the gallery) is
 * passed unchanged to addPhoto.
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
    WorkEditPhotos.addPhoto(this.workEditPhotos, paramInt);
    paramDialogInterface.dismiss();
  }
}

/*
 * Button listener that logs the click and opens the large-photo view at position 0, the first
 * photo.
 */
package voice.activity;

import android.view.View;
import voice.global.AppLog;

final class WorkEditPhotosLargeButtonListener implements View.OnClickListener
{
  final WorkEditPhotos workEditPhotos;

  WorkEditPhotosLargeButtonListener(WorkEditPhotos paramWorkEditPhotos)
{
	  this.workEditPhotos = paramWorkEditPhotos;
}

  @Override
  public final void onClick(View paramView)
  {
    AppLog.debug(this.workEditPhotos.logTag, "largeButton OnClick.");
    WorkEditPhotos.showLargePhotos(this.workEditPhotos, 0);
  }
}

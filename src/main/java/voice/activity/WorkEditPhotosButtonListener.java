/*
 * Click listener that ends WorkEditPhotos through its finishWithResult method, whichever view was
 * clicked.
 */
package voice.activity;

import android.view.View;

final class WorkEditPhotosButtonListener implements View.OnClickListener
{
  final WorkEditPhotos workEditPhotos;

  WorkEditPhotosButtonListener(WorkEditPhotos paramWorkEditPhotos)
{
	  this.workEditPhotos = paramWorkEditPhotos;
}

  @Override
  public final void onClick(View paramView)
  {
    this.workEditPhotos.finishWithResult();
  }
}

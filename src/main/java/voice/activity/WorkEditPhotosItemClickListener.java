/*
 * Item click listener for the photo grid. The item whose text is "add" opens the add-photo dialog,
 * and any other item opens the large-photo view at the tapped position.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class WorkEditPhotosItemClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkEditPhotos workEditPhotos;

  WorkEditPhotosItemClickListener(WorkEditPhotos paramWorkEditPhotos)
{
	  this.workEditPhotos = paramWorkEditPhotos;
}

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Taps made before the adapter exists do nothing.
    if (this.workEditPhotos.photoAdapter != null)
    {
      String str = this.workEditPhotos.photoAdapter.getItem(paramInt).toString();
      if (str.equals("add"))
      {
        WorkEditPhotos.showAddPhotoDialog(this.workEditPhotos);
        return;
      }
      WorkEditPhotos.showLargePhotos(this.workEditPhotos, paramInt);
    }
  }
}

/*
 * Handles photo replies for WorkEditPhotos. Every reply first calls markLoading and hides the
 * loading layout. Then code 20028 finishes an upload, 20096 shows the photo list and 5010 redraws
 * the grid, while any other code is logged as an error.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.almefen.net.ApiHelper;
import java.util.ArrayList;
import voice.global.AppLog;

final class WorkEditPhotosHandler extends Handler
{
  final WorkEditPhotos workEditPhotos;

  WorkEditPhotosHandler(WorkEditPhotos paramWorkEditPhotos)
{
	  this.workEditPhotos = paramWorkEditPhotos;
}

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      int i = paramMessage.what;
      WorkEditPhotos.markLoading(this.workEditPhotos);
      this.workEditPhotos.loadingLayout.setVisibility(View.GONE);
      switch (i)
      {
      default:
        // A failed upload is ended and reported with a toast only while uploading is set.
        // Otherwise the code is just logged.
        if (this.workEditPhotos.uploading)
        {
          WorkEditPhotos.markUploadFinished(this.workEditPhotos);
          WorkEditPhotos.showToast(this.workEditPhotos, 2131296401);
        }
        AppLog.error(this.workEditPhotos.logTag, "mainHandler default -- " + ApiHelper.describeCode(this.workEditPhotos, i));
        return;
      case 20028:
        WorkEditPhotos.markUploadFinished(this.workEditPhotos);
        WorkEditPhotos.showToast(this.workEditPhotos, 2131296400);
        this.workEditPhotos.refreshPhotos();
        // renameImage receives obj as text through toString, and it runs last, after the toast and
        // the photo refresh.
        WorkEditPhotos.renameImage(this.workEditPhotos, paramMessage.obj.toString());
        return;
      case 20096:
        WorkEditPhotos.showPhotos(this.workEditPhotos, (ArrayList)paramMessage.obj);
        return;
      case 5010:
        this.workEditPhotos.photoAdapter.notifyDataSetChanged();
        return;
      }
    }
    catch (Exception localException)
    {
      AppLog.logException(localException);
    }
  }
}

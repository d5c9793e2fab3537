/*
 * Click listener that takes the photo at the gallery's current index and runs a GetPhotoCountTask
 * for its weibo and photo ids, with the reply sent to the gallery's handler.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;
import voice.session.UserSessionManager;

import com.almefen.net.task.GetPhotoCountTask;

/**
 * 举报相片监听器
 */
final class PhotoGalleryReportListener implements OnClickListener
{
	final PhotoGallery owner;

	PhotoGalleryReportListener(PhotoGallery owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// Without a login the click does nothing.
		if (UserSessionManager.isLoggedIn())
		{
			// The photo is kept in photoToDelete and the task in deleteTask on the gallery itself.
			owner.photoToDelete = owner.photos.get(owner.index);
			owner.deleteTask = new GetPhotoCountTask(owner.handler, String.valueOf(owner.photoToDelete.weiboId), String.valueOf(owner.photoToDelete.photoId));
			owner.deleteTask.execute();
		}
	}
}

/*
 * Click listener that takes the photo at the gallery's current index and runs a PhotoLikeTask for
 * its weibo and photo ids, with the reply sent to the gallery's handler.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;
import voice.session.UserSessionManager;

import com.almefen.net.task.PhotoLikeTask;

/**
 * 下载当前相片监听器
 */
final class PhotoGalleryDownloadListener implements OnClickListener
{
	final PhotoGallery owner;

	PhotoGalleryDownloadListener(PhotoGallery owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// Without a login the click does nothing.
		if (UserSessionManager.isLoggedIn())
		{
			// The photo is kept in currentPhoto and the task in headPhotoTask on the gallery
			// itself.
			owner.currentPhoto = owner.photos.get(owner.index);
			owner.headPhotoTask = new PhotoLikeTask(owner.handler, String.valueOf(owner.currentPhoto.weiboId), String.valueOf(owner.currentPhoto.photoId));
			owner.headPhotoTask.execute();
		}
	}
}

/*
 * Click listener that takes the photo at the gallery's current index and runs a GetPhotoStatusTask
 * for its weibo and photo ids, with the reply sent to the gallery's handler.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;
import voice.session.UserSessionManager;

import com.almefen.net.task.GetPhotoStatusTask;

/**
 * 为当前相片点赞按钮监听器
 */
final class PhotoGalleryLikeListener implements OnClickListener
{
	final PhotoGallery owner;

	PhotoGalleryLikeListener(PhotoGallery owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// Without a login the click does nothing.
		if (UserSessionManager.isLoggedIn())
		{
			// The photo is kept in currentPhoto and the task in uploadTask on the gallery itself.
			owner.currentPhoto = owner.photos.get(owner.index);
			owner.uploadTask = new GetPhotoStatusTask(owner.handler, String.valueOf(owner.currentPhoto.weiboId), String.valueOf(owner.currentPhoto.photoId));
			owner.uploadTask.execute();
		}
	}
}

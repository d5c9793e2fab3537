/*
 * Click listener that moves the gallery to the previous photo, wrapping below index 0 to the last
 * one, then refreshes the counter, head badge and photo.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 相片上一张监听器
 */
final class PhotoGalleryPrevListener implements OnClickListener
{
	final PhotoGallery owner;

	PhotoGalleryPrevListener(PhotoGallery owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// A one-photo gallery ignores the click, and so does a gallery that is still loading a
		// photo.
		if (owner.photos != null && owner.photos.size() == 1)
		{
			return;
		}
		if (!owner.loading)
		{
			owner.index--;
			if (owner.index < 0)
			{
				owner.index = owner.photos.size() - 1;
			}
			// With 5 photos at index 0, index wraps to 4 and the counter reads 5/5.
			owner.counterView.setText((owner.index + 1) + "/" + owner.photos.size());
			owner.updateHeadBadge();
			owner.loadCurrentPhoto();
		}
	}
}

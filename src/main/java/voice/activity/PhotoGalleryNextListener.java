/*
 * Click listener that moves the gallery to the next photo, wrapping past the last one to index 0,
 * then refreshes the counter, head badge and photo.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 相片下一张监听器
 */
final class PhotoGalleryNextListener implements OnClickListener
{
	final PhotoGallery owner;

	PhotoGalleryNextListener(PhotoGallery owner)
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
			owner.index++;
			if (owner.index >= owner.photos.size())
			{
				owner.index = 0;
			}
			// With 5 photos at index 4, index wraps to 0 and the counter reads 1/5.
			owner.counterView.setText((owner.index + 1) + "/" + owner.photos.size());
			owner.updateHeadBadge();
			owner.loadCurrentPhoto();
		}
	}
}

/*
 * Touch listener that turns a horizontal swipe on the gallery into a photo change: ACTION_DOWN
 * records the x position, ACTION_UP compares against it, and a move of more than 100 pixels steps
 * the index with wraparound, then refreshes counter, head badge and photo.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 相册滑动切换监听器
 */
final class PhotoGallerySwipeListener implements OnTouchListener
{
	private int upX;
	private int downX;
	final PhotoGallery owner;

	PhotoGallerySwipeListener(PhotoGallery owner)
	{
		this.owner = owner;
	}

	final public boolean onTouch(View v, MotionEvent event)
	{
		// A one-photo gallery consumes every touch without acting.
		if (owner.photos != null && owner.photos.size() == 1)
		{
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = (int) event.getX();
			// Returning true on ACTION_DOWN is what lets the view receive the matching ACTION_UP.
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			upX = (int) event.getX();
			// Moving right goes to the previous photo: down at 300 and up at 450 gives 150, so
			// index decreases. A move of 100 or less either way changes nothing, and a swipe
			// during loading is dropped.
			if (upX - downX > 100)
			{
				if (!owner.loading)
				{
					owner.index--;
					if (owner.index < 0)
					{
						owner.index = owner.photos.size() - 1;
					}
					owner.counterView.setText((owner.index + 1) + "/" + owner.photos.size());
					owner.updateHeadBadge();
					owner.loadCurrentPhoto();
				}
			} else if (downX - upX > 100)
			{
				if (!owner.loading)
				{
					owner.index++;
					if (owner.index >= owner.photos.size())
					{
						owner.index = 0;
					}
					owner.counterView.setText((owner.index + 1) + "/" + owner.photos.size());
					owner.updateHeadBadge();
					owner.loadCurrentPhoto();
				}
			}
			return true;
		} else
		{
			// Other actions such as ACTION_MOVE are not consumed.
			return false;
		}
	}

}

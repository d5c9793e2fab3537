/*
 * Click listener that closes the photo gallery activity by calling finish on the activity it was
 * built with.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 相片关闭按钮监听器
 */
final class PhotoGalleryCloseListener implements OnClickListener
{
	final PhotoGallery owner;

	PhotoGalleryCloseListener(PhotoGallery owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}

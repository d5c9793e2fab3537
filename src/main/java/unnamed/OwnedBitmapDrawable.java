/*
 * Wraps the bitmap of an existing BitmapDrawable and keeps only a weak link to the image load task
 * that produced it, so the drawable does not keep the task alive.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

final class OwnedBitmapDrawable extends BitmapDrawable
{
  private final WeakReference<ImageLoadTask> owner;

  public OwnedBitmapDrawable(Drawable drawable, ImageLoadTask task)
  {
    // The given drawable must be a BitmapDrawable, or the cast throws ClassCastException.
    super(((BitmapDrawable)drawable).getBitmap());
    this.owner = new WeakReference<ImageLoadTask>(task);
  }

  public final ImageLoadTask getOwner()
  {
    return this.owner.get();
  }
}

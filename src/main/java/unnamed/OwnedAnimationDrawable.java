/*
 * An animation drawable that can report the image load task it belongs to. getOwner gives null
 * when no owner is set or the weakly held task has been collected.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import java.lang.ref.WeakReference;

final class OwnedAnimationDrawable extends AnimationDrawable
{
  private WeakReference<ImageLoadTask> owner;

  public final ImageLoadTask getOwner()
  {
    return this.owner == null ? null : this.owner.get();
  }
}

// Host part for screens that switch pictures (ImageSwitcher, a ViewAnimator). On a device
// ImageSwitcher.setImageDrawable fills the child that ViewSwitcher.getNextView picks from the
// displayed child, then shows it. Robolectric's default shadow of ViewAnimator keeps the displayed
// child in a field of its own, so getNextView always picks child 1 while showNext alternates, and
// every other picture is put in the hidden child. This shadow, named in robolectric.properties for
// every test and the start runner, lets the platform's own ViewAnimator run instead.
package host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** The platform's ViewAnimator, unchanged. */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}

/*
 * Hook that BannerPagerAdapter calls with each instantiated page's image view and position.
 */
package voice.adapter;

import android.widget.ImageView;

public interface BannerImageCallback {
	public void bindImage(ImageView imageView, int position);
}

package voice.activity;

import android.widget.ImageView;
import voice.adapter.BannerImageCallback;
import voice.entity.KtvBannerInfo;

//实现bannerAdapter的BannerImageCallback接口类
final class ImageBinder implements BannerImageCallback {
	final /* synthetic */ KTVMain2 activity;

    ImageBinder(KTVMain2 argParent) {
        this.activity = argParent;
    }

	/**
	 * Binds a click handler to the banner at index; index must be within listBanner, and a null or
	 * empty list binds nothing.
	 */
	@Override
  public final void bindImage(ImageView image, int index) { 
      if (activity.listBanner != null && !activity.listBanner.isEmpty()) {
    	  KtvBannerInfo item = activity.listBanner.get(index);
          // Items that are null or have bannerGotoType 0 or below stay unclickable.
          if (item != null && item.bannerGotoType > 0) {
              image.setOnClickListener(new SongClickListener(this, item));
          }
      }
  }

}

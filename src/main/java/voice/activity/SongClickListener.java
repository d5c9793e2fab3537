package voice.activity;

import android.content.Intent;
import android.view.View;
import voice.entity.KtvBannerInfo;

/*点击bannerImage的点击事件类 */
final class SongClickListener implements View.OnClickListener {
	final /* synthetic */ ImageBinder binder;
	private final KtvBannerInfo item;

	SongClickListener(ImageBinder argParent,
			KtvBannerInfo argItem) {
		this.binder = argParent;
		this.item = argItem;
	}
	
	/**
	 * The banner item is fixed when the image is bound; setupBannerIntent fills the intent before
	 * it starts.
	 */
	@Override
  public final void onClick(View image) {
      Intent intent = new Intent();
      KTVMain2.setupBannerIntent(binder.activity, intent, this.item);
      binder.activity.startActivity(intent);
  }
}

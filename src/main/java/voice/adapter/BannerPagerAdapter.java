/*
 * Feeds a ViewPager with banner pages, inflating one view per banner entry in the constructor and
 * reusing that view by position. With no entries it switches to placeholder mode and shows a
 * single built-in entry. instantiateItem attaches the stored view, loads its image, then hands it
 * to the callback. Images come from a resource id in placeholder mode, otherwise from a cached
 * file named by the MD5 of the banner URL.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import voice.entity.KtvBannerInfo;
import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ToolUtil;

/**
 * 图片滑动 广告 适配器
 */
public final class BannerPagerAdapter extends PagerAdapter {
	private Context context;
	private List<KtvBannerInfo> items;
	private List<View> views;
	/**
	 * Fixed at construction; decides whether loadBannerImage reads resource ids or cached files.
	 */
	private boolean usingPlaceholder = false;
	
	private BannerImageCallback listener;

	public BannerPagerAdapter(Context context, List<KtvBannerInfo> items,
			BannerImageCallback l) {
		this.context = context;
		this.items = items;
		listener = l;

		// A null or empty list selects placeholder mode; an empty list that is passed in is
		// appended to, so the caller's list gains the placeholder entry.
		if (items == null || items.isEmpty()) {
			usingPlaceholder = true;
		}

		if (usingPlaceholder) {
			if (this.items == null) {
				this.items = new ArrayList<KtvBannerInfo>();
			}
			LayoutInflater layoutFlater = LayoutInflater.from(context) ;
			views = new ArrayList<View>();
			views.add(layoutFlater.inflate(R.layout.adview, null));
			this.items.add(new KtvBannerInfo("6", "热门影视歌曲"));
		} else {
			LayoutInflater layoutFlater = LayoutInflater.from(context) ;
			views = new ArrayList<View>();
			// One view per entry keeps views and items the same size and index, so entries added
			// to the list later have no view and views.get(position) would fail for them.
			for (int i = 0; i < items.size(); i++) {
				views.add(layoutFlater.inflate(R.layout.adview, null));
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the stored view but keeps it in views, so the same object is attached again
		// later.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		ImageView imageView = (ImageView) views.get(position).findViewById(
				R.id.img);

		loadBannerImage(imageView, position);
		
		// Called unconditionally, so listener must be non-null; it runs after the default load and
		// can replace the image.
		listener.bindImage(imageView, position);

		return views.get(position);
	}
	
	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Stored views are not recreated on a data change, so images are reloaded into each of
        // them directly.
        if (!views.isEmpty()) {
        	for (int i = 0 ; i < views.size() ; i++) {
        		ImageView imageView = (ImageView) views.get(i).findViewById(
        				R.id.img);
        		
        		loadBannerImage(imageView, i);
        	}
		}
    }
	
	private void loadBannerImage(ImageView imageView, int position) {
		try {
			if (usingPlaceholder) {
				int resId = items.get(position).imageResId;
				if (resId > 0)
					imageView.setImageResource(resId);
			} else {
				String bannerUrl = items.get(position).bannerPicUrl;
				if (bannerUrl != null && bannerUrl.length() > 0) {
					// The URL is hashed with ToolUtil.md5 and looked up under the cache's /banner/
					// folder; if that file is absent nothing is set and the view keeps its current
					// image.
					String filePath = FileUtil.getCachePath(context, "/banner/");
					String fileName = ToolUtil.md5(bannerUrl);
					if (fileName != null && fileName.length() > 0) {
						if ((new File(filePath + fileName)).exists()) {
							Bitmap bmp = FileUtil.decodeBitmap(filePath + fileName);
							if (bmp != null) {
								imageView.setImageBitmap(bmp);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			AppLog.error("AdViewPagerAdapter", "getView error--" + position
					+ (items == null ? "list == null" : (items.get(position) == null ?
							"list.get(position) == null" : items.get(position).toString())));
		}
	}
}

/*
 * Item-click handler that moves the banner pager to the tapped indicator position. Taps on the
 * current page do nothing, which avoids a redundant setCurrentItem call.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

/*实现indicatorView点击切换图片 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final KTVMain2 activity;

	GridItemClickListener(KTVMain2 activity) {
		this.activity = activity;
	}
	
	  @Override
	  public final void onItemClick(AdapterView<?> parent, View view,
	      int position, long id) {

	      if (position != activity.bannerPager.getCurrentItem()) {
	    	  activity.bannerPager.setCurrentItem(position);
	      }
	  }
}

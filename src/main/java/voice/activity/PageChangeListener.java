package voice.activity;

import android.support.v4.view.ViewPager;

/* 监听翻页 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final KTVMain2 activity;

	PageChangeListener(KTVMain2 activity) {
		this.activity = activity;
	}
	
	  /**
	   * Keeps the indicator in step with the pager, but only once padapter is set. Calling
	   * notifyDataSetChanged makes the new selection redraw.
	   */
	  @Override
		public final void onPageSelected(int position) {//跟随图片变化点
		  if (activity.padapter != null) {
			  activity.padapter.setSelectedPosition(position);
			  activity.padapter.notifyDataSetChanged();
		  }
	  }

		@Override
		public final void onPageScrollStateChanged(int state) {

		}

		@Override
		public final void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		
		}
}

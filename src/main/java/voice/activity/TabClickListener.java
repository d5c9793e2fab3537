package voice.activity;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
		final MySpace owner;

		int index = 0;

		/**
		 * @param space the space to set
		 * @param idx the page to switch to
		 */
		public TabClickListener(final MySpace space, final int idx) {
			this.owner = space;
			this.index = idx;
		}

		@Override
		public final void onClick(final View v) {
			// Only moves the pager; TabPageChangeListener updates icons and starts loads on page
			// change.
			owner.viewPager.setCurrentItem(index);
		}
	}

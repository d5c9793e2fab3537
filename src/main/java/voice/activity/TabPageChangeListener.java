/*
 * Keeps the four tab icons of a MySpace screen in step with its ViewPager and starts loading for
 * the selected page. Pages 0 to 3 load works, photos, favourites and achievements. currentPage
 * still holds the previous page until the end of onPageSelected, so each branch can turn off the
 * old icon before the value is overwritten.
 */
package voice.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class TabPageChangeListener implements OnPageChangeListener {
		final MySpace owner;

		/**
		 * @param space the space to set
		 */
		public TabPageChangeListener(final MySpace space) {
			this.owner = space;
		}

		@Override
		public final void onPageScrollStateChanged(final int arg0) {

		}

		@Override
		public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {

		}

		@Override
		public final void onPageSelected(final int arg0) {
			// Example: moving from page 2 to page 0 selects workTabIcon, clears favTabIcon,
			// requests the works list and then sets currentPage to 0.
			switch (arg0) {
			case 0:
				owner.workTabIcon.setSelected(true);
				if (owner.currentPage == 1) {
					owner.photoTabIcon.setSelected(false);
				} else if (owner.currentPage == 2) {
					owner.favTabIcon.setSelected(false);
				} else if (owner.currentPage == 3) {
					owner.achievementTabIcon.setSelected(false);
				}
				MySpace.requestWorkList(owner, true, true);
				break;
			case 1:
				owner.photoTabIcon.setSelected(true);
				if (owner.currentPage == 0) {
					owner.workTabIcon.setSelected(false);
				} else if (owner.currentPage == 2) {
					owner.favTabIcon.setSelected(false);
				} else if (owner.currentPage == 3) {
					owner.achievementTabIcon.setSelected(false);
				}
				MySpace.loadPhotoList(owner, true, true);
				break;
			case 2:
				owner.favTabIcon.setSelected(true);
				if (owner.currentPage == 0) {
					owner.workTabIcon.setSelected(false);
				} else if (owner.currentPage == 1) {
					owner.photoTabIcon.setSelected(false);
				} else if (owner.currentPage == 3) {
					owner.achievementTabIcon.setSelected(false);
				}
				MySpace.loadFavList(owner, true, true);
				break;
			case 3:
				owner.achievementTabIcon.setSelected(true);
				if (owner.currentPage == 0) {
					owner.workTabIcon.setSelected(false);
				} else if (owner.currentPage == 1) {
					owner.photoTabIcon.setSelected(false);
				} else if (owner.currentPage == 2) {
					owner.favTabIcon.setSelected(false);
				}
				// The achievement page calls showLevelInfo before loadAchievementHeader, while
				// each other page makes a single load call.
				MySpace.showLevelInfo(owner);
				MySpace.loadAchievementHeader(owner);
				break;
			default:
				break;
			}
			// This is updated last, after the branches have read the old page.
			owner.currentPage = arg0;
		}
	}

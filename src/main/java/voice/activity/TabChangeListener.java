/*
 * Clears the action button's selected state whenever the new tab's id does not end with TabSing.
 */
package voice.activity;

import android.widget.TabHost.OnTabChangeListener;

final class TabChangeListener implements OnTabChangeListener {
	final Tab tab;

	TabChangeListener(final Tab tab) {
		this.tab = tab;
	}

	@Override
	public void onTabChanged(final String tabId) {
		if (!tabId.endsWith("TabSing")) {
			tab.actionButton.setSelected(false);
		}
	}

}

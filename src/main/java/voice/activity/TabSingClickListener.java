/*
 * Switches the Tab host to the TabSing tab and marks the action button selected; TabChangeListener
 * clears that mark when another tab is chosen.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class TabSingClickListener implements OnClickListener {
	final Tab tab;

	TabSingClickListener(final Tab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(final View v) {
		tab.tabHost.setCurrentTabByTag("TabSing");
		tab.actionButton.setSelected(true);
	}
}

/*
 * Click listener that finishes the MyCoinActivity it holds, closing the coin screen.
 */
package voice.activity;

import android.view.View;

final class MyCoinCloseListener implements android.view.View.OnClickListener {

	final MyCoinActivity coinActivity;

	MyCoinCloseListener(MyCoinActivity coinActivity0) {
		super();
		coinActivity = coinActivity0;
	}
	
	public final void onClick(View v) {
		coinActivity.finish();
	}
}

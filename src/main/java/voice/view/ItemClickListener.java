/*
 * Grid item handler that forwards a clicked position to the SeekListener and then dismisses the
 * dialog.
 */
package voice.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SeekListener listener;
	private final Dialog dialog;

	ItemClickListener(SeekListener listener,Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Negative positions are ignored and leave the dialog open.
		if (position >= 0) {
			this.listener.onSeek(position);
			this.dialog.dismiss();
		}
	}
}

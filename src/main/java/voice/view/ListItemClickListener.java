/*
 * List item handler that reports the clicked position to the SeekListener, dismisses the dialog
 * and then returns focus to the list view.
 */
package voice.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final String filter = null;
	private final SeekListener listener;
	private final Dialog dialog;
	private final ListView listView;

	ListItemClickListener(SeekListener listener,Dialog dialog,ListView listView) {
		this.listener = listener;
		this.dialog = dialog;
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.filter != null && !this.filter.equals("") && -1 + position >= 0) {
			this.listener.onSeek(position - 1);
			this.dialog.dismiss();
			this.listView.requestFocus();
		}
		else {
			// The position goes through unchanged, so the first row reports 0 and the dialog
			// closes on any click.
			listener.onSeek(position);
			dialog.dismiss();
			
			listView.requestFocus();
		}
	}
}

/*
 * Handles taps on a record's upload button and branches on the record's uploadState at click time.
 * At state 0 or below, it opens KTVUploadWork with the record id if isTimeEnough is set, and
 * otherwise shows a short toast. Above state 1, it asks for confirmation through DialogUtils and
 * hands the answer to ServiceDialogListener; state 1 does nothing.
 */
package voice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.almefen.net.DialogUtils;

import voice.activity.KTVUploadWork;
import voice.entity.Record;

/**
 * RecordClickListener
 */
final class RecordClickListener implements android.view.View.OnClickListener {
	final RecordAdapter adapter;
	private int position;

	/**
	 * 构造器
	 * 
	 * @param r
	 * @param position
	 */
	RecordClickListener(RecordAdapter r, int position) {
		adapter = r;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The record is read from the adapter's current list, so a list swapped in by setRecords
		// is used.
		Record record = adapter.records.get(position);
		if (record.uploadState <= 0) {
			if (record.isTimeEnough) {
				Intent intent = new Intent(adapter.context, KTVUploadWork.class);
				intent.putExtra("recordid", record.recordId);
				adapter.context.startActivity(intent);
			} else {
				String message = adapter.context.getString(2131296527);
				Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
			}
		} else if (record.uploadState > 1) {
			// confirm dialog, shown on the parent activity when useParent is set
			Activity activity = (Activity) adapter.context;
			if (adapter.useParent) {
				// With useParent set, the dialog goes on the parent activity; the context must be
				// an Activity for the cast above.
				activity = activity.getParent();
			}
			DialogUtils.showConfirmDialog(activity, "", activity.getString(2131296535), new ServiceDialogListener(adapter, position));
		}
	}
}

/*
 * Handles the confirm dialog's answer: if the record at the stored position still has an
 * uploadState above 1, it starts WorkService with action code 90013. The state is checked again
 * here because it is read at answer time, not when the dialog opened.
 */
package voice.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.almefen.service.WorkService;


/**
 * ServiceDialogListener
 */
final class ServiceDialogListener implements android.content.DialogInterface.OnClickListener {
	final RecordAdapter adapter;
	private final int position;

	/**
	 * 构造器
	 * 
	 * @param adapter
	 * @param position
	 */
	ServiceDialogListener(RecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (adapter.records.get(position).uploadState > 1) {
			Intent intent = new Intent(adapter.context, WorkService.class);
			intent.putExtra("action", 90013);
			adapter.context.startService(intent);
		}
	}
}

/*
 * Lists the recordings held by RecordManager and keeps the list current. initViews builds the
 * adapter when external storage is mounted, or else shows a no-card message and clears
 * sdcardAvailable. onResume either retries initViews once a card appears or reloads the records
 * into the existing adapter. onCreate also starts a KTVLocalRecordLoadThread and registers a
 * receiver for the work service notification action, which onDestroy unregisters.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.audio.RecordManager;
import voice.adapter.RecordAdapter;
import voice.entity.Record;
import voice.global.AppLog;
import voice.util.ToolUtil;

/** 本地录音列表页 */
public class KTVLocalRecord extends BaseActivity {
	private TextView emptyView;
	private ListView listView;
	private KTVLocalRecordNoticeReceiver workReceiver;
	RecordAdapter adapter;
	private boolean sdcardAvailable = true;
	ArrayList<Record> records;
	private boolean pendingRefresh = false;
	Handler handler = new KTVLocalRecordHandler(this);

	private void initViews() {
		listView = (ListView) findViewById(R.id.record_list);
		emptyView = (TextView) findViewById(R.id.empty_view);
		// Without a card, adapter stays null; onResume relies on sdcardAvailable being false so it
		// never touches it.
		if (!ToolUtil.isExternalStorageMounted()) {
			sdcardAvailable = false;
			emptyView.setText(2131296310);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			records = RecordManager.getInstance().getAllRecords();
			adapter = new RecordAdapter(this, records);
			adapter.useParent = true;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new KTVLocalRecordItemClickListener(this));
			listView.setOnItemLongClickListener(new KTVLocalRecordItemLongClickListener(this));
			updateEmptyView();
		}
	}

	final void updateEmptyView() {
		// A null or empty list shows the empty view; INVISIBLE keeps its layout space.
		if (records != null && records.size() > 0) {
			emptyView.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903055);
		initViews();
		try {
			KTVLocalRecordLoadThread thread = new KTVLocalRecordLoadThread(this);
			thread.start();
		} catch (Exception e) {
			AppLog.logException(e);
		}
		// The null check keeps a single registration, matching the single unregister in onDestroy.
		if (workReceiver == null) {
			IntentFilter filter = new IntentFilter(
					"zalveren.sina.voice.WorkServiceNotification");
			workReceiver = new KTVLocalRecordNoticeReceiver(this, (byte) 0);
			registerReceiver(workReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (workReceiver != null) {
			unregisterReceiver(workReceiver);
			workReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without calling super, so the activity's default back handling is
			// skipped and the key is reported as unhandled.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!sdcardAvailable) {
			if (ToolUtil.isExternalStorageMounted()) {
				sdcardAvailable = true;
				initViews();
			}
		} else {
			// A fresh list is fetched each time and handed to the adapter, so recordings added
			// while away appear on return.
			records = RecordManager.getInstance().getAllRecords();
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
			updateEmptyView();
		}
	}
}

/*
 * Shows local songs found by scanning external storage, either the whole storage root or a fixed
 * song folder under it, as chosen by two radio buttons. switchSource sets useRootStorage and calls
 * scanDirectory, which resolves or creates the folder, cancels a running LocalSongScanTask and
 * starts a new one that reports to handler. showSongList then fills the list or shows a status
 * text. The static scanning flag stops onResume from starting another scan while one is in
 * progress, and both registered receivers are released in onDestroy.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.LocalSongScanTask;

import java.io.File;
import java.util.ArrayList;

import voice.adapter.SongListAdapter;
import voice.entity.Song;
import voice.global.AppLog;
import voice.util.ToolUtil;

/** 本地歌曲页 */
public class KTVLocalList extends BaseActivity {
	RelativeLayout emptyLayout;
	private TextView statusText;
	ListView listView;
	SongListAdapter adapter;
	private String currentPath;
	private RadioButton radioRootDir;
	private RadioButton radioSongDir;
	private LocalSongScanTask scanTask;
	/**
	 * When true, the scan covers the whole storage root instead of the song folder; it also picks
	 * which empty-result status showSongList shows.
	 */
	boolean useRootStorage = false;
	KTVLocalListScanReceiver mediaScanReceiver;
	private BroadcastReceiver sdcardStateReceiver;
	boolean sdcardAvailable = true;
	/**
	 * Raised only for the span of switchSource, which covers the setChecked calls that fire
	 * checkedChangeListener.
	 */
	boolean switchingSource = false;
	private String storageRoot;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new KTVLocalListCheckListener(
			this);

	void switchSource(int id) {
		switchingSource = true;
		switch (id) {
		case R.id.local_list_btn_list_root:
			radioRootDir.setChecked(true);
			radioSongDir.setChecked(false);
			useRootStorage = true;
			break;
		case R.id.local_list_btn_list_song:
			radioRootDir.setChecked(false);
			radioSongDir.setChecked(true);
			useRootStorage = false;
			break;
		}
		// Set before the scan starts; showSongList clears it, as does scanDirectory when no usable
		// folder is found.
		scanning = true;
		// The song folder is always passed: in root mode scanDirectory still uses it to check the
		// card and create the folder, but scans storageRoot.
		scanDirectory("/SinaVoice/localsong");
		switchingSource = false;
	}

	/**
	 * 显示扫描结果，没有歌曲时显示提示
	 */
	void showSongList(ArrayList<Song> songList) {
		// A null or empty result shows status 5 after a root scan and status 4 after a folder
		// scan.
		if (songList != null && songList.size() > 0) {
			setListVisible(false);
			// A fresh adapter is built for each result, so the list shows only the latest scan.
			adapter = new SongListAdapter(this, handler, songList);
			adapter.setAllLocal();
			listView.setAdapter(adapter);
		} else if (useRootStorage) {
			showStatus(5);
		} else {
			showStatus(4);
		}
		// Cleared on every path so that onResume may scan again.
		scanning = false;
	}

	/**
	 * Only codes 3 to 6 set text; any other code keeps the current text but still hides the list.
	 */
	final void showStatus(int status) {
		switch (status) {
		case 3:
			statusText.setText(getString(2131296309));
			break;
		case 4:
			statusText.setText(getString(2131296553));
			break;
		case 5:
			statusText.setText(getString(2131296554));
			break;
		case 6:
			statusText.setText(getString(2131296556));
			break;
		}
		setListVisible(true);
	}

	void unregisterScanReceiver() {
		if (mediaScanReceiver != null) {
			unregisterReceiver(mediaScanReceiver);
			// Nulling the field lets this run from both the failure path and onDestroy without
			// unregistering the same receiver twice.
			mediaScanReceiver = null;
		}
	}

	/**
	 * 监听媒体扫描广播，并请求系统重新扫描sd卡
	 */
	void startMediaScan() {
		try {
			IntentFilter filter = new IntentFilter(
					Intent.ACTION_MEDIA_SCANNER_STARTED);
			filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			// The scanner broadcasts carry a file: URI, so the filter must name that scheme for
			// them to match.
			filter.addDataScheme("file");
			if (mediaScanReceiver == null) {
				mediaScanReceiver = new KTVLocalListScanReceiver(this, (byte) 0);
			}
			registerReceiver(mediaScanReceiver, filter);
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
		} catch (Exception e) {
			// A failure to register or broadcast is logged, the receiver is released, and the page
			// goes on without the rescan.
			AppLog.logException(e);
			scanning = false;
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that was never
				// registered, as when registerReceiver itself failed, so the field is cleared by
				// hand.
				unregisterScanReceiver();
			} catch (IllegalArgumentException notRegistered) {
				AppLog.logException(notRegistered);
				mediaScanReceiver = null;
			}
		}
	}

	Handler handler = new KTVLocalListHandler(this);

	/**
	 * Static, so the flag is shared by all instances and outlives this activity.
	 */
	public static boolean scanning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903054);
		TextView centerText = (TextView) findViewById(R.id.app_log);
		centerText.setText(this.getText(2131296552));
		Button rightBtn = (Button) findViewById(R.id.right_button);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new KTVLocalListCloseListener(this));
		listView = (ListView) findViewById(R.id.list);
		statusText = (TextView) findViewById(R.id.empty_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		radioRootDir = (RadioButton) findViewById(R.id.local_list_btn_list_root);
		radioSongDir = (RadioButton) findViewById(R.id.local_list_btn_list_song);
		radioRootDir.setOnCheckedChangeListener(checkedChangeListener);
		radioSongDir.setOnCheckedChangeListener(checkedChangeListener);
		// With no card mounted the status text is shown and no initial scan runs.
		if (!ToolUtil.isExternalStorageMounted()) {
			sdcardAvailable = false;
			showStatus(3);
		}
		listView.setOnItemClickListener(new KTVLocalListItemClickListener(this));
		listView.setOnItemLongClickListener(new KTVLocalListItemLongClickListener(
				this));
		/*
		 * 监听sdcard广播
		 */
		AppLog.debug(logTag, "registerSDcardReceiver . mSDcardStateReceiver:"
				+ sdcardStateReceiver);
		IntentFilter sdcardfilter = new IntentFilter();
		sdcardfilter.addAction(Intent.ACTION_MEDIA_SHARED);
		sdcardfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		sdcardfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		sdcardfilter.addAction(Intent.ACTION_MEDIA_CHECKING);
		sdcardfilter.addAction(Intent.ACTION_MEDIA_EJECT);
		sdcardfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		sdcardfilter.addDataScheme("file");
		sdcardStateReceiver = new KTVLocalListMediaReceiver(this);
		this.registerReceiver(sdcardStateReceiver, sdcardfilter);
		// The first scan covers the storage root.
		if (sdcardAvailable)
			switchSource(R.id.local_list_btn_list_root);
	}

	/**
	 * 更新扫描目录
	 * 
	 * @param path
	 *            扫描目录
	 */
	void scanDirectory(String path) {
		String tempPath = null;
		// 判断是否有SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			storageRoot = Environment.getExternalStorageDirectory().toString();
			File songFolder = new File(storageRoot + path);
			// 判断文件目录是否存在，不存在则用mkdirs创建
			if ((!songFolder.exists() || !songFolder.isDirectory())
					&& !songFolder.mkdirs()) {
				tempPath = null;
			} else {
				tempPath = storageRoot + path;
			}
		}
		currentPath = tempPath;
		// A null path means no mounted card or an unusable folder; both show status 3 and clear
		// scanning.
		if (TextUtils.isEmpty(currentPath)) {
			// no sdcard
			sdcardAvailable = false;
			showStatus(3);
			scanning = false;
		} else {
			// At most one task is kept: a running one is cancelled with interruption before its
			// replacement starts.
			if (scanTask != null) {
				if (scanTask.getStatus() == AsyncTask.Status.RUNNING) {
					scanTask.cancel(true);
				}
			}
			// Root mode scans, e.g., /mnt/sdcard, while folder mode scans
			// /mnt/sdcard/SinaVoice/localsong.
			if (useRootStorage) {
				scanTask = new LocalSongScanTask(this, handler, storageRoot);
			} else {
				scanTask = new LocalSongScanTask(this, handler, currentPath);
			}
			scanTask.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescans only when idle; useRootStorage keeps the source last chosen.
		if (!scanning) {
			KTVLocalListScanThread scanThread = new KTVLocalListScanThread(
					this);
			scanThread.start();
			scanDirectory("/SinaVoice/localsong");
		}
	}

	/**
	 * 设置列表是否显示
	 * 
	 * @param visible
	 *            为true时隐藏列表并显示提示文字
	 */
	private void setListVisible(Boolean visible) {
		if (visible) {
			listView.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug(logTag, "unregisterSDcardReceiver . mSDcardStateReceiver:"
				+ sdcardStateReceiver);
		if (sdcardStateReceiver != null) {
			this.unregisterReceiver(sdcardStateReceiver);
			sdcardStateReceiver = null;
		}
		unregisterScanReceiver();
	}
}

/*
 * Lists the local songs held by SongCache and refreshes them on resume. initViews shows a no-card
 * message when storage is not mounted, and onResume retries it once a card appears. With a card,
 * onResume and onPause post message codes 20061 and 20063 to KTVLocalSongHandler. startRefresh and
 * stopRefresh run a KTVLocalSongPrefetchTask on a daemon timer.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import com.almefen.audio.SongCache;
import voice.adapter.SongListAdapter;
import voice.entity.Song;
import voice.util.ToolUtil;

/** 已下载页 */
public class KTVLocalSong extends BaseActivity {
	private TextView emptyView;
	private ListView listView;
	SongListAdapter adapter;
	ArrayList<Song> songs;
	private boolean sdcardAvailable = true;
	/**
	 * Both fields are non-null only between startRefresh and the next stopRefresh.
	 */
	Timer refreshTimer = null;
	TimerTask refreshTask = null;
	Handler handler = new KTVLocalSongHandler(this);

	private void initViews() {
		listView = (ListView) findViewById(R.id.song_list);
		emptyView = (TextView) findViewById(R.id.empty_view);
		if (!ToolUtil.isExternalStorageMounted()) {
			sdcardAvailable = false;
			emptyView.setText("检测到您的手机没有安装sd卡，请安装sd卡后重试");
			emptyView.setVisibility(View.VISIBLE);
		} else {
			songs = SongCache.getInstance().getLocalSongs();
			adapter = new SongListAdapter(this, handler, songs);
			adapter.useParentActivity = true;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new KTVLocalSongItemClickListener(this));
			listView.setOnItemLongClickListener(new KTVLocalSongItemLongClickListener(this));
			updateEmptyView();
		}
	}

	/**
	 * 启动定时刷新，先停止之前的定时器
	 */
	void startRefresh() {
		// Stopping first keeps at most one timer running, so repeated calls do not stack tasks.
		stopRefresh();
		refreshTask = new KTVLocalSongPrefetchTask(this);
		// The true flag makes the timer thread a daemon; the task first runs after 50 ms, then 600
		// ms after each previous run.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(refreshTask, 50L, 600L);
	}

	final void stopRefresh() {
		if (refreshTimer != null) {
			// Both timer and task are cancelled and nulled, so this can be called any number of
			// times, including before any start.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	final void updateEmptyView() {
		if (songs != null && songs.size() > 0) {
			emptyView.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903056);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the activity's default back handling is skipped
		// and the key is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skipped without a card, since no adapter exists then.
		if (sdcardAvailable) {
			// message code handled by KTVLocalSongHandler
			Message msg = handler.obtainMessage();
			msg.what = 20063;
			handler.sendMessage(msg);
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
			// message code handled by KTVLocalSongHandler
			Message msg = handler.obtainMessage();
			msg.what = 20061;
			handler.sendMessage(msg);
			// The list is fetched again and handed to the adapter, so songs added while the page
			// was away show up.
			songs = SongCache.getInstance().getLocalSongs();
			adapter.setSongs(songs);
			adapter.notifyDataSetChanged();
		}
	}
}

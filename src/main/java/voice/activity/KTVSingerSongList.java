/*
 * Lists one artist's songs. onCreate starts an ArtistSongTask that reports to handler, and
 * showSongs fills the adapter from a two-part result, putting a blank Song between the parts.
 * startRefresh and cancelRefresh manage one daemon Timer that runs SingerSongFillTask, and
 * startRefresh always cancels the previous timer first. onResume and onPause send 20061 and 20063
 * to the same handler.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.list.task.ArtistSongTask;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import voice.adapter.SongListAdapter;
import voice.entity.Artist;
import voice.entity.Song;
import voice.global.AppLog;
import voice.session.UserSessionManager;

/**
 * 歌手对应的歌曲列表
 */
public class KTVSingerSongList extends BaseActivity {

	private Artist listInfo;

	private ListView songList;

	RelativeLayout loadingLayout;
	private TextView emptyText;

	/**
	 * Starts at 1.
	 */
	private int page;

	ArrayList<Song> songs;

	SongListAdapter songAdapter;

	Handler handler;

	Timer refreshTimer;

	TimerTask refreshTask;

	public KTVSingerSongList() {
		this.page = 1;
		this.songs = new ArrayList<Song>();
		this.handler = new SingerSongListHandler(this);
		this.refreshTimer = null;
		this.refreshTask = null;
	}

	/**
	 * Cancels both the timer and its task and clears the references, so it can be called when
	 * nothing is running.
	 */
	final void cancelRefresh() {
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
		if (this.refreshTask != null) {
			this.refreshTask.cancel();
			this.refreshTask = null;
		}
	}

	static void startRefresh(KTVSingerSongList list) {
		list.cancelRefresh();
		list.refreshTask = new SingerSongFillTask(list);
		list.refreshTimer = new Timer(true);
		// The daemon timer first fires after 50 ms and then every 600 ms until cancelRefresh runs.
		list.refreshTimer.schedule(list.refreshTask, 50L, 600L);
	}

	static void showSongs(KTVSingerSongList list, ArrayList result) {
		// The result must hold two lists of songs, at index 0 and index 1.
		ArrayList firstList = (ArrayList) result.get(0);
		ArrayList secondList = (ArrayList) result.get(1);
		AppLog.verbose(list.logTag, "list1.size() : " + firstList.size() + ", list2.size() : " + secondList.size()
		        + ", songAdapter---" + list.songAdapter);
		list.songs.clear();
		list.songs.addAll(firstList);
		if (secondList.size() > 0) {
			// 空条目作为两部分之间的分隔
			Song separator = new Song();
			list.songs.add(separator);
			// The separator's index equals the size of the first list. Example: 5 songs in the
			// first part put the separator at position 5.
			list.songAdapter.showProgressAt(firstList.size());
			list.songs.addAll(secondList);
		}
		list.songAdapter.setSongs(list.songs);
		list.songAdapter.notifyDataSetChanged();
		list.loadingLayout.setVisibility(View.GONE);
		// An empty result hides the list and shows the empty-text view instead.
		if (list.songs.size() <= 0) {
			list.showEmpty();
		}
	}

	final void showEmpty() {
		// The empty-text view is looked up only the first time it is needed.
		if (this.emptyText == null)
			this.emptyText = (TextView) findViewById(R.id.tv_empty);
		this.songList.setVisibility(View.GONE);
		this.emptyText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			this.listInfo = (Artist) localBundle.getSerializable("content");
		}

		setContentView(2130903046);
		TextView titleView = (TextView) findViewById(R.id.tv_title);

		if ((this.listInfo != null) && (this.listInfo.name != null) && (this.listInfo.name.length() > 0)) {
			titleView.setText(this.listInfo.name);
		}

		Button localButton = (Button) findViewById(R.id.btn_back);
		localButton.setVisibility(View.VISIBLE);
		localButton.setOnClickListener(new SingerSongListBackListener(this));
		this.songList = ((ListView) findViewById(R.id.lv_list));
		this.loadingLayout = ((RelativeLayout) findViewById(R.id.rl_load));
		this.loadingLayout.setVisibility(View.VISIBLE);
		// Songs are fetched only for an artist with a positive id; without one, the loading layout
		// stays visible.
		if ((this.listInfo != null) && (this.listInfo.artistId > 0L))
			new ArtistSongTask(this.handler, UserSessionManager.getUserIdString(), this.listInfo.artistId).execute(new Void[0]);
		this.songAdapter = new SongListAdapter(this, this.handler, this.songs);
		this.songAdapter.useParentActivity = false;
		this.songList.setAdapter(this.songAdapter);
		this.songList.setOnItemClickListener(new SingerSongItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.handler.sendEmptyMessage(20063);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.handler.sendEmptyMessage(20061);
	}
}

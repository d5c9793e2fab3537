/*
 * Shows the songs of one topic or ranking passed in the intent extras, loaded by TopicListTask or
 * RankingListTask2 depending on the isTopic flag. Results reach showSongs, which appends them to
 * the items list that backs the SongListAdapter and then updates the empty tip. A daemon timer can
 * run a KTVListPrefetchTask repeatedly. The activity also posts messages to its handler on pause
 * and on resume.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.almefen.list.task.RankingListTask2;
import com.almefen.list.task.TopicListTask;
import voice.adapter.SongListAdapter;
import voice.entity.Song;
import voice.entity.TopicInfo;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public class KTVList extends BaseActivity {
	private TopicInfo topic;
	ListView listView;
	SongListAdapter adapter;
	private TextView emptyText;
	RelativeLayout emptyLayout;
	/**
	 * This is the backing list shared with the adapter, and showSongs only ever adds to it.
	 */
	List<Song> items = new ArrayList<Song>();
	private int page = 1;
	private boolean isTopic = true;
	boolean loading = false;

	Handler handler = new KTVListHandler(this);

	static void showSongs(KTVList list, ArrayList result) {
		list.loading = false;
		// The result must hold two lists: the first at index 0 and the second at index 1.
		ArrayList firstPart = (ArrayList) result.get(0);
		ArrayList secondPart = (ArrayList) result.get(1);
		AppLog.verbose(list.logTag, "list1.size() : " + firstPart.size() + ", list2.size() : " + secondPart.size());
		list.items.addAll(firstPart);
		if (list.adapter == null) {
			list.adapter = new SongListAdapter(list, list.handler, list.items);
			list.adapter.useParentActivity = false;
			list.listView.setAdapter(list.adapter);
		}
		if (secondPart.size() > 0) {
			// 空条目作为两部分之间的分隔
			Song separator = new Song();
			list.items.add(separator);
			list.adapter.showProgressAt(firstPart.size());
			list.items.addAll(secondPart);
		}
		list.adapter.setSongs(list.items);
		list.adapter.notifyDataSetChanged();
		list.updateEmptyTip();
	}

	static void startTimer(KTVList list) {
		// Any earlier timer is cancelled first, so only one prefetch schedule runs. The new one
		// first fires after 50 ms and then every 600 ms on a daemon thread.
		list.cancelTimers();
		list.timerTask = new KTVListPrefetchTask(list);
		list.timer = new Timer(true);
		list.timer.schedule(list.timerTask, 50L, 600L);
	}

	static void clearLoading(KTVList list) {
		list.loading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			topic = (TopicInfo) extras.getSerializable("content");
			isTopic = extras.getBoolean("isTopic", true);
		}
		setContentView(R.layout.song_ranking_layout);

		TextView titleText = (TextView) findViewById(R.id.bar_title);
		if (topic != null && topic.topicTitle != null
				&& topic.topicTitle.length() > 0) {
			titleText.setText(topic.topicTitle);
		}
		Button actionButton = (Button) findViewById(R.id.bar_button);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new KTVListCloseListener(this));
		listView = (ListView) findViewById(R.id.song_ranking);
		emptyLayout = (RelativeLayout) findViewById(R.id.ranking_tip_layout);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText = (TextView) findViewById(R.id.ranking_tip_text);

		// With no topic, or with a topicId of 0 or less, nothing is requested and loading stays
		// false.
		if (topic != null && topic.topicId > 0) {
			if (isTopic) {
				new TopicListTask(handler, UserSessionManager.getUserIdString(),
						String.valueOf(topic.topicId)).execute();
			} else {
				new RankingListTask2(handler, UserSessionManager.getUserIdString(),
						String.valueOf(topic.topicId)).execute();
			}
			loading = true;
		}

		adapter = new SongListAdapter(this, handler, items);
		adapter.useParentActivity = false;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KTVListItemClickListener(this));
	}

	Timer timer = null;
	TimerTask timerTask = null;

	final void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded to the handler as message codes that the handler
		// interprets.
		handler.sendEmptyMessage(20063);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(20061);
	}

	final void updateEmptyTip() {
		AppLog.info(logTag, "showEmptyTip isShow:" + true);
		// The tip text is hidden once the list holds any item, separator included.
		if (items != null && items.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Pages through the hot singers of a category in a LoadMoreListView. loadSingers starts one
 * SelectSingerByTopicTask at a time, guarded by canLoad, which stays false until enableLoading
 * reopens it. showSingersListView appends each non-empty result to the shared singers list. It
 * creates the TextAdapter on the first batch and only notifies it on later ones.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import voice.adapter.TextAdapter;
import voice.entity.Artist;
import voice.entity.TopicInfo;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.view.LoadMoreListView;
import voice.view.LoadingDialog;

import com.almefen.list.task.SelectSingerByTopicTask;

public class KTVSingersHotList extends BaseActivity {

	/**
	 * 歌手列表
	 */
	LoadMoreListView listView;
	
	TextAdapter adapter;
	LoadingDialog loadingDialog;

	/**
	 * Sent to the task as its page argument and advanced by the number of items each batch brings.
	 */
	int page = 1;
	boolean canLoad = true;
	List<Artist> singers = new ArrayList<Artist>();

	boolean initialLoad = true; // (默认显示)正在加载数据标志
	Handler handler = new SingersHotListHandler(this);
	private TopicInfo singerType;

	private SelectSingerByTopicTask singersTask;

	final void loadSingers() {
		// While canLoad is false, calls are ignored, so only one request is in flight until
		// enableLoading is called.
		if (canLoad) {
			if (singersTask != null
					&& singersTask.getStatus() == AsyncTask.Status.RUNNING) {
				// A previous task that is still running is cancelled before a new one replaces it.
				singersTask.cancel(true);
			}
			singersTask = new SelectSingerByTopicTask(handler,
					UserSessionManager.getUserIdString(),
					singerType.topicId + "", page, singerType.updateTime);
			singersTask.execute();
			canLoad = false;
		}
	}

	static void showSingersListView(KTVSingersHotList activity, List list) {
		if (list != null && list.size() > 0) {
			activity.initialLoad = false;
			AppLog.info(activity.logTag, "showSingersListView list:" + list.size());
			activity.singers.addAll(list);
			if (activity.adapter == null) {
				activity.adapter = new TextAdapter(activity, activity.singers);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			// Starting at 1, a batch of 100 singers makes the next request use 101.
			activity.page += list.size();
		}
	}

	static void enableLoading(KTVSingersHotList activity) {
		activity.canLoad = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_singers_hot);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			singerType = (TopicInfo) extras.getSerializable("type");
		}

		listView = (LoadMoreListView) findViewById(R.id.list);
		// Sets the list's page size to 100.
		listView.setPageSize(100);
		loadSingers();

		loadingDialog = new LoadingDialog(this, getString(R.string.loading),
				true);
		loadingDialog.showDialog();

		listView.setOnItemClickListener(new SingersHotListItemClickListener(this));
		listView.setLoadListener(new SingersHotListRefreshListener(this));
	}
}

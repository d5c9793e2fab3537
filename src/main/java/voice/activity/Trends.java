/*
 * Shows the logged-in user's trends in a pull-to-refresh list, loading each batch through an
 * asynchronous task that reports to a handler bound to this activity. Loading, refreshing and
 * appending share the page counter, the adapter and the single loadTask slot, and each new load
 * first cancels a task that is still running. When no user is logged in, the list is cleared and
 * the empty message is shown instead. A new intent reloads from page 1 when notices are pending or
 * the list shows nothing.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.core.trends.TrendsLoadTask;
import com.almefen.manager.NoticeManager;
import com.almefen.manager.UserSessionManager;

import java.util.ArrayList;

import voice.adapter.TrendsAdapter;
import voice.entity.UserAccount;
import voice.entity.UserProfile;
import voice.global.AppStatus;
import voice.view.PullToRefreshListView;

public class Trends extends Activity {
	private TextView	emptyText;
	private RelativeLayout	emptyLayout;
	PullToRefreshListView	listView;
	View		loadingView;
	TrendsAdapter	adapter;
	TrendsLoadTask	loadTask;
	int	page = 1;
	boolean canLoad = true;
	boolean	needsReload	= false;
	boolean pending	= false;
	boolean	finished = false;
	Handler	handler	= new TrendsHandler(this);
	private UserProfile user;
	UserAccount	currentUser;
	
	/**
	 * Starts from the current page and clears canLoad, which stays false until enableLoading sets
	 * it again.
	 */
	final void loadTrends() {
		if (!UserSessionManager.isAleadyLogin()) resetView();
		else {
			canLoad = false;
			cancelLoadTask();
			loadTask = new TrendsLoadTask(handler, String.valueOf(currentUser.userId), page);
			loadTask.execute(new Void[0]);
		}
	}

	final void enableLoading() {
		canLoad = true;
	}

	final void showTrends(ArrayList list) {
		if (list.isEmpty()) {
			showEmptyView();
			Log.e("Trends", "UserWork == null or isEmpty()");
		} else {
			adapter = new TrendsAdapter(this, list);
			adapter.setEditMode(false);
			listView.setAdapter(adapter);
			listView.setLoading(false);
			// The next page value is derived from the item count, not a page index: 20 items give
			// page 21.
			page = list.size() + 1;
		}
	}
	
	final void cancelLoadTask() {
		if((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			loadTask.cancel(true);
		}
	}

	final void appendTrends(ArrayList list) {
		// Without an adapter the new items are dropped and page is left unchanged.
		if (adapter != null) {
			adapter.setEditMode(false);
			adapter.appendData(list);
			// Recomputed from the adapter's total after appending, so 20 shown plus 10 appended
			// gives page 31.
			page = adapter.getCount() + 1;
		}
	}

	final void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setText(getString(R.string.emptyWorks));
	}
	
	/**
	 * Used when no user is logged in: it stops the loading indicator and the pull-to-refresh
	 * state, drops any shown items and shows the empty message.
	 */
	final void resetView() {
		if(loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		listView.onRefreshComplete();
		if((adapter!=null)&&(adapter.getCount()>0)) {
			adapter.clearData();
		}
		showEmptyView();
	}

	final void resetPage() {
		page = 1;
	}

	// Starts a refresh load from the current page
	final void refreshTrends() {
		canLoad = false;
		cancelLoadTask();
		loadTask = new TrendsLoadTask(handler, String.valueOf(currentUser.userId), page, (byte) 0);
		loadTask.execute(new Void[0]);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.trends);
		AppStatus.addActivity(this);
		Bundle bu  = getIntent().getExtras();
		if (bu != null)
			user =(UserProfile)bu.getSerializable("user");
		Log.v("Trends",user==null?"user==null":user.toString());

		currentUser = UserSessionManager.getCurrentUser();
		listView = (PullToRefreshListView) findViewById(R.id.trends);
		loadingView = findViewById(R.id.loading);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);
		// An empty adapter is attached first so the list has one before the first load returns;
		// showTrends later replaces it with a new adapter.
		adapter = new TrendsAdapter(this, new ArrayList<>());
		adapter.setEditMode(false);
		listView.setAdapter(adapter);
		listView.setLoading(true);
		loadTrends();
		listView.setOnItemClickListener(new TrendsItemClickListener(this));
		listView.setOnRefreshListener(new TrendsRefreshListener(this));
		listView.setOnScrollListener(new TrendsScrollListener(this));
		listView.setOnTouchListener(new TrendsTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppStatus.removeActivity(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, keyevent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (UserSessionManager.isAleadyLogin()) {
			currentUser = UserSessionManager.getCurrentUser();
			// Reloads from page 1 only when notices are pending or nothing is shown; otherwise the
			// current list is kept as it is.
			if (NoticeManager.getInstance().getCount()>0 || adapter == null || (adapter != null && adapter.getCount() == 0)) {
				emptyLayout.setVisibility(View.GONE);
				if(loadingView.getVisibility() == View.GONE) loadingView.setVisibility(View.VISIBLE);
				needsReload = false;
				page = 1;
				loadTrends();
			}
		} else {
			resetView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		{
			// Read again on every resume so later loads use whoever is logged in now.
			currentUser = UserSessionManager.getCurrentUser();
		}
	}
}

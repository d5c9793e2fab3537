/*
 * Pages through the signed-in user's favorite works, 20 per request, in a list that supports
 * load-more, item click and long-click. loadFavorites starts a UserVoiceListTask that reports to
 * the handler, and canLoad stays false until enableLoading sets it again. showFirstPage and
 * appendPage fill the adapter and then call syncPlaylist, which copies the adapter's full item
 * list into the shared EntityCache, so that cache follows the list after each non-empty page. An
 * empty first page clears the list and shows a no-favorites notice, while an empty later page
 * removes the load-more footer.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import voice.adapter.UserListAdapter2;
import voice.entity.UserAccounts;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.EntityCache;
import voice.view.LoadMoreListView;
import com.almefen.d.tasks.UserVoiceListTask;

public class FavoritesActivity extends BaseActivity implements
		OnScrollListener {
	UserAccounts userAccount;
	private TextView titleText;
	private Button actionButton;
	LoadMoreListView listView;
	View loadingView;
	RelativeLayout emptyLayout;
	TextView emptyText;
	UserListAdapter2 adapter;
	private UserVoiceListTask loadTask;
	/**
	 * This is the next request value. After a non-empty page it is set to the adapter's item count
	 * plus one, so 20 favorites give 21.
	 */
	int page = 1;
	boolean canLoad = true;
	boolean needReload = false;
	Handler handler = new FavoritesHandler(this);

	final void loadFavorites() {
		if (canLoad) {
			if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
			// The page size of 20 passed here matches the list's setPageSize(20) in onCreate.
			loadTask = new UserVoiceListTask(handler, String.valueOf(userAccount.userId), page, 20);
			loadTask.execute();
			canLoad = false;
		}
	}

	static void enableLoading(FavoritesActivity activity) {
		activity.canLoad = true;
	}

	static void showFirstPage(FavoritesActivity activity, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			AppLog.verbose(activity.logTag, "SingerData.size()==" + list.size());
			if (activity.adapter != null) {
				activity.adapter.replaceItems(list);
			} else {
				activity.adapter = new UserListAdapter2(activity, list);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.page = activity.adapter.getCount() + 1;
			activity.syncPlaylist();
		} else {
			if (activity.adapter != null) {
				// Clearing an existing adapter stops rows from an earlier load from showing behind
				// the empty notice.
				activity.adapter.clearItems();
			}
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyText.setText(activity.getString(R.string.no_favorites));
		}
	}

	/**
	 * Removals are ignored until the first non-empty page has created the adapter.
	 */
	static void removeItem(FavoritesActivity activity, UserWork item) {
		if (activity.adapter != null) {
			activity.adapter.removeItem(item);
		}
	}

	final void syncPlaylist() {
		// Replaces the whole contents of the shared EntityCache with the adapter's current items
		// instead of adding to them.
		EntityCache.getInstance().replaceAll(adapter.getItems());
	}

	static void appendPage(FavoritesActivity activity, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			if (activity.adapter != null) {
				activity.adapter.appendItems(list);
				activity.page = activity.adapter.getCount() + 1;
			}
			activity.syncPlaylist();
		} else {
			activity.listView.removeFooter();
		}
	}

	static void markNeedReload(FavoritesActivity activity) {
		// Sets needReload to true. onCreate resets it to false before the first load.
		activity.needReload = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites);

		userAccount = UserSessionManager.getInstance().getAccounts();
		titleText = (TextView) findViewById(R.id.bar_title);
		actionButton = (Button) findViewById(R.id.bar_button);
		listView = (LoadMoreListView) findViewById(R.id.favorites_list);
		loadingView = findViewById(R.id.bar_loading);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);

		titleText.setText(this.getString(R.string.favorites));
		actionButton.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(this);
		listView.setPageSize(20);

		needReload = false;
		loadFavorites();

		actionButton.setOnClickListener(new FavoritesCloseListener(this));
		listView.setOnItemClickListener(new FavoritesItemClickListener(this));
		listView.setLoadListener(new FavoritesRefreshListener(this));
		listView.setOnItemLongClickListener(new FavoritesItemLongClickListener(
				this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Flinging turns on the adapter's load-sync mode. Touch scrolling turns it off, and coming
		// to rest turns it off and also redraws the rows. Each case checks for a null adapter
		// because the adapter is only created by a non-empty first page.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (adapter != null) {
				adapter.setLoadSync(false);
				adapter.notifyDataSetChanged();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (adapter != null) {
				adapter.setLoadSync(false);
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			if (adapter != null) {
				adapter.setLoadSync(true);
			}
			break;
		}
	}
}

/*
 * Lists the signed-in user's fans in a paged list that loads more rows on demand. loadFans starts
 * a PagedUserListTask that reports to the handler. The canLoad flag then blocks further requests
 * until enableLoading sets it again. Results go either to showFirstPage, which builds or refills
 * the adapter or shows an empty notice, or to appendPage, which adds rows or drops the load-more
 * footer when a page comes back empty. The scroll state decides whether the adapter uses its
 * cache.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import voice.adapter.UserListAdapter;
import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.view.LoadMoreListView;
import com.almefen.net.task.PagedUserListTask;

public class FansListActivity extends BaseActivity implements OnScrollListener {

	private TextView titleText;
	private Button actionButton;
	LoadMoreListView listView;
	View loadingView;
	RelativeLayout emptyLayout;
	TextView emptyText;
	UserListAdapter adapter;
	private UserAccounts userAccount;
	/**
	 * This is the value sent with the next request. It starts at 1, and after each non-empty
	 * result it becomes the adapter's row count plus one, so 20 loaded users make it 21.
	 */
	int page = 1;
	/**
	 * This flag guards against overlapping loads. It is cleared when a task starts and set again
	 * only by enableLoading.
	 */
	boolean canLoad = true;
	private PagedUserListTask loadTask;

	Handler handler = new FansListHandler(this);

	final void loadFans() {
		if (canLoad) {
			// A still-running task is cancelled before its replacement starts, so the loadTask
			// field points at a single active request.
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
			loadTask = new PagedUserListTask(handler,
					String.valueOf(userAccount.userId),
					String.valueOf(userAccount.userId), page);
			loadTask.execute();
			canLoad = false;
		}
	}

	static void enableLoading(FansListActivity activity) {
		activity.canLoad = true;
	}

	static void showFirstPage(FansListActivity activity, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			if (activity.adapter != null) {
				activity.adapter.replaceUsers(list);
			} else {
				activity.adapter = new UserListAdapter(activity, list);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.page = activity.adapter.getCount() + 1;
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyText.setText(activity.getString(R.string.no_fans));
		}
	}

	static void appendPage(FansListActivity activity, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			if (activity.adapter != null) {
				activity.adapter.appendUsers(list);
				activity.page = activity.adapter.getCount() + 1;
			}
		} else {
			// A null or empty extra page means there are no more rows, so the load-more footer is
			// removed.
			activity.listView.removeFooter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_list);

		userAccount = UserSessionManager.getInstance().getAccounts();
		titleText = (TextView) findViewById(R.id.bar_title);
		actionButton = (Button) findViewById(R.id.bar_button);
		listView = (LoadMoreListView) findViewById(R.id.fans_list);
		loadingView = findViewById(R.id.bar_loading);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);

		titleText.setText(this.getString(R.string.fans));
		actionButton.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(this);
		listView.setPageSize(20);

		loadFans();

		actionButton.setOnClickListener(new FansListCloseListener(this));
		listView.setOnItemClickListener(new FansListItemClickListener(this));
		listView.setLoadListener(new FansListRefreshListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		// Flinging makes the adapter use its cache. Touch scrolling turns the cache off, and
		// coming to rest also turns it off and redraws the rows.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			adapter.setUseCache(false);
			adapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.setUseCache(false);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			adapter.setUseCache(true);
			break;
		}
	}
}

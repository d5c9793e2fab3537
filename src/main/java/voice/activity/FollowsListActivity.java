/*
 * Lists the accounts the signed-in user follows, using the same fans_list layout and paging scheme
 * as the fans screen. loadFollows starts a PagedListTask that reports to the handler, and it
 * blocks further loads until enableLoading sets canLoad again. showFirstPage and appendPage take
 * the results. When a launched screen returns RESULT_OK for request code 111111, the list is
 * requested again from page 1.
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

import voice.adapter.UserListAdapter;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.view.LoadMoreListView;
import com.almefen.net.task.PagedListTask;

public class FollowsListActivity extends BaseActivity implements
		OnScrollListener {
	private TextView titleText;
	private Button actionButton;
	LoadMoreListView listView;
	View loadingView;
	RelativeLayout emptyLayout;
	TextView emptyText;
	UserListAdapter adapter;
	private UserAccounts userAccount;
	/**
	 * This is the request value: 1 for a fresh load, otherwise the adapter's row count plus one,
	 * so 35 rows give 36.
	 */
	int page = 1;
	boolean canLoad = true;
	private PagedListTask loadTask;

	Handler handler = new FollowsListHandler(this);

	final void loadFollows() {
		if (canLoad) {
			if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
			loadTask = new PagedListTask(handler,
					String.valueOf(userAccount.userId),
					String.valueOf(userAccount.userId), page);
			loadTask.execute();
			canLoad = false;
		}
	}

	static void enableLoading(FollowsListActivity activity) {
		activity.canLoad = true;
	}

	static void showFirstPage(FollowsListActivity activity, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			if (activity.adapter != null) {
				activity.adapter.replaceUsers(list);
			} else {
				activity.adapter = new UserListAdapter(activity, list);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.page = activity.adapter.getCount() + 1;
			// Hides a notice left over from an earlier empty result, since a reload after
			// onActivityResult can turn an empty list into a filled one.
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			if (activity.adapter != null) {
				// An empty result empties the existing adapter instead of leaving the previous
				// follows on screen.
				activity.adapter.replaceUsers(new ArrayList());
			}
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyText.setText(activity.getString(R.string.no_follows));
		}
	}

	static void appendPage(FollowsListActivity activity, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			if (activity.adapter != null) {
				activity.adapter.appendUsers(list);
				activity.page = activity.adapter.getCount() + 1;
			}
		} else {
			// There are no more rows, so the load-more footer is taken away.
			activity.listView.removeFooter();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111111) {
			if (resultCode == RESULT_OK) {
				AppLog.verbose(logTag, "RESULT_OK");
				// canLoad is forced on so the reload runs even while an earlier request is
				// pending, and loadFollows then cancels that running task. page is reset to 1 so
				// the request starts from the beginning.
				canLoad = true;
				page = 1;
				loadFollows();
			} else if (resultCode == RESULT_CANCELED) {
				AppLog.verbose(logTag, "RESULT_CANCELED");
			}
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

		titleText.setText(this.getString(R.string.follows));
		actionButton.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(this);
		listView.setPageSize(20);

		loadFollows();

		actionButton.setOnClickListener(new FollowsListCloseListener(this));
		listView.setOnItemClickListener(new FollowsListItemClickListener(this));
		listView.setLoadListener(new FollowsListRefreshListener(this));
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
		if (adapter == null) {
			return;
		}
		// Flinging lets the adapter use its cache. Touch scrolling stops that, and coming to rest
		// also redraws the rows.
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

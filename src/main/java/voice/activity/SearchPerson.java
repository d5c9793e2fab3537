/*
 * Searches users by keyword in pages and shows the matches in a LoadMoreListView. The first page
 * replaces the list through showResults, and later pages go through appendResults. A
 * SearchPhotosTask carries each request, and canLoadMore lets only one request start until
 * allowLoadMore reopens it. A suggestion list of recommended users fills through setSuggestData
 * and is shown or hidden with setSuggestVisible. Two handlers and many listeners built from this
 * activity call these package-visible methods, and onCreate schedules a runnable on each handler.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.almefen.net.task.HomeTimelineTask;
import com.almefen.net.task.SearchPhotosTask;

import java.util.ArrayList;

import voice.adapter.RecommendUserAdapter;
import voice.adapter.UserListAdapter;
import voice.entity.Singer;
import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.ToolUtil;
import voice.view.LoadMoreListView;

public class SearchPerson extends BaseActivity implements AbsListView.OnScrollListener {
	private TextView titleView;
	private Button backButton;
	Button searchButton;
	EditText searchInput;
	LoadMoreListView resultList;
	UserListAdapter resultAdapter;
	RecommendUserAdapter suggestAdapter;
	UserAccounts account;
	ListView suggestList;

	/**
	 * Value sent with the next search request, reset to 1 for a new keyword.
	 */
	int page = 1;
	/**
	 * Gate for searchUsers. It is cleared when a request starts and set again by allowLoadMore.
	 */
	boolean canLoadMore = true;
	private SearchPhotosTask searchTask;
	Handler handler = new SearchPersonHandler(this);
	Handler focusHandler = new SearchPersonSuggestHandler(this);
	private View searchBar;
	LinearLayout loadingLayout;
	ProgressBar progressBar;
	private TextView emptyView;
	private RelativeLayout suggestLayout;
	HomeTimelineTask suggestTask;

	/**
	 * Does nothing while canLoadMore is false. The progress bar appears only for page 1. Any
	 * running search is cancelled before the new one starts, and an analytics event is logged for
	 * each request sent.
	 */
	void searchUsers(String key) {
		if (canLoadMore) {
			emptyView.setVisibility(View.GONE);
			if (page == 1) {
				setLoadingVisible(true);
			}
			if (searchTask != null
					&& searchTask.getStatus() == AsyncTask.Status.RUNNING) {
				searchTask.cancel(true);
			}
			searchTask = new SearchPhotosTask(handler,
					String.valueOf(account.userId), key, page);
			searchTask.execute();
			canLoadMore = false;
			MobclickAgent.onEvent(this, "friends_search");
		}
	}

	/**
	 * With results, the existing adapter swaps in the new users, or one is created. The list
	 * scrolls to the top and page is recomputed from the adapter's row count. A null or empty list
	 * clears the adapter and shows the not-found notice, so showResults(null) empties the screen.
	 */
	void showResults(ArrayList<Singer> users) {
		if (users != null && !users.isEmpty()) {
			if (resultAdapter != null) {
				resultAdapter.replaceUsers(users);
			} else {
				resultAdapter = new UserListAdapter(this, users);
				resultList.setAdapter(resultAdapter);
			}
			resultList.setSelection(0);
			page = resultAdapter.getCount() + 1;
		} else {
			if (resultAdapter != null) {
				resultAdapter.clear();
			}
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.person_resultError));
			AppLog.error(logTag, "setDataView == null or isEmpty()");
		}
	}

	void allowLoadMore() {
		canLoadMore = true;
	}

	/**
	 * The layout fades in only from INVISIBLE. A GONE layout stays hidden, and only the bar's
	 * visibility follows isLoading.
	 */
	void setLoadingVisible(boolean isLoading) {
		if (loadingLayout != null && loadingLayout.getVisibility() == View.INVISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade_in));
			loadingLayout.bringToFront();
		}
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Acts only when the layout is currently VISIBLE, hiding the bar and the layout together.
	 */
	void hideLoadingLayout() {
		if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.INVISIBLE);
			loadingLayout.setAnimation(AnimationUtils.loadAnimation(this,
					2130968583));
		}
	}

	/**
	 * An empty or null batch means no more pages, so the footer is removed. A non-null batch is
	 * ignored if no adapter exists yet.
	 */
	void appendResults(ArrayList<Singer> users) {
		if (users != null && !users.isEmpty()) {
			if (resultAdapter != null) {
				resultAdapter.appendUsers(users);
				page = resultAdapter.getCount() + 1;
			}
		} else {
			resultList.removeFooter();
		}
	}

	/**
	 * Swaps the input background between two drawables chosen by numeric ID, together with the
	 * search button's visibility.
	 */
	void setSearchButtonVisible(boolean visible) {
		if (visible) {
			searchInput.setBackgroundResource(2130837523);
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchInput.setBackgroundResource(2130837522);
			searchButton.setVisibility(View.GONE);
		}
	}

	final void setSuggestVisible(boolean b) {
		if (b) {
			if (suggestLayout.getVisibility() != View.VISIBLE) {
				suggestLayout.setVisibility(View.VISIBLE);
			}
			suggestLayout.bringToFront();
		} else {
			if (suggestLayout.getVisibility() != View.GONE) {
				suggestLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clearing focusability drops the focus from the input before the keyboard is hidden.
	 */
	void hideKeyboard() {
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(false);
		ToolUtil.hideKeyboard(this);
	}

	/**
	 * A null or empty list leaves the current suggestions as they are. Otherwise a new adapter
	 * replaces the old one each time.
	 */
	void setSuggestData(ArrayList list) {
		if (list != null && !list.isEmpty()) {
			AppLog.verbose(logTag, "setSuggestData()!!size()-->" + list.size());
			setSuggestVisible(true);
			suggestAdapter = new RecommendUserAdapter(this, list, "\u63a8\u8350\u7528\u6237");
			suggestList.setAdapter(suggestAdapter);
		}
	}

	void showKeyboard() {
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 0);
	}

	/**
	 * Whitespace-only input only shows a toast. Otherwise page goes back to 1 and the trimmed text
	 * is searched, so the first-page spinner appears.
	 */
	void submitSearch() {
		if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
			Toast.makeText(this, getString(2131296342), Toast.LENGTH_SHORT).show();
		} else {
			page = 1;
			searchUsers(searchInput.getText().toString().trim());
		}
	}

	void hideProgress() {
		setLoadingVisible(false);
	}

	void resetPage() {
		page = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_layout);

		account = UserSessionManager.getInstance().getAccounts();
		
		titleView = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.title_back);
		searchButton = (Button) findViewById(R.id.btnSearch);
		resultList = (LoadMoreListView) findViewById(R.id.resultList);
		loadingLayout = (LinearLayout) findViewById(R.id.bottom_loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.bottom_loading_bar);
		emptyView = (TextView) findViewById(R.id.listEmptyNotify);

		searchInput = (EditText) findViewById(R.id.searchInput);
		searchBar = findViewById(R.id.searchbar);

		suggestLayout = (RelativeLayout) findViewById(R.id.suggest_layout);
		suggestList = (ListView) findViewById(R.id.recommendUserList);

		titleView.setText(getString(R.string.person_search));
		backButton.setVisibility(View.VISIBLE);
		searchBar.setVisibility(View.VISIBLE);
		searchInput.setHint(R.string.person_search_input);

		resultList.setOnScrollListener(this);
		// The list is told a page holds 20 rows.
		resultList.setPageSize(20);

		resultAdapter = new UserListAdapter(this,
				new ArrayList<Singer>());
		resultList.setAdapter(resultAdapter);

		backButton.setOnClickListener(new SearchPersonCloseListener(this));
		searchButton.setOnClickListener(new SearchPersonSubmitListener(this));
		resultList
				.setOnItemClickListener(new SearchPersonItemClickListener(this));
		resultList.setLoadListener(new SearchPersonRetryListener(this));

		loadingLayout.setOnClickListener(new SearchPersonRefreshListener(this));
		searchInput
				.setOnFocusChangeListener(new SearchPersonFocusListener(this));
		searchInput.setOnClickListener(new SearchPersonSearchListener(this));
		searchInput
		.setOnEditorActionListener(new SearchPersonEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchPersonTextWatcher(this));
		suggestList
				.setOnItemClickListener(new SearchPersonSuggestClickListener(this));

		// The suggestion runnable is queued at once, and the other runnable runs 500 ms later.
		focusHandler.post(new SearchPersonSuggestRunnable(this));
		handler.postDelayed(new SearchPersonRunnable(this), 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& searchInput.getText().toString().length() > 0) {
			searchInput.setText("");
			showResults(null);
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Scroll callbacks do nothing. Loading more goes through the list's load listener.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}

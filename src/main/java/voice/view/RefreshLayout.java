package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one list and adds pull-to-refresh and load-more to it: pulling down while the list shows
 * its first row asks the refresh listener for a new first page, pushing up while it shows its last
 * row asks the load listener for the next page. The caller ends each with onRefreshComplete /
 * onLoadMoreComplete; disableLoadMore shows that no page is left until resetFooter.
 */
public class RefreshLayout extends LinearLayout {

	private static final int PULL_DISTANCE = 60;

	private final TextView header;
	private final TextView footer;
	private OnConfirmListener refreshListener;
	private OnStopListener loadListener;
	private boolean refreshing;
	private boolean loading;
	private boolean noMore;
	private float downY;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = makeText(context, "Refreshing…");
		footer = makeText(context, "Loading…");
		addView(header, 0);
	}

	private static TextView makeText(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 12, 0, 12);
		view.setText(text);
		view.setVisibility(GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(footer);
	}

	public void setOnRefreshListener(OnConfirmListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnStopListener listener) {
		loadListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onLoadMoreComplete() {
		loading = false;
		if (!noMore) {
			footer.setVisibility(GONE);
		}
	}

	/** Stops load-more: the footer tells that every page is shown. */
	public void disableLoadMore() {
		noMore = true;
		loading = false;
		footer.setText("No more");
		footer.setVisibility(VISIBLE);
	}

	/** Allows load-more again, as after a new first page. */
	public void resetFooter() {
		noMore = false;
		footer.setText("Loading…");
		footer.setVisibility(GONE);
	}

	private AbsListView list() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}

	private boolean atTop(AbsListView list) {
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean atBottom(AbsListView list) {
		return list != null && list.getCount() > 0 && list.getLastVisiblePosition() >= list.getCount() - 1;
	}

	/**
	 * The list asks this once a drag scrolls it; the request goes on to the parents only, so a drag
	 * that goes on past the list's end still reaches onInterceptTouchEvent and becomes a pull.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			AbsListView list = list();
			return (dy > PULL_DISTANCE && atTop(list)) || (dy < -PULL_DISTANCE && atBottom(list));
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > PULL_DISTANCE) {
				startRefresh();
			} else if (dy < -PULL_DISTANCE && atBottom(list())) {
				startLoadMore();
			}
		}
		return true;
	}

	private void startRefresh() {
		if (!refreshing && refreshListener != null) {
			refreshing = true;
			header.setVisibility(VISIBLE);
			refreshListener.onConfirm();
		}
	}

	private void startLoadMore() {
		if (!loading && !noMore && loadListener != null) {
			loading = true;
			footer.setVisibility(VISIBLE);
			loadListener.onStop();
		}
	}
}

/*
 * Shows a list with a hidden footer and starts a paged load when scrolling stops on the last data
 * row and the row count is a whole multiple of pageSize. onScroll subtracts header, footer and
 * extraItems to get the last visible data position and the data-row count. It turns hasMore back
 * on when that count changes and hides a shown footer once the end leaves the screen.
 * onScrollStateChanged makes the load-or-stop decision on idle. Outside scroll listeners are
 * stored and forwarded to, because the view listens to itself.
 */
package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements OnScrollListener {

	private LayoutInflater inflater;
	private LinearLayout footerView;

	private int lastVisibleItem;
	private int totalItems;

	private OnFinishListener loadListener;
	private OnScrollListener scrollListener;

	private boolean hasMore = true;
	private boolean hasHeader = false;
	private int pageSize = 20;
	private int extraItems = 0;

	public LoadMoreListView(Context context) {
		super(context);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// load-more footer layout
		footerView = (LinearLayout) inflater.inflate(
				2130903193, this, false);
		addFooterView(footerView);
		// The footer stays hidden until a load starts.
		footerView.setVisibility(View.GONE);
		this.setFooterDividersEnabled(false);
		super.setOnScrollListener(this);

	}

	public final void removeFooter() {
		this.hasMore = false;
		if (this.getFooterViewsCount() != 0) {
			removeFooterView(footerView);
		}
	}

	/**
	 * Used as a modulus on idle, so it must not be zero.
	 */
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setLoadListener(OnFinishListener listener) {
		loadListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		hasHeader = this.getHeaderViewsCount() != 0;
		int extItems = this.getHeaderViewsCount() + this.getFooterViewsCount()
				+ extraItems;
		// Example: one header, one footer, first visible 5 and 12 visible give 15.
		lastVisibleItem = firstVisibleItem + visibleItemCount - extItems;

		if (totalItems != totalItemCount - extItems) {
			totalItems = totalItemCount - extItems;
			// New rows, e.g. a new search or a reload, may be paged again after an earlier end.
			hasMore = true;
		}

		// Once new rows push the end off screen, or the user scrolls up, the footer shown for the
		// last load is hidden.
		if (lastVisibleItem != totalItems) {
			if (footerView.getVisibility() == View.VISIBLE) {
				footerView.setVisibility(View.GONE);
			}
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE: {
			// lastVisibleItem > 0 skips an empty list. At the bottom, a count that is a whole
			// multiple of pageSize, such as 40 with 20, is read as a full last page, so the footer
			// shows and onFinish asks for more. A count of 35 is read as a short page, so the
			// footer is removed and paging stops.
			if (hasMore && lastVisibleItem > 0) {
				if (lastVisibleItem >= totalItems) {
					if (lastVisibleItem % pageSize == 0) {
						footerView.setVisibility(View.VISIBLE);
						if (loadListener != null) {
							loadListener.onFinish();
						}
					} else {
						if (this.getFooterViewsCount() != 0) {
							removeFooterView(footerView);
							// hasMore becomes false only if a footer was still attached.
							this.hasMore = false;
						}
					}
				}
			}
			break;
		}
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		}

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

	}

	@Override
	public void setOnScrollListener(OnScrollListener t) {
		// The listener is stored, not registered; both callbacks forward to it.
		scrollListener = t;
	}

}

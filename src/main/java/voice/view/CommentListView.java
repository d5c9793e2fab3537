/*
 * Shows a list with a footer row and, when a scroll comes to rest on the last data row, either
 * asks for the next page or removes the footer. onScroll records the last visible data position
 * and the data-row count, both with footer rows subtracted, and forwards the event.
 * onScrollStateChanged uses those two values only when scrolling goes idle. The view registers
 * itself as its own scroll listener, so an outside listener passed to setOnScrollListener is only
 * stored, and both callbacks pass events on to it.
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

public class CommentListView extends ListView implements OnScrollListener {

	private LayoutInflater inflater;
	private LinearLayout footerView;

	/**
	 * One past the position of the last visible data row; it is compared with totalItems to tell
	 * whether the bottom of the list is on screen.
	 */
	private int lastVisible;
	private int totalItems;

	private OnActionListener loadListener;
	private OnScrollListener scrollListener;

	private boolean hasMore = true;
	/**
	 * A list that ends before this many rows counts as complete, so an idle scroll at its bottom
	 * removes the footer instead of loading.
	 */
	private int pageSize = 20;

	public CommentListView(Context context) {
		super(context);
		initView(context);
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentListView(Context context, AttributeSet attrs, int defStyle) {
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

		// The superclass setter is needed because this class's own setOnScrollListener only stores
		// the listener and never registers it.
		super.setOnScrollListener(this);

	}

	public final void hideFooter() {
		// Turns loading back on and keeps the footer attached but hidden, so the next idle scroll
		// at the bottom can show it and fire again.
		this.hasMore = true;
		footerView.setVisibility(View.GONE);
	}

	public final void setLoadListener(OnActionListener listener) {
		loadListener = listener;
	}

	public final void removeFooter() {
		this.hasMore = false;
		if (this.getFooterViewsCount() != 0) {
			removeFooterView(footerView);
		}
	}
	
	public final void resetPageSize(){
		pageSize = 20;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int footerCount = getFooterViewsCount();
		// Example: first visible 10, 10 visible and one footer give 19.
		lastVisible = firstVisibleItem + visibleItemCount - footerCount;

		if (totalItems != totalItemCount - footerCount) {
			totalItems = totalItemCount - footerCount;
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
			// The bottom has been reached. With 12 data rows, 12 < 20 marks a short last page, so
			// the footer is removed and loading stops. With 40 rows the footer is shown and
			// onAction runs, unless hasMore is already false.
			if (lastVisible >= totalItems) {
				if (lastVisible < pageSize) {
					if (this.getFooterViewsCount() != 0) {
						removeFooterView(footerView);
						this.hasMore = false;
					}
				} else {
					if (hasMore) {
						footerView.setVisibility(View.VISIBLE);
						if (loadListener != null) {
							loadListener.onAction();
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
		// The listener is stored rather than registered, so this view stays the real scroll
		// listener and forwards each event.
		scrollListener = t;
	}

}

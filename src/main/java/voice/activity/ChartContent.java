/*
 * Shows the entries of one ranking, passed in as the serializable "rank" extra. loadContent
 * requests data through ActivityListTask, which reports to ChartContentHandler. showContent fills
 * the first page as users when rank.type is 0 or as works when it is 1, and appendContent adds
 * later pages. canLoad blocks further requests until enableLoad is called. Scroll state toggles
 * ContentAdapter.headPhotoDisabled, so avatars are skipped while the list moves and redrawn once
 * it is idle.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.d.tasks.ActivityListTask;

import voice.adapter.ContentAdapter;
import voice.entity.Rank;
import voice.entity.UserWork;
import voice.entity.KtvUser;
import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.view.LoadMoreListView;

/**
 * 排行榜内容页面
 * 
 */
public class ChartContent extends BaseActivity implements
		OnScrollListener {

	private TextView titleView;
	private Button actionButton;

	private TextView emptyView;// 空视图
	View loadingView;

	/**
	 * The code compares rank.type with the literals 0 and 1, which match these values.
	 */
	private final int TYPE_USER = 0, TYPE_ITEM = 1;// 排行榜类型

	LoadMoreListView contentList;
	Rank rank;
	/**
	 * Handed to the load-more list view.
	 */
	private final int pageSize = 20;
	ContentAdapter contentAdapter;
	/* 数据载入 */
	int nextPage = 1;
	/**
	 * Cleared by each request and set again only by enableLoad, so a second request waits for it.
	 */
	boolean canLoad = true;
	private UserAccounts user;
	private ActivityListTask loadTask;

	/**
	 * 载入数据
	 */
	final void loadContent() {
		if (this.canLoad) {
			// 数据载入
			if (this.loadTask != null)
				if (this.loadTask.getStatus() == AsyncTask.Status.RUNNING)
					this.loadTask.cancel(true);
			this.loadTask = new ActivityListTask(this.loadHandler,
					String.valueOf(this.user.userId),
					String.valueOf(this.rank.activityId),
					this.rank.type, this.nextPage);
			this.loadTask.execute();
			this.canLoad = false;
            ContentAdapter.headPhotoDisabled=false;
		}
	}

	/**
	 * 允许再次载入
	 */
	static void enableLoad(ChartContent content) {
		content.canLoad = true;
	}

	/**
	 * 显示第一页数据,无数据时显示空页面
	 */
	static void showContent(ChartContent content, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			content.nextPage = list.size() + 1;
			if (content.rank.type == 0) {
				ArrayList<KtvUser> users = new ArrayList<>();
				for (KtvUser ktvUser : (ArrayList<KtvUser>) list) {
					users.add(ktvUser);
				}
				ContentAdapter.headPhotoDisabled = false;
				if (content.contentAdapter != null) {
					content.contentAdapter.setUsers(users);
					return;
				}
				content.contentAdapter = new ContentAdapter(content, users);
				content.contentList.setAdapter(content.contentAdapter);
				return;
			}
			if (content.rank.type == 1) {
				ArrayList<UserWork> items = new ArrayList<>();
				for (UserWork userWork : (ArrayList<UserWork>) list) {
					items.add(userWork);
				}
				ContentAdapter.headPhotoDisabled = false;
				if (content.contentAdapter != null) {
					content.contentAdapter.setRankItems(items);
					return;
				}
				content.contentAdapter = new ContentAdapter(content, items, (byte) 0);
				content.contentList.setAdapter(content.contentAdapter);
				return;
			}
		} else {
			content.showEmpty();
		}
	}

    /**
	 * 显示空页面
	 */
	final void showEmpty() {
		if (this.emptyView == null)
			this.emptyView = (TextView) this
					.findViewById(R.id.chart_no_list_text);
		this.contentList.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 追加下一页数据
	 */
	static void appendContent(ChartContent content, ArrayList list) {
		// Ignored until showContent has created the adapter. nextPage comes from the adapter's
		// total across all pages, not from this page's size.
		if (list != null && !list.isEmpty() && content.contentAdapter != null) {
			if (content.rank.type == 0) {
				ArrayList<KtvUser> users = new ArrayList<>();
				for (KtvUser ktvUser : (ArrayList<KtvUser>) list) {
					users.add(ktvUser);
				}
				content.contentAdapter.addUsers(users);
			} else if (content.rank.type == 1) {
				ArrayList<UserWork> items = new ArrayList<>();
				for (UserWork userWork : (ArrayList<UserWork>) list) {
					items.add(userWork);
				}
				content.contentAdapter.addRankItems(items);
			}
			content.nextPage = content.contentAdapter.getCount() + 1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_chart_content);
        Intent in = this.getIntent();
        Bundle bundle = in.getExtras();
        if (bundle != null) {
            this.rank = (Rank) bundle.getSerializable("rank");
        }

		this.user = UserSessionManager.getInstance().getAccounts();
		// 控件绑定
		this.titleView = (TextView) this.findViewById(R.id.titleTextView);
		this.actionButton = (Button) this
				.findViewById(R.id.action_left_button2);
		this.loadingView = this.findViewById(R.id.loading_panel);
		this.contentList = (LoadMoreListView) this
				.findViewById(R.id.chart_content_list);

		// 顶部
		this.titleView.setText(TextUtils.isEmpty(this.rank.name) ? this
				.getString(R.string.chart_hotrank_title)
				: this.rank.name);
		this.actionButton.setVisibility(View.VISIBLE);

		this.contentList.setOnScrollListener(this);
		this.contentList.setPageSize(this.pageSize);
		this.loadContent();

		// 顶部关闭按钮
		this.actionButton.setOnClickListener(new ChartCloseListener(
				this));
		 // 列表项点击监听器
		this.contentList.setOnItemClickListener(new ChartItemClickListener(this));
		// 列表加载更多监听器
		this.contentList.setLoadListener(new ChartRefreshListener(this));

	}

    Handler loadHandler = new ChartContentHandler(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget
	 * .AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScrollStateChanged
	 * (android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle re-enables avatars and redraws the rows. Touch scrolling and flinging disable them
		// so rows bind faster.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
            ContentAdapter.headPhotoDisabled=false;
			if (this.contentAdapter != null)
				this.contentAdapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            ContentAdapter.headPhotoDisabled=true;
			break;
		}
	}

}

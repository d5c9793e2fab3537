/*
 * Shows the comments other users left on one work as a list that can grow page by page.
 * loadComments starts one of two background comment tasks, depending on whether the work has a
 * positive statusId, and passes them the handler. The static helpers take the activity as an
 * argument and update its adapter, list footer, empty view and flags. needLoad decides whether a
 * request is sent, and cancelTasks keeps at most one request running. While the list is flung, the
 * adapter is told to disable icons; when scrolling stops they are enabled again.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.DialogUtils;
import com.almefen.ui.comment.CommentListTask;
import com.almefen.ui.comment.CommentPageTask;

import java.util.ArrayList;

import voice.adapter.CommentAdapter;
import voice.entity.UserAccounts;
import voice.entity.UserWork;
import voice.session.UserSessionManager;
import voice.view.CommentListView;

/**
 * 他人在自己的作品上的言论
 */
public class WorkCommentOther extends BaseActivity implements OnScrollListener {

	UserWork work;
	CommentListView commentList;
	CommentAdapter commentAdapter;
	View loadingView;
	RelativeLayout emptyLayout;
	TextView emptyText;
	private Button leftButton;
	private Button rightButton;
	private TextView headerTitle;
	UserAccounts userAccounts;

	/**
	 * Both values are passed to the list task. onResume resets them to 1 before it asks for a
	 * reload.
	 */
	int page = 1;
	int pageSize = 1;
	
	/**
	 * loadComments sends a request only while needLoad is true and clears it first, so a second
	 * call before the flag is set again does nothing. noMoreData changes only in markNoMoreData
	 * and onResume.
	 */
	boolean needLoad = true;
	boolean noMoreData = false;
	CommentListTask loadWorkCommentsTask;
	CommentPageTask loadCommentsTask;
	
	Handler handler = new WorkCommentOtherHandler(WorkCommentOther.this);
	
	private void loadComments() {
		if (needLoad) {
			// Running tasks are cancelled before the new one starts, so a reply from an earlier
			// page cannot arrive after the new one. The footer stays hidden while the request is
			// pending.
			cancelTasks();
			commentList.hideFooter();
			needLoad = false;
			// A positive statusId selects CommentListTask, which takes numeric ids, the page size
			// and the page. Otherwise CommentPageTask receives the user and work ids as strings
			// and only the page.
			if (work.statusId > 0) {
				loadWorkCommentsTask = new CommentListTask(handler, 
						userAccounts.userId, work.statusId, work.workId, pageSize, page);
				loadWorkCommentsTask.execute();
			} else {
				loadCommentsTask = new CommentPageTask(handler, 
						String.valueOf(userAccounts.userId), String.valueOf(work.workId), page);
				loadCommentsTask.execute();
			}
		}
	}

	/**
	 * A non-empty list replaces the adapter's rows, and the adapter is created and attached on
	 * first use. A null or empty list leaves the current rows in place and shows the empty layout.
	 */
	static void showComments(WorkCommentOther other, ArrayList list) {
		if (list != null && !list.isEmpty()) {
			if (other.commentAdapter != null) {
				other.commentAdapter.clear();
				other.commentAdapter.setComments(list);
			} else {
				other.commentAdapter = new CommentAdapter(other, list);
				other.commentList.setAdapter(other.commentAdapter);
			}
		} else {
			// nothing to show: display the empty view
			other.emptyLayout.setVisibility(View.VISIBLE);
			other.emptyText.setText(other.getString(2131296334));
		}
	}
	
	/**
	 * Only tasks whose status is RUNNING are cancelled; pending or finished tasks are left alone.
	 */
	final void cancelTasks() {
		if (loadCommentsTask != null && loadCommentsTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadCommentsTask.cancel(true);
		}
		if (loadWorkCommentsTask != null && loadWorkCommentsTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadWorkCommentsTask.cancel(true);
		}
	}

	/**
	 * Adds another page to the existing adapter, and an empty or null page removes the footer
	 * instead. It does nothing until showComments has created the adapter.
	 */
	static void appendComments(WorkCommentOther other, ArrayList list) {
		if (other.commentAdapter != null) {
			if (list != null && !list.isEmpty()) {
				other.commentAdapter.addComments(list);
			} else {
				other.commentList.removeFooter();
			}
		}
	}

	static void showConfirmDialog(WorkCommentOther other) {
		DialogUtils.showConfirmDialog(other, other.getString(2131296278), other.getString(2131296280),
				new WorkCommentOtherLoginDialogListener(other));
	}

	static void markNoMoreData(WorkCommentOther other) {
		other.noMoreData = true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maincommentlist);

		Bundle b = this.getIntent().getExtras();
		if(b != null) {
			work = (UserWork) b.getSerializable("work");
		}

		userAccounts = UserSessionManager.getInstance().getAccounts();
		
		headerTitle = (TextView) findViewById(R.id.rl_header_title);
		leftButton = (Button) findViewById(R.id.rl_header_left);
		rightButton = (Button) findViewById(R.id.rl_header_right);

		commentList = (CommentListView) findViewById(R.id.maincommentlist);
		loadingView = findViewById(R.id.loading_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.loading_fail);
		emptyText = (TextView) findViewById(R.id.emptyTextView);

		headerTitle.setText(getString(R.string.work_comment_title2));
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		
		commentList.setOnScrollListener(this);
		commentList.resetPageSize();
		loadComments();

		leftButton.setOnClickListener(new WorkCommentOtherCloseListener(this));
		rightButton.setOnClickListener(new WorkCommentOtherPublishListener(this));
		commentList.setOnItemClickListener(new WorkCommentOtherItemClickListener(this));
		commentList.setLoadListener(new WorkCommentOtherLoadListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts from the first page and clears noMoreData. A request goes out only if needLoad
		// is still true at this point.
		pageSize = 1;
		page = 1;
		noMoreData = false;
		loadComments();
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling disables the adapter's icons. Touch scrolling enables them, and idle enables
		// them and redraws the rows.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 手指抬起、滚动停止时
			if (commentAdapter != null) {
				commentAdapter.setIconsDisabled(false);
				commentAdapter.notifyDataSetChanged();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 手指按着移动
			if (commentAdapter != null)
				commentAdapter.setIconsDisabled(false);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// 手指抛动时,即手指用力滑了一下，沿着惯性滑动
			if (commentAdapter != null)
				commentAdapter.setIconsDisabled(true);
			break;

		default:
			break;
		}
	}


}

/*
 * Shows the comments on a work passed in the intent extras, loading them through one of two
 * asynchronous tasks that report to a handler bound to this activity. Works with a positive
 * replyId are paged by replyPage through the reply task, all others by commentPage through the
 * comment task. The activity is also the Weibo auth listener: a valid token is stored, a login
 * task starts under a progress dialog, and the user's profile is requested with this activity as
 * the request listener. Every resume resets both pages to 1 and asks for a fresh load.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.core.DialogUtils;
import com.almefen.core.comment.CommentLoadTask;
import com.almefen.core.comment.CommentPageTask;
import com.almefen.core.login.WeiboLoginTask;
import com.almefen.manager.UserSessionManager;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.util.ArrayList;

import voice.adapter.CommentAdapter;
import voice.entity.UserAccount;
import voice.entity.Work;
import voice.util.AccessTokenStore;
import voice.util.ToolUtil;
import voice.view.LoadMoreListView;
import voice.view.LoadingDialog;

public class WorkComment extends BaseActivity implements AbsListView.OnScrollListener, WeiboAuthListener, RequestListener {
	SsoHandler		ssoHandler;
	Weibo			weibo;
	LoadingDialog progressDialog;
	private Button leftButton;
	private Button rightButton;
	LoadMoreListView listView;
	CommentAdapter	adapter;
	boolean canLoad = true;
	Handler	handler	= new CommentHandler(this);
	int	commentPage =1;
	int	replyPage =1;
	UserAccount currentUser;
	CommentLoadTask commentTask;
	CommentPageTask commentPageTask;
	Work work;
	private TextView titleView;
	View loadingView;
	RelativeLayout	emptyLayout;
	TextView emptyText;
	private UsersAPI		usersApi;

	/**
	 * Runs only while canLoad is true and clears it; nothing in this file sets it back, so the
	 * onResume call right after onCreate starts no second load unless something else has set
	 * canLoad true in between.
	 */
	private void loadComments() {
		if (canLoad) {
			cancelLoadTasks();
			canLoad = false;
			if (work.replyId>0) {
				commentPageTask = new CommentPageTask(handler, currentUser.userId, work.replyId, work.workId, replyPage);
				commentPageTask.execute(new Void[0]);
			}else{
				commentTask = new CommentLoadTask(handler, String.valueOf(currentUser.userId), String.valueOf(work.workId), commentPage);
				commentTask.execute(new Void[0]);
			}
		}
	}

	final void showComments(ArrayList list) {
		if (list != null && !list.isEmpty()) {
			// The page value is the item count plus one, so 15 comments give 16; replyPage is not
			// changed here.
			commentPage = list.size() + 1;
			// Reuses the existing adapter when there is one, so the list keeps the same adapter
			// object.
			if (adapter != null) {
				adapter.setData(list);
			} else {
				adapter = new CommentAdapter(this, list);
				listView.setAdapter(adapter);
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(2131296320));
		}
	}
	
	/**
	 * Both tasks are checked because loadComments may have started either one.
	 */
	final void cancelLoadTasks() {
		if((commentTask != null) && (commentTask.getStatus() == AsyncTask.Status.RUNNING)) {
			commentTask.cancel(true);
		}
		if((commentPageTask != null) && (commentPageTask.getStatus() == AsyncTask.Status.RUNNING)) {
			commentPageTask.cancel(true);
		}
	}

	final void appendComments(ArrayList list) {
		if (adapter != null) {
			adapter.appendData(list);
			commentPage = adapter.getCount() + 1;
		}
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.close();
			progressDialog = null;
		}
	}

	final void showPromptDialog() {
		DialogUtils.showDialog(this, getString(2131296266), getString(2131296268), new WorkCommentDialogListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO authorization returns through the activity result; forwarding it lets the handler
		// finish and call back the auth listener methods of this activity.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle bundle) {
		// The auth bundle carries uid, token and expiry as strings; they are used only when the
		// session built from them is valid.
		String uid = bundle.getString("uid");
		String token  = bundle.getString("access_token");
		String expires_in = bundle.getString("expires_in");
		String device_Id = ToolUtil.getDeviceId(this);
		Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
		if (accessToken.isSessionValid()) {
			UserSessionManager.setAccessToken(accessToken);
			//Save access token.
			AccessTokenStore.saveToken(this,accessToken);
			WeiboLoginTask task = new WeiboLoginTask(this, handler, uid, token, device_Id);
			task.execute(new Void[0]);
			// Any dialog still open is closed first, so progressDialog holds only one loading
			// dialog.
			if (progressDialog != null) {
				progressDialog.close();
				progressDialog = null;
			}
			progressDialog = new LoadingDialog(this, getString(R.string.loginMessage), false);
			progressDialog.show();
			usersApi = new UsersAPI(accessToken);
			// The profile response reaches onComplete(String), which does nothing with it;
			// failures go to onError or onIOException.
			usersApi.show(Long.valueOf(uid), this);
		}
	}

	@Override
	public void onComplete(String s) {
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.work_comment);
		Bundle bu  = getIntent().getExtras();
		if (bu != null) {
			work = (Work)bu.getSerializable("work");
		}
		currentUser = UserSessionManager.getCurrentUser();
		titleView = (TextView) findViewById(R.id.top_title);
		leftButton = (Button) findViewById(R.id.top_left);
		rightButton = (Button) findViewById(R.id.top_right);
		listView = (LoadMoreListView) findViewById(R.id.comments);
		loadingView = findViewById(R.id.loading);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);
		titleView.setText(getString(R.string.comment));
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		listView.setOnScrollListener(this);
		listView.setPageSize(20);
		loadComments();
		leftButton.setOnClickListener(new WorkCommentLeftClickListener(this));
		rightButton.setOnClickListener(new WorkCommentRightClickListener(this));
		listView.setOnItemClickListener(new WorkCommentItemClickListener(this));
		listView.setOnLoadMoreListener(new WorkCommentRefreshListener(this));
	}

	@Override
	public void onError(WeiboDialogError e) {
		Log.e("WorkComment",e.toString());
	}

	@Override
	public void onError(WeiboException e) {
	}

	@Override
	public void onIOException(IOException e) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, keyevent);
		}
		return super.onKeyDown(keyCode, keyevent);
	}

	@Override
	public void onScroll(AbsListView adapterview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView adapterview, int scrollState) {
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both counters go back to 1 so the load starts from the first page; the empty layout is
		// hidden after the call because the task runs asynchronously and its result can show it
		// again.
		replyPage = 1;
		commentPage = 1;
		loadComments();
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Log.e("WorkComment",e.toString());
	}

}

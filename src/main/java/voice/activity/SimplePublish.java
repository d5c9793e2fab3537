package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.almefen.ui.comment.PostCommentTask;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;

import voice.adapter.IconMapAdapter;
import voice.entity.EmoticonTable;
import voice.entity.UserWork;
import voice.session.UserSessionManager;
import voice.view.LoadingDialog;

/**
 * Writes a comment on a work ("work"), or a reply to the author named by "nickname"; the text may
 * carry emoji and @names, is limited to 140 words and may also go to Sina Weibo. The comment is
 * posted through PostCommentTask; PublishHandler closes the screen on success (20047), and the
 * comment list reloads when it shows again.
 */
public class SimplePublish extends BaseActivity {

	EditText contentEdit;
	GridView faceGrid;
	TextView wordCountView;
	/** 140 minus the words written; negative blocks sending. */
	int remainingChars = 140;
	/** Comment the new comment answers ("commentid", the tapped row's); 0 for none. */
	long replyToId = 0;

	private UserWork work;
	private CheckBox repostToggle;
	private View loadingView;
	private LoadingDialog progressDialog;
	private final Handler handler = new PublishHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_publish);
		work = (UserWork) getIntent().getSerializableExtra("work");
		String nickname = getIntent().getStringExtra("nickname");
		replyToId = getIntent().getLongExtra("commentid", 0);

		TextView title = (TextView) findViewById(R.id.head_content_text);
		Button cancelButton = (Button) findViewById(R.id.head_left_button);
		Button sendButton = (Button) findViewById(R.id.head_right_button);
		loadingView = findViewById(R.id.publish_loading);
		contentEdit = (EditText) findViewById(R.id.editor);
		wordCountView = (TextView) findViewById(R.id.word_limit);
		faceGrid = (GridView) findViewById(R.id.faces);
		repostToggle = (CheckBox) findViewById(R.id.publish_repost);

		title.setText(TextUtils.isEmpty(nickname) ? R.string.publish_title : R.string.publish_reply_title);
		if (!TextUtils.isEmpty(nickname)) {
			contentEdit.setText(getString(R.string.publish_reply_prefix, nickname));
			contentEdit.setSelection(contentEdit.length());
		}
		wordCountView.setText(getWordCountText(remainingChars));

		cancelButton.setOnClickListener(new PublishCancelListener(this));
		sendButton.setOnClickListener(new PublishSendListener(this));
		contentEdit.addTextChangedListener(new PublishTextWatcher(this));
		contentEdit.setOnClickListener(new PublishPanelHideListener(this));
		findViewById(R.id.toggle_emoji).setOnClickListener(new PublishEmojiToggleListener(this));
		findViewById(R.id.btn_at).setOnClickListener(new PublishAtPersonListener(this));
		faceGrid.setOnItemClickListener(new PublishEmojiItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AtPerson (request 1) returns the chosen friend as "name", with result code 1.
		if (requestCode == 1 && data != null
				&& !TextUtils.isEmpty(data.getStringExtra("name"))) {
			contentEdit.getEditableText().insert(Math.max(0, contentEdit.getSelectionStart()),
					"@" + data.getStringExtra("name") + " ");
		}
	}

	final String getWordCountText(int remaining) {
		return getString(R.string.publish_words_left, remaining);
	}

	final void showEmojiList() {
		if (faceGrid.getAdapter() == null) {
			faceGrid.setAdapter(new IconMapAdapter(this, EmoticonTable.emoticonNames));
		}
		faceGrid.setVisibility(View.VISIBLE);
	}

	/** code is RequestThrottle.checkAllowed's refusal: 0 too soon, 1 sent already, 2 too often. */
	final void showErrorDialog(int code) {
		int message = code == 0 ? R.string.publish_too_soon
				: code == 1 ? R.string.publish_repeated : R.string.publish_too_often;
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(R.string.btn_done, null).show();
	}

	/**
	 * With the Weibo toggle on and a Weibo sign-in, the text is also reposted with the work's
	 * Weibo status, or posted as a new status when the work has none. The comment follows (102).
	 */
	final void sendWeiboPublish() {
		String text = contentEdit.getText().toString().trim();
		Oauth2AccessToken token = UserSessionManager.getInstance().getWeiboToken();
		if (repostToggle.isChecked() && token != null && token.isSessionValid()) {
			StatusesAPI api = new StatusesAPI(token);
			if (work.statusId > 0) {
				api.repost(work.statusId, text, 0, new PublishRepostListener(this));
			} else {
				api.update(text, null, null, new PublishUpdateListener(this));
			}
		}
		handler.sendEmptyMessage(102);
	}

	final void sendComment(String text, Long commentId) {
		showProgress();
		new PostCommentTask(handler, UserSessionManager.getUserIdString(),
				String.valueOf(work.workId), commentId, text).execute();
	}

	private void showProgress() {
		loadingView.setVisibility(View.VISIBLE);
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, getString(R.string.publish_sending), false);
		}
		progressDialog.showDialog();
	}

	final void closeLoading() {
		loadingView.setVisibility(View.GONE);
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.hideDialog();
		}
	}
}

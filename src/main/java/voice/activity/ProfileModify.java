/*
 * Edits the signed-in user's nickname. The field is prefilled from the session account, the input
 * is checked, and an UserProfileUpdateTask is sent that carries the new nickname along with the
 * account's current location and gender. Validation failures and save failures both go through
 * showError. showError shakes the input with an animation, shows a message and sets errorShown,
 * which clearErrorShown resets. Listeners and the handler are built from this activity and call
 * these package-visible methods.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.net.task.UserProfileUpdateTask;

import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.util.ToolUtil;

public class ProfileModify extends BaseActivity {

	private TextView titleView;
	private Button backButton;
	private Button saveButton;
	EditText nicknameInput;
	private ImageView clearButton;
	TextView errorView;
	boolean errorShown = false;
	UserProfileUpdateTask saveTask;
	UserAccounts account;
	Handler handler = new ProfileModifyHandler(this);

	/**
	 * One animation object is started on both the input and the clear button, so they move
	 * together.
	 */
	final void showError(int errorTextResId) {
		Animation animation = AnimationUtils.loadAnimation(currentActivity, R.anim.rotate);
		nicknameInput.startAnimation(animation);
		clearButton.startAnimation(animation);
		errorView.setText(errorTextResId);
		errorView.setVisibility(View.VISIBLE);
		errorShown = true;
	}

	/**
	 * The checks run in order and the first failure shows its own message: empty input, then any
	 * space character, then a word count below 2 from ToolUtil.countWords. The method returns true
	 * only when none of them fire.
	 */
	boolean isNicknameValid(String nickname) {
		boolean valid = false;
		if (TextUtils.isEmpty(nickname)) {
			showError(2131296622);
		} else if (nickname.contains(" ")) {
			showError(2131296620);
		} else if (ToolUtil.countWords(nickname) < 2.0f) {
			showError(2131296619);
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * A running save is cancelled before a new one starts, so repeated taps leave one request in
	 * flight. Location and gender are taken from the account as they are, so only the nickname
	 * differs.
	 */
	void saveNickname(String nickname) {
		if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			saveTask.cancel(true);
		}
		saveTask = new UserProfileUpdateTask(handler, String.valueOf(account.userId), nickname,
				account.location, account.gender);
		saveTask.execute();
	}

	void showSaveError() {
		showError(2131296618);
	}

	void clearErrorShown() {
		errorShown = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nickname);

		account = UserSessionManager.getInstance().getAccounts();

		titleView = (TextView) findViewById(R.id.title_text);
		backButton = (Button) findViewById(R.id.title_back);
		saveButton = (Button) findViewById(R.id.title_action_1);
		nicknameInput = (EditText) findViewById(R.id.nickNameInput);
		clearButton = (ImageView) findViewById(R.id.clearNickName);
		errorView = (TextView) findViewById(R.id.nickNameErrorNotify);

		titleView.setText(R.string.myaccount);
		backButton.setVisibility(View.VISIBLE);
		saveButton.setBackgroundResource(R.drawable.setting_btn_complete);
		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.VISIBLE);

		errorView.setVisibility(View.GONE);

		// A non-empty nickname is prefilled with the cursor placed after its last character.
		if (!TextUtils.isEmpty(account.nickname)) {
			nicknameInput.setText(account.nickname);
			nicknameInput.setSelection(account.nickname.length());
		}

		backButton.setOnClickListener(new ProfileModifyCancelListener(this));
		clearButton.setOnClickListener(new ProfileModifyClearListener(this));
		saveButton.setOnClickListener(new ProfileModifySaveListener(this));
		nicknameInput.addTextChangedListener(new ProfileModifyTextWatcher(this));
	}
}

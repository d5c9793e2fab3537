/*
 * Shows the session account's nickname and gender for editing, checks a new nickname and sends it
 * to a profile update task together with the account's unchanged location and gender. onCreate
 * reads the account from UserSessionManager, binds the views, fills them through showUserInfo and
 * attaches listener objects that each receive this activity. The static helpers take the activity
 * as their first argument and work on its package fields. A failed check goes through showError,
 * which shakes the nickname field and reveals tipView. The update task reports to handler, a
 * LoginModifyHandler bound to this activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import voice.util.NetworkUtil;
import voice.util.ToolUtil;
import com.almefen.net.task.UserProfileUpdateTask;

public class LoginModify extends BaseActivity {
    /**
     * Hidden in onCreate; only showError makes it visible.
     */
    TextView tipView;
    EditText nicknameEdit;
    private RelativeLayout nicknameRow;
    private RelativeLayout genderRow;
    private Button saveButton;
    UserAccounts user;

    UserProfileUpdateTask modifyTask;
    /**
     * Set true by showError and set back to false only by resetTip.
     */
    boolean tipShown = false;
    /**
     * Passed to every UserProfileUpdateTask that saveProfile creates, so task results arrive here.
     */
    Handler handler = new LoginModifyHandler(this);

    /**
     * Takes a string resource id. Loads the btn_shake animation through the inherited
     * currentActivity, runs it on the nickname field, then shows the message in tipView.
     */
    final void showError(int resId) {
        Animation filpAnim = AnimationUtils.loadAnimation(this.currentActivity, R.anim.btn_shake);
        nicknameEdit.startAnimation(filpAnim);

        tipView.setText(resId);
        tipView.setVisibility(View.VISIBLE);
        tipShown = true;
    }

    /**
     * With a null user nothing is written, so the views keep their inflated content. An empty or
     * null nickname clears the field.
     */
    final void showUserInfo() {
        String text = "";

        if (user != null) {
            if (!TextUtils.isEmpty(user.nickname)) {
                nicknameEdit.setText(user.nickname);
            } else {
                nicknameEdit.setText(text);
            }

            // Only gender 0 selects the first label and the view_careme_woman icon; every other
            // value, including unknown codes, takes the view_careme_man branch.
            if (user.gender == 0) {
                genderView.setText("\u5973");
                genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_careme_woman, 0, 0, 0);
            } else {
                genderView.setText("\u7537");
                genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.view_careme_man, 0, 0, 0);
            }
        }
    }

    /**
     * Rules are checked in order and only the first failure is shown: empty, then containing an
     * ASCII space, then countWords below 2. Returns true only when all pass.
     */
    static boolean isNicknameValid(LoginModify modify, String nickname) {
        boolean valid = false;
        if (TextUtils.isEmpty(nickname)) {
            modify.showError(2131296622);
        } else if (nickname.contains(" ")) {
            modify.showError(2131296620);
        } else if (ToolUtil.countWords(nickname) < 2.0F) {
            modify.showError(2131296619);
        } else {
            valid = true;
        }
        return valid;
    }

    static void showNicknameError(LoginModify modify) {
        modify.showError(2131296618);
    }

    /**
     * Does nothing when NetworkUtil reports the network unavailable. Otherwise a still-running
     * earlier task is cancelled before the new one replaces it, so modifyTask always refers to the
     * latest request. The nickname is read from the field at call time, and user must be non-null
     * here.
     */
    static void saveProfile(LoginModify modify) {
        if (!NetworkUtil.isNetworkUnavailable(modify)) {
            if (modify.modifyTask != null && modify.modifyTask.getStatus() == AsyncTask.Status.RUNNING) {
                modify.modifyTask.cancel(true);
            }
            modify.modifyTask = new UserProfileUpdateTask(modify.handler, String.valueOf(modify.user.userId),
                    modify.nicknameEdit.getText().toString(), modify.user.location, modify.user.gender);
            modify.modifyTask.execute();
        }
    }

    static void resetTip(LoginModify modify) {
        modify.tipShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);

        // showUserInfo checks user for null; saveProfile dereferences it without a check.
        user = UserSessionManager.getInstance().getAccounts();
        titleView = (TextView) findViewById(R.id.title);

        saveButton = (Button) findViewById(R.id.homeButton);

        nicknameRow = (RelativeLayout) findViewById(R.id.nicknameRow);
        genderRow = (RelativeLayout) findViewById(R.id.genderRow);

        nicknameEdit = (EditText) findViewById(R.id.nicknameEdt);
        tipView = (TextView) findViewById(R.id.tipTxt);
        // genderView must be bound before showUserInfo below, because that method writes its text
        // and icon.
        genderView = (TextView) findViewById(R.id.genderTxt);
        genderButton = (Button) findViewById(R.id.genderbtn);

        titleView.setText(R.string.title_data_modify);
        saveButton.setVisibility(View.VISIBLE);
        // The tip starts hidden; it stays hidden until a validation failure.
        tipView.setVisibility(View.GONE);

        showUserInfo();

        // Puts the cursor after the prefilled nickname, so typing extends it.
        if (!TextUtils.isEmpty(nicknameEdit.getText().toString())) {
            nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
        }

        // Each listener is constructed with this activity and reaches the fields and static
        // helpers through it.
        saveButton.setOnClickListener(new LoginModifyCancelClickListener(this));
        nicknameRow.setOnClickListener(new LoginModifyNoopClickListener(this));
        genderRow.setOnClickListener(new LoginModifyGenderClickListener(this));
        genderButton.setOnClickListener(new LoginModifySaveClickListener(this));
        nicknameEdit.addTextChangedListener(new LoginModifyTextWatcher(this));
    }

    private TextView titleView;
    private TextView genderView;
    private Button genderButton;
}

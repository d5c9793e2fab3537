/*
 * Shows the account settings screen: nickname, gender, and whether QQ, Sina and Renren accounts
 * are bound. refreshAccountState paints every view from the session's UserAccounts. Bind-row
 * clicks go through onBindClick, which creates a LoginManager on first use and shows a confirm or
 * notice dialog. updateProfile sends the current user snapshot through a UserProfileUpdateTask
 * that reports to profileHandler. onActivityResult either refreshes the screen for this screen's
 * own request code or passes the result to the LoginManager.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.DialogUtils;
import com.almefen.net.task.UserProfileUpdateTask;

import voice.entity.SocialPlatform;
import voice.entity.UserAccounts;
import voice.session.LoginManager;
import voice.session.UserSessionManager;
import voice.util.NetworkUtil;

/**
 * 账户设置页面
 * 
 */
public class AccountSet extends BaseActivity {

	private TextView titleView;
	private Button actionButton;
	private RelativeLayout nicknameLayout;
	private RelativeLayout genderLayout;
	private TextView nicknameView;
	private TextView genderView;
	private View qqBindLayout;
	private View sinaBindLayout;
	private View renrenBindLayout;
	private TextView qqStatusView;
	private TextView sinaStatusView;
	private TextView renrenStatusView;
	/**
	 * Snapshot of the session accounts. refreshAccountState replaces it, and onBindClick reloads
	 * it when it is still null. updateProfile submits its fields, so edits must be written here
	 * before that call.
	 */
	UserAccounts user;

    /**
     * Holds the latest profile submission, so a new submission can cancel one that is still
     * running.
     */
    UserProfileUpdateTask updateTask;
    /**
     * Results with this code refresh the screen on RESULT_OK. Results with any other code go to
     * accountBinder.
     */
    private final int requestCode=10000;
    /**
     * Time in milliseconds of the last bind click that was accepted. It is compared against the
     * next click for a 2-second debounce.
     */
    long lastClickTime=0;
    /**
     * Null until the first bind click. onActivityResult and onDestroy check it before use.
     */
    LoginManager accountBinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_account_set);
        // 控件绑定
		this.titleView = (TextView) this.findViewById(R.id.titleTextView);
		this.actionButton = (Button) this
				.findViewById(R.id.action_left_button2);
		this.nicknameLayout = (RelativeLayout) this
				.findViewById(R.id.nickname_layout);
		this.genderLayout = (RelativeLayout) this
				.findViewById(R.id.gender_layout);
		this.nicknameView = (TextView) this.findViewById(R.id.nickname_view);
		this.genderView = (TextView) this.findViewById(R.id.gender_view);
		this.qqBindLayout = this.findViewById(R.id.oauth_qq_layout);
		this.sinaBindLayout = this.findViewById(R.id.oauth_sina_layout);
		this.renrenBindLayout = this.findViewById(R.id.oauth_renren_layout);
		this.qqStatusView = (TextView) this.findViewById(R.id.oauth_qq_view);
		this.sinaStatusView = (TextView) this
				.findViewById(R.id.oauth_sina_view);
		this.renrenStatusView = (TextView) this
				.findViewById(R.id.oauth_renren_view);

		// 设置title,显示关闭按钮
		this.titleView.setText(R.string.account_set_title);
		this.actionButton.setVisibility(View.VISIBLE);

		// 关闭按钮处理
		this.actionButton.setOnClickListener(new AccountSetFinishListener(
				this));
		// nickname点击处理
		this.nicknameLayout.setOnClickListener(new AccountProfileClickListener(
				this));
		// 性别点击处理
		this.genderLayout.setOnClickListener(new AccountSetGenderClickListener(
				this));

		// qq授权绑定
		this.qqBindLayout
				.setOnClickListener(new AccountSetQqListener(this));
		// 新浪授权绑定
		this.sinaBindLayout
				.setOnClickListener(new SinaLoginClickListener(this));
		// 人人授权绑定
		this.renrenBindLayout
				.setOnClickListener(new AccountSetRenrenListener(this));
		this.refreshAccountState();

	}

    /**
     * Both handlers are created during field initialisation, before onCreate runs. profileHandler
     * receives the update task's results and authHandler is given to LoginManager.
     */
    Handler profileHandler=new AccountSetHandler(this);
    Handler authHandler=new AccountSetServiceHandler(this);

    /**
	 * 刷新显示状态
	 */
	final void refreshAccountState() {

		this.user = UserSessionManager.getInstance().getAccounts();
		if (user != null) {
			this.nicknameView
					.setText(TextUtils.isEmpty(user.nickname) ? ""
							: user.nickname);
			if (this.user.gender == 0) {
				this.genderView.setText("女");
				this.genderView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.gender_female, 0);
			} else {
				this.genderView.setText("男");
				this.genderView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.gender_male, 0);
			}
			// qq
		    if (user.isBindAccount(SocialPlatform.QQ, false)) {
				this.qqStatusView
						.setText(R.string.oauth_bind_status_binded);
				this.qqStatusView.setTextAppearance(
                        currentActivity,
						R.style.Account_text_binded);
				this.qqStatusView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.oauth_bind_status_icon, 0);
				this.qqBindLayout
						.setEnabled(true);
			} else {
				this.qqStatusView
						.setText(R.string.oauth_bind_status_unbind);
				this.qqStatusView.setTextAppearance(
                        currentActivity,
						R.style.Account_text_unbind);
				this.qqStatusView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.oauth_bind_arrow, 0);
			}
			// 新浪微博
			if (this.user
					.isBindAccount(SocialPlatform.SINA, false)) {
				this.sinaStatusView
						.setText(R.string.oauth_bind_status_binded);
				this.sinaStatusView.setTextAppearance(
                        currentActivity,
						R.style.Account_text_binded);
				this.sinaStatusView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.oauth_bind_status_icon, 0);
				this.sinaBindLayout
						.setEnabled(true);
			} else {
				this.sinaStatusView
						.setText(R.string.oauth_bind_status_unbind);
				this.sinaStatusView.setTextAppearance(
                        currentActivity,
						R.style.Account_text_unbind);
				this.sinaStatusView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.oauth_bind_arrow, 0);
			}
			// 人人
			if (this.user.isBindAccount(SocialPlatform.RENREN, false)) {
				this.renrenStatusView
						.setText(R.string.oauth_bind_status_binded);
				this.renrenStatusView.setTextAppearance(
                        currentActivity,
						R.style.Account_text_binded);
				this.renrenStatusView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.oauth_bind_status_icon, 0);
			} else {
				this.renrenStatusView
						.setText(R.string.oauth_bind_status_unbind);
				this.renrenStatusView.setTextAppearance(
                        currentActivity,
						R.style.Account_text_unbind);
				this.renrenStatusView
						.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.oauth_bind_arrow, 0);
			}
		}
	}

	/**
	 * 第三方账号绑定点击处理
	 */
	static void onBindClick(AccountSet set, SocialPlatform platform) {
		long now = System.currentTimeMillis();
		// 两次点击间隔不足2秒时忽略
		if (now - set.lastClickTime >= 2000L) {
			set.lastClickTime = now;
			if (set.accountBinder == null)
				set.accountBinder = new LoginManager(set, set.authHandler);
			if (set.user == null)
				set.user = UserSessionManager.getInstance().getAccounts();
			// && binds tighter than ||, so the first two tests form one clause: the platform is
			// neither Sina nor QQ.
			if (platform != SocialPlatform.SINA && platform != SocialPlatform.QQ
					|| !set.user.isBindAccount(platform, false)
					|| set.user.canUnbindAccount(platform)) {
				// The confirm dialog appears only when login returns true. Platforms other than
				// the three named get an empty message.
				if (set.accountBinder.login(platform, false)) {
					DialogUtils.showConfirmDialog(set.currentActivity,
							set.getString(R.string.dialog_title),
							platform == SocialPlatform.SINA ? set.getString(R.string.oauth_dialog_sina)
									: platform == SocialPlatform.QQ ? set.getString(R.string.oauth_dialog_qq)
									: platform == SocialPlatform.RENREN ? set.getString(R.string.oauth_dialog_renren)
									: "",
							new AccountSetClickListener(set, platform));
				}
			} else {
				String message = set.getString(R.string.oauth_dialog_notice);
				DialogUtils.showMessageDialog(set.currentActivity,
						set.getString(R.string.dialog_title), message);
			}
		}
	}

	/**
	 * 提交用户资料
	 */
	static void updateProfile(AccountSet set) {
		if (!NetworkUtil.isNetworkUnavailable(set)) {
			// A running submission is cancelled first, so only the newest one keeps going.
			if (set.updateTask != null
					&& set.updateTask.getStatus() == AsyncTask.Status.RUNNING)
				set.updateTask.cancel(true);
			set.updateTask = new UserProfileUpdateTask(set.profileHandler,
					String.valueOf(set.user.userId), set.user.nickname,
					set.user.location, set.user.gender);
			set.updateTask.execute();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode2,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode2, resultCode, data);
		if (requestCode2 == requestCode) {
			if (resultCode == Activity.RESULT_OK)
				this.refreshAccountState();
		} else {
			// Other codes, such as the platform login screens' results, reach LoginManager only if
			// a bind has been started.
			if (this.accountBinder != null)
				this.accountBinder.onActivityResult(requestCode2,
						resultCode, data);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any progress indicator LoginManager still shows, so it does not outlive the
		// screen.
		if (this.accountBinder != null)
            this.accountBinder.dismissProgress();
	}

}

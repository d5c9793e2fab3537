/*
 * Builds a menu screen with a column of buttons, an activity cover image, and a member area that
 * is shown only while UserSessionManager reports a login. onCreate binds the views, sets the
 * login-dependent state through updateButtons, creates a WeiboLoginHelper tied to handler, and
 * starts a UserInfoLoadTask whose results go to imageHandler. loadActivityCover then shows the
 * cover from the cache or downloads it with an ImageLoadTask. updateButtons also runs in
 * onNewIntent and onResume, so the screen reflects logins and logouts made elsewhere. A Qihoo
 * manager is bound in onStart and unbound in onStop.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.union.sdk.UnionManager;
import com.almefen.audio.QihooManager;
import com.almefen.net.ImageLoadTask;
import com.almefen.net.startup.UserInfoLoadTask;
import voice.entity.ActivityInfo;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.session.WeiboLoginHelper;
import voice.util.FileUtil;
import voice.util.ImageLoader;

import voice.view.RoundCornerImageView;

public class More extends BaseActivity {
	private Button inviteButton;
	private Button noticeButton;
	private Button giftButton;
	private Button coinButton;
	private Button orderButton;
	private Button helpButton;
	private Button settingsButton;
	private Button loginButton;
	private Button feedbackButton;
	private Button aboutButton;
	private TextView titleView;
	private RoundCornerImageView coverImage;
	private LinearLayout memberLayout;

	/**
	 * Replaced in onCreate, after any still-running earlier instance has been cancelled.
	 */
	private UserInfoLoadTask activityInfoTask;
	ImageLoader imageCache;
	ActivityInfo activityInfo;
	private UnionManager unionManager = null;

	/**
	 * Created in onCreate; logout and onActivityResult both use it, so they rely on onCreate
	 * having run first.
	 */
	WeiboLoginHelper shareHelper;
	long startTime;

	/**
	 * Each handler is bound to this activity. handler goes to the login helper, and imageHandler
	 * receives both the info task and the cover downloads.
	 */
	Handler handler = new MoreHandler(this);
	Handler imageHandler = new MoreUpdateHandler(this);
	Handler infoHandler = new MoreUriHandler(this);

	/**
	 * Does nothing when logoUrl is empty. The shared ImageLoader is fetched only on first use.
	 * FileUtil.getCacheDirectory is given both an /EchoBox/cover/ path and a cover folder under
	 * the app files directory. A cached bitmap is shown at once; otherwise an ImageLoadTask
	 * downloads to that path and reports to imageHandler.
	 */
	static void loadActivityCover(More more, ActivityInfo info) {
		AppLog.verbose(more.logTag, "ActivityInfo::" + info.toString());
		if (!TextUtils.isEmpty(info.logoUrl)) {
			AppLog.verbose(more.logTag, "CoverImage::" + info.logoUrl);
			if (more.imageCache == null) {
				more.imageCache = ImageLoader.getInstance();
			}
			String absolutePath = more.getFilesDir().getAbsolutePath();
			String filePath = FileUtil.getCacheDirectory("/EchoBox/cover/", absolutePath + "/cover/");
			Bitmap bitmap = more.imageCache.getBitmap(info.logoUrl, filePath);
			if (bitmap != null) {
				more.showCover(bitmap);
			} else {
				new ImageLoadTask(more.imageHandler, info.logoUrl, filePath, 1).execute();
			}
		}
	}

	/**
	 * updateButtons runs right after the logout, so the member area and the login label match the
	 * new state without waiting for onResume.
	 */
	static void logout(More more) {
		more.shareHelper.logout();
		more.updateButtons();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the login helper, whatever the request code.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_more);

		unionManager = UnionManager.getInstance(this);

		titleView = (TextView) findViewById(R.id.title);
		inviteButton = (Button) findViewById(R.id.murlbtn);
		noticeButton = (Button) findViewById(R.id.mnoticebtn);
		giftButton = (Button) findViewById(R.id.myflowerbtn);
		coinButton = (Button) findViewById(R.id.mcoinbtn);
		orderButton = (Button) findViewById(R.id.morderbtn);
		helpButton = (Button) findViewById(R.id.mhelpbtn);
		loginButton = (Button) findViewById(R.id.mLoginbtn);
		settingsButton = (Button) findViewById(R.id.msettingbtn);
		feedbackButton = (Button) findViewById(R.id.mfeedbackbtn);
		aboutButton = (Button) findViewById(R.id.maboutbtn);
		coverImage = (RoundCornerImageView) findViewById(R.id.coverImg);
		memberLayout = (LinearLayout) findViewById(R.id.userLayout);

		// Runs before shareHelper exists; it reads only the session state and views.
		updateButtons();

		shareHelper = new WeiboLoginHelper(this, handler);

		// 加载活动展示
		if (activityInfoTask != null && activityInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			activityInfoTask.cancel(true);
		}
		// Results go to imageHandler, not to handler.
		activityInfoTask = new UserInfoLoadTask(imageHandler, UserSessionManager.getUserIdString());
		activityInfoTask.execute();

		inviteButton.setOnClickListener(new MoreSearchListener(this));
		noticeButton.setOnClickListener(new MoreMatchListener(this));
		coverImage.setOnClickListener(new MoreActivityListener(this));
		giftButton.setOnClickListener(new MoreQiHooListener(this));
		coinButton.setOnClickListener(new MoreAppListListener(this));
		orderButton.setOnClickListener(new MoreAgreementListener(this));
		helpButton.setOnClickListener(new MoreHelpListener(this));
		settingsButton.setOnClickListener(new MoreAccountListener(this));
		loginButton.setOnClickListener(new MoreLogoutListener(this));
		feedbackButton.setOnClickListener(new MoreFeedbackListener(this));
		aboutButton.setOnClickListener(new MoreAboutListener(this));
	}

	protected void onDestroy() {
		unionManager = null;

		super.onDestroy();
	};

	/**
	 * Also resets the title on each call. When logged in, the member layout is visible and the
	 * button is labelled log off; otherwise the layout is gone and the button is labelled log in.
	 */
	final void updateButtons() {
		titleView.setText(getString(R.string.featuer_more));

		if (UserSessionManager.isLoggedIn()) {
			memberLayout.setVisibility(View.VISIBLE);
			loginButton.setText(getString(R.string.title_log_off));
		} else {
			memberLayout.setVisibility(View.GONE);
			loginButton.setText(getString(R.string.title_log_in));
		}
	}

	/**
	 * A null bitmap is ignored. Otherwise the image is set and the fade_in animation is attached
	 * to it.
	 */
	final void showCover(Bitmap bitmap) {
		if (bitmap != null) {
			Animation filpAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			coverImage.setImageBitmap(bitmap);
			coverImage.setAnimation(filpAnim);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		updateButtons();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, false is returned without reaching the superclass, so the activity's
		// default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		updateButtons();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Paired with the unbind in onStop; a failure while unbinding is only logged.
		QihooManager.getInstance().bind(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			QihooManager.getInstance().unbind(this);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
}

/*
 * Plays one work through MusicPlayerService and shows its singer, counts, lyrics and a rotating
 * photo slideshow, with follow, flower, comment, share and favorite actions around it. onCreate
 * inflates two pager pages of action tiles, wires the views to listener classes built with this
 * activity, registers a receiver for the player's status broadcasts and hands RefreshRunnable to a
 * background runner. The static initData reads the intent extras, prepares the account and
 * weixinApi, posts start-up messages to the handlers and sends the start command to the service.
 * Playback commands are Intents to MusicPlayerService whose "action" extra is one of 80001 to
 * 80006. Most state sits in package-visible fields that the static helpers, which take the
 * activity as listen, read and change, and a few AppStatus flags are shared with the rest of the
 * app.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.player.LrcLine;
import com.player.ScoreLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.umeng.analytics.MobclickAgent;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.ImageBatchCacheTask;
import com.almefen.net.TextLoadTask;
import com.almefen.d.tasks.WorkCountTask;
import com.almefen.d.tasks.WorkLikeTask;
import com.almefen.d.tasks.WorkUserTask;
import com.almefen.net.task.CountTask;
import com.almefen.net.task.FollowTask;
import com.almefen.net.task.GetPhotoListTask;
import com.almefen.net.task.GetUidTask;
import com.almefen.net.task.GetWorkPhotosTask;
import com.almefen.net.task.SubmitWorkTask;
import com.almefen.net.task.UserInfoTask;
import com.almefen.d.tasks.UserVoiceListTask;
import com.almefen.d.tasks.WorkDetailTask;
import com.almefen.d.tasks.WorkDetailTask2;
import com.almefen.service.MusicPlayerService;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import voice.adapter.IconGridAdapter;
import voice.adapter.ViewPagerAdapter;
import voice.entity.UserPhoto;
import voice.entity.Record;
import voice.entity.Singer;
import voice.entity.SocialPlatform;
import voice.entity.Song;
import voice.entity.UserAccounts;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.LoginManager;
import voice.session.UserSessionManager;
import voice.session.WeiboLoginHelper;
import voice.util.EntityCache;
import voice.util.FileUtil;
import voice.util.FlowerCounter;
import voice.util.NetworkUtil;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.Dialogs;
import voice.view.LyricView;

/**
 * Work listening screen: plays a work with its lyrics, photos and share
 * actions.
 */

public class WorkListen2 extends BaseActivity implements
		ViewSwitcher.ViewFactory {

	/**
	 * Seek bar for the play position; its changes go to ListenSeekBarListener, and switchWork puts
	 * it back to 0 for the next work.
	 */
	SeekBar progressBar;
	/**
	 * Elapsed and total labels beside the seek bar; switchWork writes "00:00" into both when the
	 * work changes.
	 */
	TextView elapsedTimeView = null;
	TextView durationTimeView = null;
	Button modeButton;
	Button favoriteButton;
	private Button playButton;
	private Button prevButton;
	private Button nextButton;
	RelativeLayout rootLayout;
	RelativeLayout bottomBar;

	int flowerTotal;
	int fansCount;
	boolean firstRun = true;
	boolean followed = false;
	ImageView followIcon;
	ImageView flowerIcon;

	TextView followLabel;
	private TextView flowerLabel;

	TextView followCountView;
	TextView flowerCountView;
	TextView listenCountView;
	TextView shareCountView;

	long lastPlayTime;

	/**
	 * Set once in initData from weixinApi and never cleared. shareTo target 2 checks them in this
	 * order: not installed, then API unsupported, then whether the music option list can be
	 * offered.
	 */
	boolean isWeixinInstalled;
	boolean weixinSupported;
	boolean weixinMusicSupported = false;
	/**
	 * Chosen by shareTo targets 0, 1, 3 and 4 and read right after its switch. Only targets 0 and
	 * 3 write isQzoneShare, so targets 1 and 4 pass on whatever value the last QQ share left.
	 */
	SocialPlatform shareAccountType;
	boolean isQzoneShare;
	private LinearLayout scoreLayout;

	Singer singer;
	ImageView singerIcon;
	ImageView playPauseIcon;
	ImageSwitcher photoSwitcher;

	LinearLayout editPhotoLayout;
	LinearLayout controlPanel;
	LinearLayout singerPanel;
	ImageView editPhotoIcon;

	long lastLocalTime = 0;
	long lastRemoteTime = 0;

	int photoOffset = 0;
	int photoLimit = 0;
	/**
	 * Up to nine distinct normalized photo URLs from setPhotoList, and the bitmaps decoded from
	 * them in setBitmaps, in URL order. A URL whose file is not cached yet has no bitmap, so the
	 * two lists can differ in length.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();
	ArrayList<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
	/**
	 * True while the control panel and lyrics are shown; toggleControls flips it and mirrors it
	 * into AppStatus.isPlayerModel.
	 */
	boolean isControlVisible = true;

	/**
	 * Slide and fade pairs for the photo switcher, each stored as {out, in}; initAnimations fills
	 * it and changePhotos picks from it.
	 */
	private List<Animation[]> animationPairs = new ArrayList<Animation[]>();

	boolean isFavorite = false;
	boolean isFollowing = false;

	/**
	 * ImageSwitcher factory callback, used to build each child view. A transparent background lets
	 * the placeholder or previous photo show through, and FIT_XY stretches each photo to fill the
	 * whole switcher whatever its aspect ratio.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0x00000000);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	/**
	 * Registered in onCreate and nulled by unregisterPlayerReceiver, so the second unregister call
	 * that follows exitWork in onDestroy does nothing.
	 */
	private PlayerStatusReceiver playerReceiver = null;
	/**
	 * Holds 1000, the code setPlayStatus treats as the not-yet-started state.
	 */
	int initialPlayState = 1000;

	/**
	 * lyricLoaded is set by loadLyric and lyricReady by setLyricReady; onNewIntent and switchWork
	 * clear both so lyrics from the previous work are not reused.
	 */
	boolean lyricLoaded = false;
	boolean lyricReady = false;
	/**
	 * isSwitching stays true from switchWork until clearSwitching; isPlaying is flipped by
	 * togglePlay and read by onStop and exitWork to decide on the notification.
	 */
	boolean isSwitching = false;
	boolean isPlaying = false;

	TextView commentCountView;

	ImageView flowerAnimIcon;
	ImageView singerAnimIcon;
	private ImageView commentIcon;
	private ImageView shareIcon;
	private ImageView tabIcon;
	private ImageView qihooIcon;
	private TextView tabCountView;
	long lastClickTime;
	private TextView levelView;
	private TextView titleView;
	Animation slideInAnim;
	Animation slideOutAnim;
	Animation fadeInAnim;
	Animation fadeOutAnim;
	Animation panelShowAnim;
	Animation panelHideAnim;
	Animation enterAnim;
	Animation exitAnim;
	Animation editPhotoShowAnim;
	Animation editPhotoHideAnim;

	/**
	 * Builds five {out, in} pairs sized to the switcher: slide up, slide down, slide left, slide
	 * right and a crossfade. In each slide pair the old photo leaves by the full size and the new
	 * one enters from the opposite edge; with deltaY 720 the first pair moves out from 0 to -720
	 * while the new photo comes from 720 to 0. All run 500 ms and keep their end state.
	 */
	private void initAnimations(int deltaX, int deltaY) {
		Animation[] anims00 = new Animation[] {
				new TranslateAnimation(0, 0, 0, -deltaY),
				new TranslateAnimation(0, 0, deltaY, 0) };
		animationPairs.add(anims00);
		Animation[] anims01 = new Animation[] {
				new TranslateAnimation(0, 0, 0, deltaY),
				new TranslateAnimation(0, 0, -deltaY, 0) };
		animationPairs.add(anims01);
		Animation[] anims10 = new Animation[] {
				new TranslateAnimation(0, -deltaX, 0, 0),
				new TranslateAnimation(deltaX, 0, 0, 0) };
		animationPairs.add(anims10);
		Animation[] anims11 = new Animation[] {
				new TranslateAnimation(0, deltaX, 0, 0),
				new TranslateAnimation(-deltaX, 0, 0, 0) };
		animationPairs.add(anims11);
		Animation[] anims20 = new Animation[] {
				AnimationUtils.loadAnimation(this, android.R.anim.fade_out),
				AnimationUtils.loadAnimation(this, android.R.anim.fade_in) };
		animationPairs.add(anims20);
		for (int i = 0; i < animationPairs.size(); i++) {
			Animation[] animPair = animationPairs.get(i);
			animPair[0].setDuration(500);
			animPair[0].setFillAfter(true);
			animPair[1].setDuration(500);
			animPair[1].setFillAfter(true);
		}
		// A random starting pair so the first transition varies. nextInt() % 5 lies in -4..4 and
		// abs maps it into 0..4; for example -13 % 5 is -3, giving index 3.
		animIndex = Math.abs(new Random().nextInt() % animationPairs.size());
	}

	/**
	 * work comes from the intent or from switchWork; record is set only for local records and song
	 * mirrors work.song.
	 */
	UserWork work;
	Record record;
	Song song;
	int currentTab = 0;

	IconGridAdapter iconAdapter;

	/**
	 * Set by setPanelShown and setPanelAnimating.
	 */
	boolean isPanelShown = false;
	boolean isPanelAnimating = false;
	List<LrcLine> lrcLines;
	LyricView lyricView;

	private TextView nicknameView;
	IWXAPI weixinApi;
	private TextView scoreView;
	LoginManager loginManager;

	private TextView statusView;
	TextView playTimeView;
	TextView totalTimeView;

	/**
	 * Each handler gets this activity. handler takes the image-cache callbacks and the start-up
	 * messages 1007, 1009 and 1014; dataHandler takes the network task results; listHandler the
	 * favorites list; messageHandler is passed to LoginManager.
	 */
	Handler handler = new ListenHandler(this);
	Handler dataHandler = new ListenMessageHandler(this);
	Handler listHandler = new ListenResultHandler(this);
	Handler uriHandler = new UriViewHandler(this);
	Handler messageHandler = new WorkListen2MessageHandler(this);

	/**
	 * Task references are kept so startWorkTasks can cancel a running uid, count or detail request
	 * before starting the next work's.
	 */
	FollowTask followTask;
	UserInfoTask userInfoTask;
	CountTask countTask;
	WorkDetailTask2 workDetailTask;
	GetUidTask uidTask;
	UserVoiceListTask favoriteListTask;
	SubmitWorkTask flowerTask;
	/** A follow or flower request is on its way; the next one waits for its reply. */
	boolean requesting = false;
	/** Offline errors already reported; only the first is looked up. */
	int errorCount = 0;
	/** Current play position in ms and length in s, from the player's status broadcasts. */
	int curTime;
	int totalSeconds;
	/** The listen was counted after 30 s and again after 60 s of playback. */
	boolean firstMilestoneReached = false;
	boolean secondMilestoneReached = false;
	long lastQihooClickTime = 0;
	/** Shown while a seek or the start of playback is buffering. */
	View loadingView;

	private View controlView;
	UserAccounts userAccount;

	private TextView commentLabel;
	private TextView shareLabel;
	private TextView tabLabel;
	private TextView qihooLabel;
	/**
	 * Two pager pages: the first holds the follow, flower, comment and share tiles, the second the
	 * tab tile and the optional extra tile.
	 */
	private List<View> pageViews;

	/**
	 * isMyWork is set by initAccount when the singer is the logged-in user; isLocalOwnRecord when
	 * the record's song has a songType other than 1; isPlayBack from the "playBack" extra.
	 */
	boolean isMyWork = false;
	boolean isLocalRecord = false;
	boolean isLocalOwnRecord = false;
	boolean isPlayBack = false;

	private TextView editPhotoLabel;

	private GridView iconGrid;
	ViewPager viewPager;

	// 屏幕(设备)分辨率信息
	DisplayMetrics displayMetrics;

	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Copies the current singer and work into the views, resets the time labels and play status,
	 * reloads the remaining flower allowance and decides whether the edit-photo icon and tab icon
	 * are offered. switchWork calls it after swapping in a new work.
	 */
	final void refreshWorkParams() {
		if (singer != null) {
			if (!TextUtils.isEmpty(singer.nickname)) {
				nicknameView.setText(singer.nickname);
				// A default gender drawable, replaced when gender is 0. setBounds is needed
				// because setCompoundDrawables draws with the drawable's own bounds, and without
				// them it would have no size.
				Drawable gender = getResources().getDrawable(2130837857);
				if (singer.gender == 0) {
					gender = getResources().getDrawable(2130837831);
				}
				gender.setBounds(0, 0, gender.getMinimumWidth(),
						gender.getMinimumHeight());
				nicknameView.setCompoundDrawables(null, null, gender, null);
			}
			// Level and title are written only when present, so a singer without them keeps the
			// previous text.
			if (singer.level > 0) {
				levelView.setText(String.valueOf(work.singer.level));
			}
			if (!TextUtils.isEmpty(singer.title)) {
				titleView.setText(singer.title);
			}
			if (singer != null && !TextUtils.isEmpty(singer.headphoto)) {
				loadHeadPhoto(singer.headphoto);
			}
		}
		if (work != null) {
			// A zero listen count leaves the label unchanged, unlike the tiles below, which hide
			// their count.
			if (work.listenNum > 0) {
				listenCountView.setText(String.valueOf(work.listenNum));
			}
			// The score row disappears entirely for a score of 0 or below.
			if (work.score > 0) {
				scoreLayout.setVisibility(View.VISIBLE);
				scoreView.setText(String.valueOf(work.score));
			} else {
				scoreLayout.setVisibility(View.GONE);
			}
			// The tile counts use INVISIBLE rather than GONE, so each tile keeps its size and the
			// tiles stay aligned when a count is zero.
			if (work.flowerNum > 0) {
				flowerCountView.setText(String.valueOf(work.flowerNum));
				flowerCountView.setVisibility(View.VISIBLE);
			} else {
				flowerCountView.setVisibility(View.INVISIBLE);
			}
			if (work.commentNum > 0) {
				commentCountView.setText(String.valueOf(work.commentNum));
				commentCountView.setVisibility(View.VISIBLE);
			} else {
				commentCountView.setVisibility(View.INVISIBLE);
			}
			if (work.shareNum > 0) {
				shareCountView.setText(String.valueOf(work.shareNum));
				shareCountView.setVisibility(View.VISIBLE);
			} else {
				shareCountView.setVisibility(View.INVISIBLE);
			}

			if (song != null) {
				if (!TextUtils.isEmpty(song.name)) {
					songNameView.setText(song.name);
				}
				// Both time labels go back to "00:00" for the new work.
				playTimeView.setText(formatZeroTime());
				totalTimeView.setText(formatZeroTime());
				if (!isLocalRecord) {
					editPhotoLayout.setVisibility(View.VISIBLE);
				}
			}

			// The play button and status return to the initial state 1000 until the player reports
			// otherwise.
			setPlayStatus(1000);

			// A new FlowerCounter is created for each work; the remaining flowers of the user's
			// daily allowance are re-read from it.
			flowerCounter = new FlowerCounter(this, userAccount.userId);

			remainFlowerNum = flowerCounter.getFlowerCount();

			AppLog.verbose(logTag, "refreshWorkParams remainFlowerNum: "
					+ remainFlowerNum);

		}
		// The edit-photo icon slides in only for the user's own, logged-in, online work while the
		// controls are shown (isPlayerModel false) and not in playback.
		if (isMyWork && userAccount.userId != 0
				&& !AppStatus.isPlayerModel && !isLocalOwnRecord && !isPlayBack) {
			// The width comes from the layout params, which does not need a finished layout pass;
			// it is the distance the icon slides in from.
			int photoWidth = editPhotoIcon.getLayoutParams().width;
			initEditPhotoAnimation(photoWidth);
			editPhotoIcon.setVisibility(View.VISIBLE);
			editPhotoIcon.clearAnimation();
			editPhotoIcon.startAnimation(editPhotoShowAnim);
		}
		// In playback the tab icon is disabled and given a different image.
		if (isPlayBack) {
			tabIcon.setEnabled(false);
			tabIcon.setImageResource(2130837602);
		} else {
			tabIcon.setEnabled(true);
			tabIcon.setImageResource(2130837601);
		}
		AppLog.debug(logTag, "refreshWorkParams end.");

	}

	private TextView songNameView;

	/**
	 * Maps a state code to the play button background, the play/pause icon, the status text and
	 * its left drawable. 1000 and 1002 share the button and icon but differ in text and drawable,
	 * 1001 uses the other button and icon, and 1003 and 1004 give the same buffering look. Any
	 * other code leaves the views as they are.
	 */
	private void setPlayStatus(int state) {
		switch (state) {
		case 1000:
			playButton.setBackgroundResource(2130837643);
			playPauseIcon.setImageResource(2130837597);
			statusView.setText(getString(2131296435));
			Drawable initDrawable = getResources().getDrawable(2130837854);
			initDrawable.setBounds(0, 0, initDrawable.getMinimumWidth(),
					initDrawable.getMinimumHeight());
			statusView.setCompoundDrawables(initDrawable, null, null, null);
			break;
		case 1001:
			playButton.setBackgroundResource(2130837624);
			playPauseIcon.setImageResource(2130837596);
			statusView.setText(getString(2131296436));
			Drawable statusDrawablePlay = getResources().getDrawable(
					2130837854);
			statusDrawablePlay.setBounds(0, 0,
					statusDrawablePlay.getMinimumWidth(),
					statusDrawablePlay.getMinimumHeight());
			statusView.setCompoundDrawables(statusDrawablePlay, null, null,
					null);
			break;
		case 1002:
			playButton.setBackgroundResource(2130837643);
			playPauseIcon.setImageResource(2130837597);
			statusView.setText(getString(2131296437));
			Drawable statusDrawablePause = getResources().getDrawable(
					2130837853);
			statusDrawablePause.setBounds(0, 0,
					statusDrawablePause.getMinimumWidth(),
					statusDrawablePause.getMinimumHeight());
			statusView.setCompoundDrawables(statusDrawablePause, null, null,
					null);
			break;
		case 1003:
			playButton.setBackgroundResource(2130837643);
			playPauseIcon.setImageResource(2130837597);
			statusView.setText(getString(2131296438));
			Drawable bufferingDrawable = getResources().getDrawable(
					2130837855);
			bufferingDrawable.setBounds(0, 0,
					bufferingDrawable.getMinimumWidth(),
					bufferingDrawable.getMinimumHeight());
			statusView.setCompoundDrawables(bufferingDrawable, null, null, null);
			break;
		case 1004:
			playButton.setBackgroundResource(2130837643);
			playPauseIcon.setImageResource(2130837597);
			statusView.setText(getString(2131296438));
			Drawable bufferingDrawable2 = getResources().getDrawable(
					2130837855);
			bufferingDrawable2.setBounds(0, 0,
					bufferingDrawable2.getMinimumWidth(),
					bufferingDrawable2.getMinimumHeight());
			statusView.setCompoundDrawables(bufferingDrawable2, null, null,
					null);
			break;
		default:
			break;
		}
	}

	/**
	 * Routes results of screens this activity started. 1015 comes from openEditPhotos and reloads
	 * the work's photos on success. 1123100 is the text-message share from shareTo target 5. Other
	 * codes go to loginManager when it exists, otherwise to weiboLoginHelper only while startLogin
	 * has set loginStarted.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.info(logTag, "requestCode:" + requestCode + ",resultCode:"
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		ToolUtil.hideKeyboard(this);
		switch (requestCode) {
		case 1015:
			if (resultCode == RESULT_OK) {
				initPhotosTask(true);
			}
			break;
		// 8100 is the sign-in from this screen's own prompt (startLogin), taken up as a login
		// (20027).
		case 8100:
			if (resultCode == RESULT_OK) {
				dataHandler.sendEmptyMessage(20027);
			}
			break;
		case 1123100:
			if (resultCode == RESULT_OK) {
				ToastUtil.showToast(this, "短信分享完成");
				MobclickAgent.onEvent(this, "share", "sms_success");
				// A successful text-message share is reported with WorkUserTask; its handler is
				// null, so nothing reads the reply.
				WorkUserTask shareTask = new WorkUserTask(null,
						UserSessionManager.getUserIdString(),
						String.valueOf(work.workId));
				shareTask.execute();
			} else if (resultCode == RESULT_CANCELED) {
				MobclickAgent.onEvent(this, "share", "sms_fail");
			}
			break;
		default:
			if (loginManager != null) {
				loginManager.onActivityResult(requestCode, resultCode, data);
			} else if (loginStarted && weiboLoginHelper != null) {
				weiboLoginHelper.onActivityResult(requestCode, resultCode, data);
			}
			break;

		}
	}

	/**
	 * Builds the screen. The two pager pages are inflated and their tiles filled in, the photo
	 * area is made square, the views are looked up and each gets its listener, and the broadcast
	 * receiver is registered before any playback is started. Loading the work itself is left to
	 * RefreshRunnable on the background runner.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903090);

		// Resets the shared AppStatus flags on each new screen. exitWork sets playerExited to 1
		// again.
		AppStatus.isPlayerModel = false;
		AppStatus.playerExited = 0;

		// The null check keeps a second registration from happening while a receiver is already
		// held.
		if (playerReceiver == null) {
			IntentFilter filter = new IntentFilter(
					"zalveren.sina.voice.MusicPlayerNotification");
			playerReceiver = new PlayerStatusReceiver(this);
			registerReceiver(playerReceiver, filter);
		}
		controlView = findViewById(R.id.control_panel);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		iconGrid = (GridView) findViewById(R.id.tab_grid);
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();

		View homeView = inflater.inflate(2130903190, null);
		View extraView = inflater.inflate(2130903191, null);

		pageViews.add(homeView);
		pageViews.add(extraView);

		LinearLayout followLayout = (LinearLayout) homeView
				.findViewById(R.id.tab_layout1);
		LinearLayout flowerLayout = (LinearLayout) homeView
				.findViewById(R.id.tab_layout2);
		LinearLayout commentLayout = (LinearLayout) homeView
				.findViewById(R.id.tab_layout3);
		LinearLayout shareLayout = (LinearLayout) homeView
				.findViewById(R.id.tab_layout4);
		LinearLayout tabLayout = (LinearLayout) extraView
				.findViewById(R.id.tab_layout6);
		LinearLayout qihooLayout = (LinearLayout) extraView
				.findViewById(R.id.tab_layout5);

		// The tile behind qihooIcon is hidden unless AppStatus.qihooEnabled is set.
		if (!AppStatus.qihooEnabled) {
			qihooLayout.setVisibility(View.GONE);
		}

		// Every tile layout reuses the ids common_icon, common_label and common_count, so each
		// lookup is made on its own tile layout rather than on the activity.
		followIcon = (ImageView) followLayout
				.findViewById(R.id.common_icon);
		followLabel = (TextView) followLayout
				.findViewById(R.id.common_label);
		followCountView = (TextView) followLayout
				.findViewById(R.id.common_count);
		followIcon.setImageResource(2130837586);
		followLabel.setText(getString(2131296448));
		followCountView.setVisibility(View.INVISIBLE);

		flowerIcon = (ImageView) flowerLayout.findViewById(R.id.common_icon);
		flowerLabel = (TextView) flowerLayout.findViewById(R.id.common_label);
		flowerCountView = (TextView) flowerLayout
				.findViewById(R.id.common_count);
		flowerIcon.setImageResource(2130837593);
		flowerLabel.setText(getString(2131296449));
		flowerCountView.setVisibility(View.INVISIBLE);

		commentIcon = (ImageView) commentLayout.findViewById(R.id.common_icon);
		commentLabel = (TextView) commentLayout
				.findViewById(R.id.common_label);
		commentCountView = (TextView) commentLayout
				.findViewById(R.id.common_count);
		commentIcon.setImageResource(2130837590);
		commentLabel.setText(getString(2131296450));
		commentCountView.setVisibility(View.INVISIBLE);

		shareIcon = (ImageView) shareLayout.findViewById(R.id.common_icon);
		shareLabel = (TextView) shareLayout
				.findViewById(R.id.common_label);
		shareCountView = (TextView) shareLayout
				.findViewById(R.id.common_count);
		shareIcon.setImageResource(2130837598);
		shareLabel.setText(getString(2131296451));
		shareCountView.setVisibility(View.INVISIBLE);

		tabIcon = (ImageView) tabLayout.findViewById(R.id.common_icon);
		tabLabel = (TextView) tabLayout.findViewById(R.id.common_label);
		tabCountView = (TextView) tabLayout.findViewById(R.id.common_count);
		tabIcon.setImageResource(2130837601);
		tabLabel.setText(getString(2131296452));
		// The tab tile never shows a count, so its count view is GONE rather than INVISIBLE.
		tabCountView.setVisibility(View.GONE);

		qihooIcon = (ImageView) qihooLayout.findViewById(R.id.common_icon);
		qihooLabel = (TextView) qihooLayout.findViewById(R.id.common_label);
		qihooIcon.setImageResource(2130837655);
		qihooLabel.setText(getString(2131296453));

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		// The icon grid has one column per pager page, two here.
		iconAdapter = new IconGridAdapter(this, pageViews.size());
		iconAdapter.useAltSelectedIcon();
		iconGrid.setNumColumns(pageViews.size());
		iconGrid.setAdapter(iconAdapter);

		displayMetrics = new DisplayMetrics();
		// 获得屏幕(设备)分辨率信息
		displayMetrics = getResources().getDisplayMetrics();
		// The photo container becomes a square of the screen width; on a 720-pixel-wide screen it
		// is 720 by 720.
		View imageLayout = findViewById(R.id.image_container);
		ViewGroup.LayoutParams iconParams = imageLayout.getLayoutParams();
		iconParams.width = displayMetrics.widthPixels;
		iconParams.height = displayMetrics.widthPixels;
		imageLayout.setLayoutParams(iconParams);

		photoSwitcher = (ImageSwitcher) findViewById(R.id.photo_container);
		photoSwitcher.setFactory(this);

		controlPanel = (LinearLayout) findViewById(R.id.panel_container);

		songNameView = (TextView) findViewById(R.id.work_name);
		statusView = (TextView) findViewById(R.id.listen_status_text);
		playTimeView = (TextView) findViewById(R.id.current_time);
		totalTimeView = (TextView) findViewById(R.id.total_time);

		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

		singerPanel = (LinearLayout) findViewById(R.id.singer_panel);

		nicknameView = (TextView) findViewById(R.id.singer_nickname);
		levelView = (TextView) findViewById(R.id.work_singer_level_desc);
		titleView = (TextView) findViewById(R.id.work_title_desc);
		listenCountView = (TextView) findViewById(R.id.listen_count_text);
		scoreView = (TextView) findViewById(R.id.work_score_desc);
		scoreLayout = (LinearLayout) findViewById(R.id.score_panel);

		singerIcon = (ImageView) findViewById(R.id.singer_icon);
		playPauseIcon = (ImageView) findViewById(R.id.play_pause_icon);

		lyricView = (LyricView) findViewById(R.id.music_lyrics);

		editPhotoLayout = (LinearLayout) findViewById(R.id.edit_photo_container);

		editPhotoLabel = (TextView) editPhotoLayout.findViewById(R.id.label);
		editPhotoLabel.setText(getString(2131296454));
		editPhotoLabel.setVisibility(View.GONE);

		flowerAnimIcon = (ImageView) findViewById(R.id.send_flower_icon);
		singerAnimIcon = (ImageView) findViewById(R.id.singer_avatar_icon);

		editPhotoIcon = (ImageView) findViewById(R.id.edit_photo_icon);

		progressBar = (SeekBar) findViewById(R.id.progress_bar);
		// Brings the seek bar in front of overlapping siblings so it stays on top and can be
		// touched.
		progressBar.bringToFront();
		loadingView = findViewById(R.id.listen_loading);
		elapsedTimeView = (TextView) findViewById(R.id.elapsed_time);
		durationTimeView = (TextView) findViewById(R.id.duration_time);
		modeButton = (Button) findViewById(R.id.share_button);
		favoriteButton = (Button) findViewById(R.id.favorite_button);
		playButton = (Button) findViewById(R.id.play_button);
		prevButton = (Button) findViewById(R.id.prev_button);
		nextButton = (Button) findViewById(R.id.next_button);
		rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);

		controlView.setOnClickListener(new ControlClickListener(this));
		singerPanel.setOnClickListener(new UserSpaceClickListener(this));
		playPauseIcon.setOnClickListener(new ListenPlayIconClick(this));
		followIcon.setOnClickListener(new ListenFollowSingerClick(this));
		flowerIcon.setOnClickListener(new ListenFlowerClick(this));
		commentIcon.setOnClickListener(new ListenCommentClick(this));
		shareIcon.setOnClickListener(new ListenShareTileClick(this));
		photoSwitcher.setOnClickListener(new ListenPhotoClick(this));
		progressBar.setOnSeekBarChangeListener(new ListenSeekBarListener(this));
		modeButton.setOnClickListener(new ListenModeClick(this));
		favoriteButton.setOnClickListener(new ListenFavoriteClick(this));
		playButton.setOnClickListener(new ListenPlayButtonClick(this));
		prevButton.setOnClickListener(new ListenPrevClick(this));
		nextButton.setOnClickListener(new ListenNextClick(this));
		viewPager.setOnPageChangeListener(new ListenPageChangeListener(this));
		iconGrid.setOnItemClickListener(new ListenItemClickListener(this));
		tabIcon.setOnClickListener(new ListenTabClick(this));
		editPhotoIcon.setOnClickListener(new ListenEditPhotoClick(this));
		qihooIcon.setOnClickListener(new QihooClick(this));

		// onCreate ends by handing RefreshRunnable to ToolUtil.runInBackground; onNewIntent does
		// the same with UpdateRunnable.
		ToolUtil.runInBackground(new RefreshRunnable(this));
	}

	/**
	 * Reads the accounts from the session; isMyWork becomes true only when a singer is known and
	 * has the same user id, and this method never sets it back to false.
	 */
	final void initAccount() {
		UserSessionManager sessionManager = UserSessionManager.getInstance();
		userAccount = sessionManager.getAccounts();
		if (singer != null && singer.userId == userAccount.userId) {
			isMyWork = true;
		}
	}

	/**
	 * The show animation slides the edit-photo icon in from deltaX pixels to the right and the
	 * hide animation slides it back out; with a width of 96 it enters from 96 px. fillAfter keeps
	 * the hidden icon off to the side. Each call replaces both animations and their listeners.
	 */
	private void initEditPhotoAnimation(int deltaX) {

		AppLog.debug(logTag, "init EditPhoto Animation width:" + deltaX);
		editPhotoShowAnim = new TranslateAnimation(deltaX, 0, 0, 0);
		editPhotoShowAnim.setDuration(500);
		editPhotoShowAnim.setFillAfter(true);
		editPhotoShowAnim
				.setAnimationListener(new EditPhotoShowListener(this));
		editPhotoHideAnim = new TranslateAnimation(0, deltaX, 0, 0);
		editPhotoHideAnim.setDuration(500);
		editPhotoHideAnim.setFillAfter(true);
		editPhotoHideAnim
				.setAnimationListener(new EditPhotoHideListener(this));
	}

	/**
	 * Decoded photos keyed by URL, so setBitmaps does not decode or add the same photo twice
	 * across calls.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * Rebuilt on every flower or follow animation because their pivots depend on where the views
	 * are on screen.
	 */
	Animation sendFlowerShowAnim;
	Animation sendFlowerHideAnim;
	Animation avatarShowAnim;
	Animation avatarHideAnim;

	/**
	 * isWeixin true covers the app not being installed, false the app being present but
	 * unsupported; each case picks its own message and positive label, and both positive buttons
	 * use WeixinInstallListener.
	 */
	private void showShareErrorDialog(boolean isWeixin) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(2131296297);

		String message = isWeixin ? getString(2131296477)
				: getString(2131296479);

		String oK = isWeixin ? getString(2131296478)
				: getString(2131296480);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(oK,
				new WeixinInstallListener(this));
		dialogBuilder.setNegativeButton(2131296275,
				new DismissDialogListener(this));
		dialogBuilder.show();
	}

	/**
	 * Unregisters the receiver; after exitWork this is a no-op because the field is already null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterPlayerReceiver();
	}

	/**
	 * Back runs exitWork, which finishes the activity, and the key event is still passed on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWork();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * setIntent makes later getIntent calls, such as those in initData and exitWork, see the new
	 * extras. The old photos and lyrics are cleared first so nothing from the previous work is
	 * shown while UpdateRunnable loads the new one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AppLog.debug(logTag, "WorkListen onNewIntent...");

		if (!ToolUtil.isGingerbreadOrLater()) {
			NetworkUtil.isNetworkUnavailable(this);
		}
		setIntent(intent);
		resetPhotos();
		stopLyric();
		lyricLoaded = false;
		lyricReady = false;
		ToolUtil.runInBackground(new UpdateRunnable(this));
	}

	/**
	 * Releases the wake lock and nulls it so onResume acquires a new one, then saves the remaining
	 * flower allowance through the counter made in refreshWorkParams.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (flowerCounter != null) {
			AppLog.debug(logTag, "onPause remainFlowerNum --- "
					+ remainFlowerNum);
			flowerCounter.updateFlowerCount(remainFlowerNum);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppLog.debug(logTag, "WorkListen onRestart...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Wake lock held while the screen is in front. onPause releases it and nulls the field, so
		// the next onResume acquires a fresh one.
		if (wakeLock == null) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass()
							.getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * A notification is shown only when the whole app has left the foreground and playback is
	 * running; leaving this screen for another screen of the app shows none.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!ToolUtil.isAppInForeground(this) && isPlaying) {
			showPlayNotification();
			AppStatus.inForeground = false;
		}
	}

	/**
	 * An intent with a "record" extra stops the player service outright. Otherwise playback keeps
	 * running in the service: the receiver is dropped and, if playing, a notification is shown.
	 * playerExited is then set to 1 before the screen closes.
	 */
	final void exitWork() {
		if (getIntent().hasExtra("record")) {
			stopPlaybackService();
		} else {
			unregisterPlayerReceiver();
			if (isPlaying) {
				showPlayNotification();
			}
		}
		AppStatus.playerExited = 1;
		finish();
	}

	/**
	 * Reads the "comments" count from the first object of a JSON array; "[{\"comments\":12}]"
	 * gives 12. An empty array, a null field or text that does not parse gives 0, the parse error
	 * being logged.
	 */
	static int parseCommentCount(String res) {
		int count = 0;
		try {
			JSONArray array = new JSONArray(res);
			if (array.length() > 0) {
				JSONObject obj = array.getJSONObject(0);
				if (!obj.isNull("comments")) {
					count = obj.getInt("comments");
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return count;
	}

	boolean loginStarted = false;
	int remainFlowerNum = 0;
	FlowerCounter flowerCounter;

	/**
	 * Creates the login helper once, bound to dataHandler. Setting loginStarted lets
	 * onActivityResult hand results to the helper while no loginManager exists; exceptions from
	 * the check are logged and swallowed.
	 */
	final void startLogin() {
		if (weiboLoginHelper == null) {
			weiboLoginHelper = new WeiboLoginHelper(this, dataHandler);
		}
		loginStarted = true;
		try {
			weiboLoginHelper.checkNetworkOrPrompt();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Sends the start command 80001. A local record is sent together with its work; every request
	 * also carries the song and the URL from getMusicUrl, which may be null.
	 */
	final void startMusicService() {
		Intent intent = new Intent(this, MusicPlayerService.class);
		intent.putExtra("action", 80001);
		intent.putExtra("isLocalRecord", isLocalRecord);
		if (isLocalRecord && record != null) {
			intent.putExtra("record", record);
			intent.putExtra("work", work);
		} else {
			intent.putExtra("work", work);
		}
		intent.putExtra("song", song);
		String url = getMusicUrl();
		intent.putExtra("musicurl", url);

		startService(intent);
	}

	/**
	 * The head photo is fetched from the network at most twice for the life of this activity,
	 * since switchWork does not reset the count.
	 */
	private int photoRetryCount = 2;

	/**
	 * Normalizes the URL and looks for a cached file named by its MD5 in the icon directory. A
	 * decodable cached file is shown and kept as headBitmap for sharing; otherwise, while retries
	 * remain, ImageBatchCacheTask downloads it and posts message 1002 to handler. Errors are
	 * logged, never thrown.
	 */
	final void loadHeadPhoto(String url) {
		try {
			String coverUrl = ApiHelper.normalizeUrl(url, 0).trim();
			String cacheBaseDir = FileUtil.resolveDir("/SinaVoice/icon/",
					getFilesDir().getAbsolutePath() + "/icon/");
			String cacheFile = ToolUtil.md5(coverUrl);
			if (cacheFile != null
					&& cacheFile.length() > 0
					&& new File((new StringBuilder(String.valueOf(cacheBaseDir))
							.append(cacheFile).toString())).exists()) {
				Bitmap coverBitmap = FileUtil
						.decodeBitmap((new StringBuilder(String
								.valueOf(cacheBaseDir)).append(cacheFile)
								.toString()));
				if (coverBitmap != null) {
					headBitmap = coverBitmap;
					singerIcon.setImageBitmap(coverBitmap);
					return;
				}
			}
			if (photoRetryCount > 0) {
				photoRetryCount--;
				List<String> cacheUrletList = new ArrayList<String>();
				cacheUrletList.add(coverUrl);
				ImageBatchCacheTask task = new ImageBatchCacheTask(handler,
						cacheUrletList, cacheBaseDir, 1002, true, 0);
				task.execute();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Action 80004 asks the service to stop playback.
	 */
	final void stopPlaybackService() {
		Intent intent = new Intent(this, MusicPlayerService.class);
		intent.putExtra("action", 80004);
		startService(intent);
	}

	final void unregisterPlayerReceiver() {
		if (playerReceiver != null) {
			unregisterReceiver(playerReceiver);
			playerReceiver = null;
		}
	}

	final void stopLyric() {
		if (lyricView != null) {
			lyricView.stop();
		}
	}

	/**
	 * Without a record, recordPath is used first, then the cached listen file, then workPath. The
	 * cached file is used only when its size matches the byte count stored for the work; otherwise
	 * it is deleted, so a file of 3,000,000 bytes against a stored 3,145,728 falls back to
	 * workPath. With both record and work set, only a local record returns recordPath, else null;
	 * a null work gives null.
	 */
	final String getMusicUrl() {
		String url = null;
		if (record == null || work == null) {
			if (work != null) {
				if (!TextUtils.isEmpty(work.recordPath)) {
					url = work.recordPath;
				} else {
					String recordPath = EntityCache.getInstance().store
							.getListenFilePath(String.valueOf(work.workId));
					File recordFile = null;
					if (!TextUtils.isEmpty(recordPath)
							&& (recordFile = new File(recordPath)).exists()) {
						long fileSize = recordFile.length();
						long recordBytes = EntityCache.getInstance().store
								.readBytes(String.valueOf(work.workId));
						if (fileSize != recordBytes) {
							recordFile.delete();
						} else {
							url = recordPath;
						}
					}
					if (TextUtils.isEmpty(url)) {
						url = work.workPath;
					}
				}

			}
		} else if (isLocalRecord) {
			url = work.recordPath;
		}
		return url;
	}

	/**
	 * Always "00:00".
	 */
	private static String formatZeroTime() {
		String Zero = String.format("%02d:%02d", 0, 0);
		return Zero;
	}

	/**
	 * The notification's intent carries the record for a local record and the work otherwise;
	 * empty strings stand in for a missing song or singer.
	 */
	private void showPlayNotification() {
		Intent intent = new Intent();
		if (isLocalRecord) {
			intent.putExtra("record", record);
		} else {
			intent.putExtra("work", work);
		}
		ToolUtil.showNotification(this, song != null ? song.name : "",
				singer != null ? singer.nickname : "", intent,
				singer != null ? singer.getHeadPhoto100() : "");
	}

	private int photoIndex = 0;

	private int animIndex;

	/**
	 * Shows the next photo with the next transition pair. Nothing happens with no photos, or with
	 * one photo already shown (photoIndex 1), so a single photo is not animated again. The index
	 * wraps to 0, so with three bitmaps index 3 becomes 0, and animIndex wraps the same way from 4
	 * to 0. Pair element 1 is the in animation and element 0 the out.
	 */
	final void changePhotos() {
		if (photoBitmaps != null
				&& photoBitmaps.size() > 0
				&& !(photoBitmaps.size() == 1 && photoIndex == 1)) {
			Animation[] animPair = null;
			if (photoIndex >= photoBitmaps.size()) {
				photoIndex = 0;
			}
			AppLog.info(logTag, "changePhotos bmps.size():"
					+ photoBitmaps.size() + ",curPhotoNum:" + photoIndex);
			if (animationPairs.size() > 0) {
				animIndex++;
				if (animIndex >= animationPairs.size()) {
					animIndex = 0;
				}
				animPair = animationPairs.get(animIndex);
			}

			// Without any pairs the system fade in and fade out are used.
			if (animPair == null) {
				photoSwitcher.setInAnimation(AnimationUtils.loadAnimation(
						this, android.R.anim.fade_in));
				photoSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
						this, android.R.anim.fade_out));
			} else {
				photoSwitcher.setInAnimation(animPair[1]);
				photoSwitcher.setOutAnimation(animPair[0]);
			}
			// A null bitmap leaves the current image but still advances the index.
			if (photoBitmaps.get(photoIndex) != null) {
				BitmapDrawable ddbb = new BitmapDrawable(
						photoBitmaps.get(photoIndex));
				photoSwitcher.setImageDrawable(ddbb);
			}
			photoIndex++;
		}
	}

	/**
	 * lastSwitchTime spaces track changes 5 s apart in switchMusic and lastLikeTime spaces
	 * favorite clicks 2 s apart; isAnimating blocks toggleControls until clearAnimating;
	 * photosBound marks the switcher as bound to the current photos.
	 */
	long lastSwitchTime = 0;
	long lastLikeTime = 0;
	boolean isAnimating = false;
	boolean photosBound = false;

	/**
	 * Shows the placeholder and empties all photo state; clearing photosBound lets the next
	 * setBitmaps bind and start the slideshow again.
	 */
	final void resetPhotos() {
		photoSwitcher.setImageResource(2130837554);
		photoUrls.clear();
		photoBitmaps.clear();
		bitmapCache.clear();
		photoIndex = 0;
		photosBound = false;
	}

	/**
	 * A work counts as favorite only with a positive workId that EntityCache contains; the button
	 * background follows.
	 */
	final void updateFavoriteState() {
		if (work.workId > 0
				&& EntityCache.getInstance().contains(work.workId)) {
			isFavorite = true;
			favoriteButton.setBackgroundResource(2130837545);
		} else {
			isFavorite = false;
			favoriteButton.setBackgroundResource(2130837544);
		}
	}

	/**
	 * Nothing is loaded for the user's own local records. true asks for the work's photos, needing
	 * a positive workId; false asks for the singer's photo list, needing a positive userId. Both
	 * results go to dataHandler.
	 */
	private void initPhotosTask(boolean isWorkPhotos) {
		AppLog.debug(logTag, "initPhotosTask isGetWorkPhoto = " + isWorkPhotos);
		if (!isLocalOwnRecord) {
			if (isWorkPhotos) {
				if (work != null && work.workId > 0) {
					AppLog.debug(logTag, "initPhotosTask work.workid = "
							+ work.workId);
					GetWorkPhotosTask getWorkPhotosTask = new GetWorkPhotosTask(
							dataHandler,
							UserSessionManager.getUserIdString(),
							work.workId);
					getWorkPhotosTask.execute();
				}
			} else {
				if (singer != null && singer.userId > 0) {
					AppLog.debug(logTag,
							"initPhotosTask mWorkSinger.singerid  = "
									+ singer.userId);
					String uid = String.valueOf(singer.userId);
					GetPhotoListTask getPhotoListTask = new GetPhotoListTask(
							dataHandler,
							UserSessionManager.getUserIdString(),
							uid);
					getPhotoListTask.execute();
				}
			}
		}
	}

	/**
	 * isSeeking stays true from seekTo until clearSeeking.
	 */
	boolean isSeeking = false;
	int pendingPosition = 0;
	long lastPlayPosition;
	private Bitmap headBitmap;
	private WeiboLoginHelper weiboLoginHelper;

	/**
	 * Builds a music message whose page URL is shareUrlPrefix plus the workId and whose data URL
	 * is the work file. The thumbnail is the head photo only once loadHeadPhoto has loaded it. The
	 * transaction is the current time in milliseconds, and the scene is set only for 1, leaving
	 * the request's default for any other value.
	 */
	final void shareToWeixin(String title, String description, int scene) {
		WXMusicObject musicObject = new WXMusicObject();
		musicObject.musicUrl = new StringBuilder(
				String.valueOf(ApiConfig.shareUrlPrefix)).append(work.workId)
				.toString();
		musicObject.musicDataUrl = work.workPath;
		AppLog.verbose(logTag, "weixin share music url: "
				+ musicObject.musicUrl);
		AppLog.verbose(logTag, "weixin share music data url: "
				+ musicObject.musicDataUrl);
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = musicObject;
		message.description = description;
		message.title = title;
		if (headBitmap != null) {
			message.thumbData = FileUtil.bitmapToBytes(headBitmap);
			AppLog.verbose(logTag, "weixin share music thumbData: "
					+ message.thumbData);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		if (scene == 1) {
			req.scene = 1;
		}
		weixinApi.sendReq(req);
		AppLog.verbose(logTag, "weixin share req: " + req.toString());
	}

	/**
	 * Saves a screenshot of the whole window as printscreen.jpg in the temp directory, overwriting
	 * the previous one, and opens WorkShare with the work, the file path, the platform and the
	 * isQzone choice.
	 */
	private void shareToPlatform(SocialPlatform platform, boolean isQzone) {
		String screenshotPath = FileUtil.saveScreenshot(getWindow()
				.getDecorView(), new StringBuilder(String.valueOf(FileUtil
				.resolveDir("/SinaVoice/temp/", new StringBuilder(String
						.valueOf(getFilesDir().getAbsolutePath())).append(
						"/temp/").toString()))).append("printscreen.jpg")
				.toString());
		Bundle bundle = new Bundle();
		bundle.putSerializable("work", work);
		bundle.putString("filePath", screenshotPath);
		bundle.putSerializable("accountType", platform);
		bundle.putBoolean("isQzone", isQzone);
		Intent intent = new Intent();
		intent.setClass(this, WorkShare.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Sets lyricReady; onNewIntent and switchWork clear it again.
	 */
	static void setLyricReady(WorkListen2 listen) {
		listen.lyricReady = true;
	}

	static void setPanelShown(WorkListen2 listen) {
		listen.isPanelShown = true;
	}

	static void setPanelAnimating(WorkListen2 listen) {
		listen.isPanelAnimating = true;
	}

	static void clearSwitching(WorkListen2 listen) {
		listen.isSwitching = false;
	}

	static void clearSeeking(WorkListen2 listen) {
		listen.isSeeking = false;
	}

	/**
	 * Reads "work", "record" and "playBack" from the intent; without a "work" extra the work,
	 * singer and song stay as they were. After initAccount it creates and registers weixinApi and
	 * records what the installed app supports. It then posts 1007, 1014 with 0 and 1009 to handler
	 * and -10000 to dataHandler. The start command is sent only when the "backgroundPlaying" extra
	 * is not true.
	 */
	static void initData(WorkListen2 listen) {
		ToolUtil.isAppInForeground(listen);
		Bundle extras = listen.getIntent().getExtras();
		boolean backgroundPlaying = listen.getIntent().getBooleanExtra(
				"backgroundPlaying", false);
		if (extras != null) {
			if (extras.containsKey("work")) {
				listen.work = (UserWork) extras.getSerializable("work");
				listen.isLocalRecord = listen.work.localRecord;
				listen.singer = listen.work.singer;
				listen.song = listen.work.song;
			}
			if (extras.containsKey("record")) {
				listen.record = (Record) extras.getSerializable("record");
				if (listen.record != null && listen.record.song.songType != 1) {
					listen.isLocalOwnRecord = true;
				} else {
					listen.isLocalOwnRecord = false;
				}
			}
			if (extras.containsKey("playBack")) {
				listen.isPlayBack = extras.getBoolean("playBack", false);
			}
			AppLog.verbose(listen.logTag, "isLocalOwnRecord --- "
					+ listen.isLocalOwnRecord);
			AppLog.verbose(listen.logTag, new StringBuilder(
					"initData():work --- ").append(
					listen.work == null ? "null" : listen.work.toString())
					.toString());
			AppLog.verbose(listen.logTag, new StringBuilder(
					"initData():record==").append(
					listen.record == null ? "null" : listen.record.toString())
					.toString());
		}
		listen.initAccount();
		listen.weixinApi = WXAPIFactory.createWXAPI(listen,
				"YOUR_WEIXIN_APP_ID", true);
		if (listen.weixinApi.isWXAppInstalled()) {
			listen.isWeixinInstalled = true;
		}
		if (listen.weixinApi.isWXAppSupportAPI()) {
			listen.weixinSupported = true;
		}
		// The music option list in shareTo needs a supported API level at or above this threshold.
		if (listen.weixinApi.getWXAppSupportAPI() >= 553779201) {
			listen.weixinMusicSupported = true;
		}
		listen.weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
		listen.handler.sendEmptyMessage(1007);
		listen.handler.sendMessage(listen.handler.obtainMessage(1014,
				Integer.valueOf(0)));
		listen.dataHandler.sendEmptyMessage(-10000);
		listen.handler.sendEmptyMessage(1009);
		if (!backgroundPlaying) {
			listen.startMusicService();
		}
	}

	/**
	 * Stops everything: receiver, player service and this screen.
	 */
	static void stopAndFinish(WorkListen2 listen) {
		ToolUtil.isAppInForeground(listen);
		listen.unregisterPlayerReceiver();
		listen.stopPlaybackService();
		listen.finish();
	}

	/**
	 * Splits on "/"; "12/30" gives "30" here and "12" from getFirstSegment. A value without "/"
	 * makes this method throw, while getFirstSegment returns the whole value.
	 */
	static String getSecondSegment(String value) {
		return value.split("/")[1];
	}

	static String getFirstSegment(String value) {
		return value.split("/")[0];
	}

	static void showToastRes(WorkListen2 listen, int resId) {
		ToastUtil.showToast(listen, resId);
	}

	static void showToastMessage(WorkListen2 listen, String message) {
		ToastUtil.showToast(listen, message);
	}

	/**
	 * Swaps in the work named by the bundle: record only for a local record, then singer, song and
	 * isLocalOwnRecord. Photos, lyrics, progress and time labels are cleared before the favorite
	 * state and views are refreshed, and -10000 is posted to dataHandler.
	 */
	static void switchWork(WorkListen2 listen, Bundle bundle) {
		listen.isLocalRecord = bundle.getBoolean("isLocalRecord");
		if (listen.isLocalRecord) {
			listen.record = (Record) bundle.get("record");
		} else {
			listen.record = null;
		}
		listen.work = (UserWork) bundle.get("work");
		listen.singer = listen.work.singer;
		listen.song = listen.work.song;
		if (listen.record != null && listen.record.song.songType != 1) {
			listen.isLocalOwnRecord = true;
		} else {
			listen.isLocalOwnRecord = false;
		}
		listen.isSwitching = true;
		listen.resetPhotos();
		listen.stopLyric();
		listen.lyricLoaded = false;
		listen.lyricReady = false;
		listen.progressBar.setProgress(0);
		listen.elapsedTimeView.setText("00:00");
		listen.durationTimeView.setText("00:00");
		listen.updateFavoriteState();
		listen.refreshWorkParams();
		listen.dataHandler.sendEmptyMessage(-10000);
	}

	/**
	 * Keeps the first nine photos, normalizes each non-empty URL and skips duplicates, then asks
	 * FileUtil.cacheImages to fetch them, posting to handler. The old photos are cleared only when
	 * the list has entries, so a null or empty list leaves them on screen; errors are logged.
	 */
	static void setPhotoList(WorkListen2 listen, List list) {
		if (list != null && list.size() > 0) {
			try {
				List photos = list != null && list.size() > 9 ? list.subList(
						0, 9) : list;
				listen.resetPhotos();
				for (UserPhoto photo : (List<UserPhoto>) photos) {
					if (photo.url != null && photo.url.length() > 0) {
						String photoUrl = ApiHelper.normalizeUrl(photo.url, 3);
						if (!listen.photoUrls.contains(photoUrl)) {
							listen.photoUrls.add(photoUrl);
						}
					}
				}
				FileUtil.cacheImages(listen, listen.handler, listen.photoUrls);
				return;
			} catch (Exception e) {
				AppLog.error(listen.logTag,
						"\u83b7\u53d6\u6211\u7684\u80cc\u666f\u7167\u7247\u51fa\u9519.");
				AppLog.logException(e);
			}
		}
	}

	/**
	 * Replaces the work with the server copy but keeps the larger comment count and the local
	 * recordPath; with 12 comments locally and 10 from the server, 12 stays. The listen count is
	 * written only when positive and the other counts are hidden at zero. A null newWork changes
	 * nothing.
	 */
	static void updateWorkInfo(WorkListen2 listen, UserWork newWork) {
		if (newWork != null) {
			if (listen.work.commentNum > newWork.commentNum) {
				newWork.commentNum = listen.work.commentNum;
			}
			if (!TextUtils.isEmpty(listen.work.recordPath)) {
				newWork.recordPath = listen.work.recordPath;
			}
			listen.work = newWork;
			if (listen.work.listenNum > 0) {
				listen.listenCountView.setText("" + listen.work.listenNum);
			}
			if (listen.work.flowerNum > 0) {
				listen.flowerCountView.setText(String
						.valueOf(listen.work.flowerNum));
				listen.flowerCountView.setVisibility(View.VISIBLE);
			} else {
				listen.flowerCountView.setVisibility(View.INVISIBLE);
			}
			if (listen.work.commentNum > 0) {
				listen.commentCountView.setText(String
						.valueOf(listen.work.commentNum));
				listen.commentCountView.setVisibility(View.VISIBLE);
			} else {
				listen.commentCountView.setVisibility(View.INVISIBLE);
			}
			if (listen.work.shareNum > 0) {
				listen.shareCountView.setText(String
						.valueOf(listen.work.shareNum));
				listen.shareCountView.setVisibility(View.VISIBLE);
			} else {
				listen.shareCountView.setVisibility(View.INVISIBLE);
			}
		}
	}

	static void startShare(WorkListen2 listen, SocialPlatform platform,
			boolean isQzone) {
		listen.shareToPlatform(platform, isQzone);
	}

	static void clearAnimating(WorkListen2 listen) {
		listen.isAnimating = false;
	}

	/**
	 * Pauses with 80003 or plays with 80002, the play request carrying the URL and song. The
	 * status view and isPlaying change at once, before the service has acted.
	 */
	static void togglePlay(WorkListen2 listen) {
		Intent intent = new Intent(listen, MusicPlayerService.class);
		if (listen.isPlaying) {
			intent.putExtra("action", 80003);
			listen.setPlayStatus(1002);
		} else {
			intent.putExtra("action", 80002);
			if (listen.work != null) {
				intent.putExtra("musicurl", listen.getMusicUrl());
			}
			intent.putExtra("song", listen.song);
			listen.setPlayStatus(1001);
		}
		listen.startService(intent);
		listen.isPlaying = !listen.isPlaying;
	}

	/**
	 * Same flight as startFlowerAnimation, but it starts at followIcon and uses the avatar
	 * image. Here the show takes 1000 ms and the hide 500 ms.
	 */
	static void startAvatarAnimation(WorkListen2 listen) {
		int[] animLocation = new int[2];
		listen.singerAnimIcon.getLocationOnScreen(animLocation);
		int[] buttonLocation = new int[2];
		listen.followIcon.getLocationOnScreen(buttonLocation);
		int[] singerLocation = new int[2];
		listen.singerIcon.getLocationOnScreen(singerLocation);
		float dx1 = buttonLocation[0] + listen.followIcon.getMeasuredWidth()
				/ 2 - animLocation[0];
		float dy1 = buttonLocation[1]
				+ listen.followIcon.getMeasuredHeight() / 2
				- animLocation[1];
		listen.avatarShowAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 0,
				dx1, 0, dy1);
		listen.avatarShowAnim.setDuration(1000L);
		listen.avatarShowAnim.setFillAfter(false);
		listen.avatarShowAnim.setAnimationListener(new AvatarShowListener(
				listen));
		float dx2 = singerLocation[0] + listen.singerIcon.getMeasuredWidth()
				/ 2 - animLocation[0];
		float dy2 = singerLocation[1] + listen.singerIcon.getMeasuredHeight()
				/ 2 - animLocation[1];
		listen.avatarHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 0,
				dx2, 0, dy2);
		listen.avatarHideAnim.setDuration(500L);
		listen.avatarHideAnim.setFillAfter(false);
		listen.avatarHideAnim.setAnimationListener(new AvatarHideListener(
				listen));
		listen.singerAnimIcon.startAnimation(listen.avatarShowAnim);
	}

	/**
	 * Flies the flower icon from the flower tile to the singer. ScaleAnimation pivot type 0 is
	 * absolute, measured from the animated view's own top-left, so each pivot is a target centre
	 * minus the icon's screen position. With the icon at (300, 500) and an 80 by 80 tile at (100,
	 * 900) the pivot is (-160, 440), so the icon grows out of the tile's centre in 500 ms. The
	 * hide animation shrinks it toward the singer icon's centre in 1000 ms; neither keeps its end
	 * state.
	 */
	static void startFlowerAnimation(WorkListen2 listen) {
		int[] animLocation = new int[2];
		listen.flowerAnimIcon.getLocationOnScreen(animLocation);
		int[] buttonLocation = new int[2];
		listen.flowerIcon.getLocationOnScreen(buttonLocation);
		int[] singerLocation = new int[2];
		listen.singerIcon.getLocationOnScreen(singerLocation);
		float dx1 = buttonLocation[0] + listen.flowerIcon.getMeasuredWidth()
				/ 2 - animLocation[0];
		float dy1 = buttonLocation[1] + listen.flowerIcon.getMeasuredHeight()
				/ 2 - animLocation[1];
		AppLog.verbose(listen.logTag, "iv_send_flower x,y: "
				+ animLocation[0] + ", " + animLocation[1]);
		AppLog.verbose(listen.logTag, "flowerButton x,y: " + buttonLocation[0]
				+ ", " + buttonLocation[1]);
		AppLog.verbose(listen.logTag, "iv_send_flower width, height: "
				+ listen.flowerAnimIcon.getMeasuredWidth() + ", "
				+ listen.flowerAnimIcon.getMeasuredHeight());
		AppLog.verbose(listen.logTag, "flowerButton width, height: "
				+ listen.flowerIcon.getMeasuredWidth() + ", "
				+ listen.flowerIcon.getMeasuredHeight());
		listen.sendFlowerShowAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				0, dx1, 0, dy1);
		listen.sendFlowerShowAnim.setDuration(500L);
		listen.sendFlowerShowAnim.setFillAfter(false);
		listen.sendFlowerShowAnim
				.setAnimationListener(new SendFlowerShowListener(listen));
		float dx2 = singerLocation[0] + listen.singerIcon.getMeasuredWidth()
				/ 2 - animLocation[0];
		float dy2 = singerLocation[1] + listen.singerIcon.getMeasuredHeight()
				/ 2 - animLocation[1];
		AppLog.verbose(listen.logTag, "singerIcon x,y: " + singerLocation[0]
				+ ", " + singerLocation[1]);
		AppLog.verbose(listen.logTag, "singerIcon width, height: "
				+ listen.singerIcon.getMeasuredWidth() + ", "
				+ listen.singerIcon.getMeasuredHeight());
		AppLog.error(listen.logTag, "dx2: " + dx2 + ", dy2: " + dy2);
		listen.sendFlowerHideAnim = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
				0, dx2, 0, dy2);
		listen.sendFlowerHideAnim.setDuration(1000L);
		listen.sendFlowerHideAnim.setFillAfter(false);
		listen.sendFlowerHideAnim
				.setAnimationListener(new SendFlowerHideListener(listen));
		listen.flowerAnimIcon.startAnimation(listen.sendFlowerShowAnim);
	}

	/**
	 * Local records cannot be shared and get a toast; otherwise the grid of share targets opens,
	 * given an account and a work.
	 */
	static void showShareDialog(WorkListen2 listen) {
		if (listen.isLocalRecord) {
			ToastUtil.showToast(listen, 2131296446);
		} else if (listen.userAccount != null && listen.work != null) {
			Dialogs.createGridDialog(listen, new ShareGridListener(listen));
		}
	}

	/**
	 * Shows or hides the control panel, the lyrics and, for the user's own work, the edit-photo
	 * icon. The animations are built once, when lyricView has a measured height, and that height
	 * is the slide distance; the edit-photo ones wait for a measured icon width. isAnimating stays
	 * true until clearAnimating, so taps during a transition are ignored.
	 */
	static void toggleControls(WorkListen2 listen) {
		if (!listen.isAnimating) {
			if (listen.fadeInAnim == null
					&& listen.lyricView.getMeasuredHeight() > 0) {
				int measuredHeight = listen.lyricView.getMeasuredHeight();
				AppLog.debug(listen.logTag, "initHideAnimation height:"
						+ measuredHeight);
				listen.fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
				listen.fadeInAnim.setDuration(500L);
				listen.fadeInAnim.setFillAfter(true);
				listen.fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
				listen.fadeOutAnim.setDuration(500L);
				listen.fadeOutAnim.setFillAfter(true);
				listen.slideInAnim = new TranslateAnimation(0.0F, 0.0F,
						measuredHeight, 0.0F);
				listen.slideInAnim.setDuration(500L);
				listen.slideInAnim.setFillAfter(true);
				listen.slideOutAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F,
						measuredHeight);
				listen.slideOutAnim.setDuration(500L);
				listen.slideOutAnim.setFillAfter(true);
				listen.enterAnim = AnimationUtils.loadAnimation(listen,
						2130968581);
				listen.exitAnim = AnimationUtils.loadAnimation(listen,
						2130968580);
				listen.panelShowAnim = new TranslateAnimation(0.0F, 0.0F,
						measuredHeight, 0.0F);
				listen.panelShowAnim.setDuration(500L);
				listen.panelShowAnim.setFillAfter(false);
				listen.panelShowAnim
						.setAnimationListener(new PanelShowListener(listen));
				listen.panelHideAnim = new TranslateAnimation(0.0F, 0.0F,
						0.0F, measuredHeight);
				listen.panelHideAnim.setDuration(500L);
				listen.panelHideAnim
						.setAnimationListener(new PanelHideListener(listen));
			}
			if (listen.editPhotoShowAnim == null
					&& listen.editPhotoIcon.getMeasuredWidth() > 0) {
				listen.initEditPhotoAnimation(listen.editPhotoIcon
						.getMeasuredWidth());
			}
			listen.isAnimating = true;
			try {
				// Hiding fades the panel out and slides the lyrics down by their height; showing
				// reverses both.
				if (listen.isControlVisible) {
					listen.controlPanel.clearAnimation();
					listen.controlPanel.startAnimation(listen.fadeOutAnim);
					listen.lyricView.clearAnimation();
					listen.lyricView.startAnimation(listen.panelHideAnim);
					if (listen.isMyWork && listen.editPhotoHideAnim != null) {
						listen.editPhotoIcon.clearAnimation();
						listen.editPhotoIcon
								.startAnimation(listen.editPhotoHideAnim);
					}
					listen.isControlVisible = false;
					// AppStatus.isPlayerModel tracks the hidden state. refreshWorkParams and startWorkTasks
					// read it before showing the edit-photo icon.
					AppStatus.isPlayerModel = true;
				} else {
					listen.controlPanel.clearAnimation();
					listen.controlPanel.startAnimation(listen.fadeInAnim);
					listen.lyricView.clearAnimation();
					listen.lyricView.startAnimation(listen.panelShowAnim);
					if (listen.isMyWork && listen.editPhotoHideAnim != null) {
						listen.editPhotoIcon.clearAnimation();
						listen.editPhotoIcon
								.startAnimation(listen.editPhotoShowAnim);
					}
					listen.isControlVisible = true;
					AppStatus.isPlayerModel = false;
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	}

	/**
	 * Flips AppStatus.playMode between 0 and 1 and posts message 1014. switchMusic refuses to change
	 * tracks while it is 1.
	 */
	static void togglePlayMode(WorkListen2 listen) {
		if (AppStatus.playMode == 0) {
			AppStatus.playMode = 1;
			listen.handler.sendMessage(listen.handler.obtainMessage(1014,
					Integer.valueOf(1)));
		} else {
			AppStatus.playMode = 0;
			listen.handler.sendMessage(listen.handler.obtainMessage(1014,
					Integer.valueOf(1)));
		}
	}

	/**
	 * Not logged in starts the login; offline does nothing more. The user's own local records and
	 * playback get a toast. Clicks within 2000 ms of the last accepted one are ignored. The button
	 * is disabled and the work is removed from or saved to EntityCache with the matching task to
	 * dataHandler; isFavorite itself is not changed here.
	 */
	static void toggleFavorite(WorkListen2 listen) {
		if (!UserSessionManager.isLoggedIn()) {
			listen.startLogin();
		} else if (!NetworkUtil.isNetworkUnavailable(listen)) {
			if (!listen.isLocalOwnRecord && !listen.isPlayBack) {
				if (System.currentTimeMillis() - listen.lastLikeTime > 2000L) {
					listen.lastLikeTime = System.currentTimeMillis();
					listen.favoriteButton.setEnabled(false);
					if (listen.isFavorite) {
						EntityCache.getInstance().remove(listen.work);
						listen.favoriteButton.setBackgroundResource(2130837544);
						new WorkCountTask(listen.dataHandler,
								UserSessionManager.getUserIdString(),
								String.valueOf(listen.work.workId)).execute();
					} else {
						EntityCache.getInstance().save(listen.work);
						new WorkLikeTask(listen.dataHandler,
								UserSessionManager.getUserIdString(),
								String.valueOf(listen.work.workId)).execute();
					}
				}
			} else {
				ToastUtil.showToast(listen, 2131296445);
			}
		}
	}

	/**
	 * Request code 1015 makes onActivityResult reload the work's photos when the editor returns
	 * OK.
	 */
	static void openEditPhotos(WorkListen2 listen) {
		Intent intent = new Intent(listen, WorkEditPhotos.class);
		intent.putExtra("id", listen.work.workId);
		listen.startActivityForResult(intent, 1015);
	}

	/**
	 * The follow icon is enabled again. States 0 and 1 mark the singer as not followed and leave
	 * the icon; any other state selects and disables it and changes its label.
	 */
	static void setFollowState(WorkListen2 listen, int state) {
		listen.followIcon.setEnabled(true);
		if (state == 0) {
			listen.followed = false;
		} else if (state == 1) {
			listen.followed = false;
		} else {
			listen.followIcon.setSelected(true);
			listen.followIcon.setEnabled(false);
			listen.followLabel.setText(listen.getString(2131296447));
			listen.followed = true;
		}
	}

	/**
	 * Parses the lyric text with ScoreLoader and hands the lines and current display metrics to
	 * lyricView.
	 */
	static void loadLyric(WorkListen2 listen, String lyric) {
		ScoreLoader parser = new ScoreLoader();
		parser.load(lyric);
		listen.lrcLines = parser.getLines();
		listen.displayMetrics = new DisplayMetrics();
		listen.displayMetrics = listen.getResources().getDisplayMetrics();
		listen.lyricView.setLyrics(listen.lrcLines, listen.displayMetrics);
		listen.lyricLoaded = true;
	}

	static void loadPhotos(WorkListen2 listen, boolean isWorkPhotos) {
		listen.initPhotosTask(isWorkPhotos);
	}

	/**
	 * Decodes only photos already in the cache directory, under the MD5 of their URL; later calls
	 * add the rest, and bitmapCache keeps any photo from being added twice. Running out of memory
	 * on one photo skips it after a gc request. The switcher is bound once, when it has a measured
	 * size: the transitions are sized to it and the first photo is shown.
	 */
	static void setBitmaps(WorkListen2 listen) {
		AppLog.info(listen.logTag, "setBitmaps images.size():"
				+ listen.photoUrls.size());
		if (listen.photoUrls != null && listen.photoUrls.size() > 0) {
			String cacheDir = FileUtil.resolveDir("/SinaVoice/cash/",
					new StringBuilder(String.valueOf(listen.getFilesDir()
							.getAbsolutePath())).append("/cash/").toString());
			for (String photoUrl : listen.photoUrls) {
				if (photoUrl != null) {
					try {
						if (photoUrl.length() > 0
								&& !listen.bitmapCache.containsKey(photoUrl)) {
							String cacheFile = ToolUtil.md5(photoUrl);
							if (new File(new StringBuilder(
									String.valueOf(cacheDir)).append(cacheFile)
									.toString()).exists()) {
								try {
									Bitmap bitmap = FileUtil
											.decodeBitmap(new StringBuilder(
													String.valueOf(cacheDir))
													.append(cacheFile)
													.toString());
									if (bitmap != null) {
										listen.bitmapCache.put(photoUrl, bitmap);
										listen.photoBitmaps.add(bitmap);
									}
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
									System.gc();
								}
							}
						}
					} catch (Exception e) {
						AppLog.logException(e);
					}
				}
			}
			if (!listen.photosBound
					&& listen.photoSwitcher.getMeasuredWidth() > 0
					&& listen.photoSwitcher.getMeasuredHeight() > 0) {
				listen.photosBound = true;
				listen.initAnimations(listen.photoSwitcher.getMeasuredWidth(),
						listen.photoSwitcher.getMeasuredHeight());
				listen.changePhotos();
			}
			return;
		}
	}

	/**
	 * Only a positive count is shown; zero leaves the view as it was.
	 */
	static void setFansCount(WorkListen2 listen, int count) {
		listen.fansCount = count;
		if (listen.fansCount > 0) {
			listen.followCountView.setText(String
					.valueOf(listen.fansCount));
			listen.followCountView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * TextLoadTask runs for every work. The server requests run only for works that are neither the
	 * user's own local record nor playback.
	 */
	static void startWorkTasks(WorkListen2 listen) {
		new TextLoadTask(listen.dataHandler, listen.work).execute();
		if (!listen.isLocalOwnRecord && !listen.isPlayBack) {
			// The work's photos; an empty list falls back to the singer's (20096).
			loadPhotos(listen, true);
			// Running relation, flower-count and detail tasks from a previous work are cancelled
			// before new ones start.
			if (listen.uidTask != null
					&& listen.uidTask.getStatus() == AsyncTask.Status.RUNNING) {
				listen.uidTask.cancel(true);
			}
			if (listen.countTask != null
					&& listen.countTask.getStatus() == AsyncTask.Status.RUNNING) {
				listen.countTask.cancel(true);
			}
			if (listen.workDetailTask != null
					&& listen.workDetailTask.getStatus() == AsyncTask.Status.RUNNING) {
				listen.workDetailTask.cancel(true);
			}
			listen.workDetailTask = new WorkDetailTask2(listen.dataHandler,
					String.valueOf(listen.userAccount.userId),
					String.valueOf(listen.work.workId));
			listen.workDetailTask.execute();
			listen.userInfoTask = new UserInfoTask(listen.dataHandler,
					String.valueOf(listen.userAccount.userId),
					String.valueOf(listen.singer.userId));
			listen.userInfoTask.execute();
			// The comment count is fetched only when the work has a positive statusId.
			if (listen.work.statusId > 0L) {
				String[] ids = { String.valueOf(listen.work.statusId) };
				new StatusesAPI(UserSessionManager.getInstance()
						.getWeiboToken()).count(ids, new SinaCountRequestListener(
						listen));
			}
			if (UserSessionManager.isLoggedIn()) {
				// The flower and follow icons stay disabled while the login-only requests run.
				listen.flowerIcon.setEnabled(false);
				listen.followIcon.setEnabled(false);
				// The relation to the singer (20007) enables the follow icon, the user's flower
				// count (20039) the flower icon.
				listen.uidTask = new GetUidTask(listen.dataHandler,
						String.valueOf(listen.userAccount.userId),
						String.valueOf(listen.work.singer.userId));
				listen.uidTask.execute();
				listen.countTask = new CountTask(listen.dataHandler,
						String.valueOf(listen.userAccount.userId));
				listen.countTask.execute();
				// The first 50 favorites are fetched only when EntityCache holds none, so
				// updateFavoriteState has something to check.
				if (EntityCache.getInstance().entities.isEmpty()) {
					listen.favoriteListTask = new UserVoiceListTask(
							listen.listHandler,
							UserSessionManager.getUserIdString(), 1, 50);
					listen.favoriteListTask.execute();
				}
				AppLog.debug(
						listen.logTag,
						AppLog.formatArgs(
								"login params --- isMyself: $1s, AppStatus.isPlayerModel: $2s, isLocalOwnRecord: $3s, isPlayBack: $4s, iv_edit_photo.getVisibility(): $5s. ",
								new String[] { "" + listen.isMyWork,
										"" + AppStatus.isPlayerModel,
										"" + listen.isLocalOwnRecord,
										"" + listen.isPlayBack,
										"" + listen.editPhotoIcon.getVisibility() }));
				// The same edit-photo check as in refreshWorkParams, skipped when the icon is
				// already visible so the slide does not restart.
				if (listen.isMyWork && listen.userAccount.userId != 0L
						&& !AppStatus.isPlayerModel
						&& listen.editPhotoIcon.getVisibility() != View.VISIBLE) {
					int width = listen.editPhotoIcon.getLayoutParams().width;
					AppLog.debug(listen.logTag, "onStart width:" + width);
					listen.initEditPhotoAnimation(width);
					listen.editPhotoIcon.setVisibility(View.VISIBLE);
					listen.editPhotoIcon.clearAnimation();
					listen.editPhotoIcon.startAnimation(listen.editPhotoShowAnim);
				}
			}
		}
	}

	static void updatePlayStatus(WorkListen2 listen, int state) {
		listen.setPlayStatus(state);
	}

	/**
	 * isSeeking stays true until clearSeeking; the position goes to the service with action 80005.
	 */
	static void seekTo(WorkListen2 listen, int position) {
		listen.isSeeking = true;
		Intent intent = new Intent(listen, MusicPlayerService.class);
		intent.putExtra("action", 80005);
		intent.putExtra("seekPosition", position);
		listen.startService(intent);
	}

	/**
	 * Requests are at least 5000 ms apart; a request refused in mode 1 does not reset the timer.
	 * The direction is passed only in mode 0 and replaced by 0 for any other mode.
	 */
	static void switchMusic(WorkListen2 listen, int direction) {
		AppLog.verbose(listen.logTag, "switchMusic():::position-->>"
				+ direction);
		if (System.currentTimeMillis() - listen.lastSwitchTime > 5000L) {
			if (AppStatus.playMode == 1) {
				ToastUtil.showToast(listen, 2131296567);
			} else {
				listen.lastSwitchTime = System.currentTimeMillis();
				Intent intent = new Intent(listen, MusicPlayerService.class);
				intent.putExtra("action", 80006);
				if (AppStatus.playMode == 0) {
					intent.putExtra("direction", direction);
				} else {
					intent.putExtra("direction", 0);
				}
				listen.startService(intent);
			}
		}
	}

	/**
	 * Targets 0 and 3 share to QQ with and without isQzoneShare, 1 and 4 pick their platform, 2
	 * goes through weixinApi and 5 opens a text message. Targets 2 and 5 return from inside the
	 * switch; the others continue to the login step below.
	 */
	static void shareTo(WorkListen2 listen, int target) {
		switch (target) {
		case 0:
			listen.isQzoneShare = true;
			listen.shareAccountType = SocialPlatform.QQ;
			break;
		case 1:
			listen.shareAccountType = SocialPlatform.SINA;
			break;
		case 2: {
			String songName = listen.work.song.name;
			String nickname = listen.work.singer.nickname;
			if (!listen.isWeixinInstalled) {
				listen.showShareErrorDialog(true);
				return;
			}
			if (!listen.weixinSupported) {
				listen.showShareErrorDialog(false);
				return;
			}
			if (listen.weixinMusicSupported) {
				Dialogs.createListDialog(listen, listen.getResources()
						.getStringArray(2131099649), new OptionSelectListener(
						listen, songName, nickname));
				return;
			}
			listen.shareToWeixin(songName, nickname, 0);
			return;
		}
		case 3:
			listen.isQzoneShare = false;
			listen.shareAccountType = SocialPlatform.QQ;
			break;
		case 4:
			listen.shareAccountType = SocialPlatform.RENREN;
			break;
		// The text-message body is the formatted text, a space, then shareUrlPrefix and the
		// workId. Its result comes back to onActivityResult under 1123100; a device with nothing
		// to send it gets a toast.
		case 5: {
			String text = listen.getString(2131296473,
					listen.work.singer.nickname, listen.work.song.name);
			String smsBody = new StringBuilder(String.valueOf(text))
					.append(" ").append(ApiConfig.shareUrlPrefix)
					.append(listen.work.workId).toString();
			try {
				Uri uri = Uri.parse("smsto:");
				Intent intent = new Intent("android.intent.action.SENDTO", uri);
				intent.putExtra("sms_body", smsBody);
				listen.startActivityForResult(intent, 1123100);
				return;
			} catch (ActivityNotFoundException e) {
				ToastUtil.showToast(listen,
						"\u62b1\u6b49\uff0c\u4f60\u7684\u8bbe\u5907\u4e0d\u652f\u6301\u53d1\u9001\u77ed\u4fe1");
				return;
			} catch (Exception e) {
				return;
			}
		}
		default:
			break;
		}
		SocialPlatform platform = listen.shareAccountType;
		AppLog.info(listen.logTag, "shareToActivity---" + platform.getName());
		if (listen.loginManager == null) {
			listen.loginManager = new LoginManager(listen, listen.messageHandler);
		}
		// Shares at once when already logged in; otherwise loginManager handles the login and
		// reports the bind to messageHandler, which then shares.
		if (listen.loginManager.login(platform, true)) {
			listen.shareToPlatform(platform, listen.isQzoneShare);
		}
	}

	/**
	 * Clears loginStarted, after which onActivityResult no longer forwards results to
	 * weiboLoginHelper.
	 */
	static void clearLoginStarted(WorkListen2 listen) {
		listen.loginStarted = false;
	}

	/**
	 * Counts a listen of the work: the work-detail request whose reply nobody reads.
	 */
	static void sendShareCount(WorkListen2 listen) {
		new WorkDetailTask(String.valueOf(listen.userAccount.userId),
				String.valueOf(listen.work.workId)).execute();
	}
}

/*
 * Runs a karaoke recording screen: it plays an accompaniment at reduced volume while
 * com.player.AudioRecorder records the voice, and for scored songs it also shows scrolling lyrics,
 * a pitch wave and the score. The player and recorder are built with workHandler, which runs on a
 * background HandlerThread; handleWorkMessage updates the wave and passes end and score events on
 * to uiHandler for the main thread. onResume starts or resumes the take, onPause pauses it, and
 * stopRecord followed by finishRecord hands the take to KTVRecordFinish. Static helpers take the
 * activity as a parameter so the listener and handler classes can drive it.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.player.Counters;
import com.player.LrcLine;
import com.player.ScoreLoader;
import com.player.RecordHeader;
import com.umeng.analytics.MobclickAgent;
import com.almefen.net.DialogUtils;
import com.almefen.net.stats.UserSingNumTask;
import com.almefen.list.task.WeiboUserInfoTask;
import com.almefen.service.MusicPlayerService;
import com.almefen.audio.RecordManager;
import com.almefen.audio.SongCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import voice.entity.UserPhoto;
import voice.entity.Song;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ToolUtil;
import voice.view.LyricView;
import voice.view.RecordPopup;
import voice.view.WaveView;

public class KTVRecord extends BaseActivity implements ViewSwitcher.ViewFactory {
	/**
	 * Called by the ImageSwitcher once setFactory is set; each view is a transparent ImageView
	 * that stretches a background photo to fill the whole switcher.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0x00000000);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new ImageSwitcher.LayoutParams(ImageSwitcher.LayoutParams.FILL_PARENT,
				ImageSwitcher.LayoutParams.FILL_PARENT));
		return i;
	}
	
	private DisplayMetrics displayMetrics;

	/**
	 * Note data from lyricParser.getNotes(), filled only for scored songs, which are neither local
	 * nor third-party.
	 */
	private List<Counters> waveData;
	private HandlerThread workThread;
	Handler workHandler;
	Thread recordThread;
	private RecordProgressRunnable recordTask;

	ImageSwitcher backgroundSwitcher;
	LinearLayout percentDigitsLayout;
	LinearLayout scoreDigitsLayout;
	TextView levelText;
	TextView statusText, timeText;
	LyricView lyricView;
	WaveView waveView;
	View rootView;

	Song song;
	private String cachePath;
	SongCache songStore;
	RecordManager resourceStore;
	com.player.AudioPlayer player;
	com.player.AudioRecorder scoreEngine;

	String lyricPath;
	private ScoreLoader lyricParser;

	private List<LrcLine> lyricLines;
	int lineIndex = 0;
	int sentenceIndex = 0;

	int lastProgress = 0;
	int frameCount = 0;

	long elapsedMs = 0;
	int startLyricMargin;
	int maxLyricMargin;

	long resumeMs = 0;
	int score = 0;

	/**
	 * Cleared by pauseRecording and stopRecord and set again by startRecording and
	 * resumeRecording, so the progress thread and the listeners can tell whether a take is
	 * running.
	 */
	boolean recording = true;
	private boolean paused = false;
	boolean timeEnough = false;
	/**
	 * Set once the accompaniment reports its end; after that, onKeyDown no longer shows the exit
	 * dialog.
	 */
	boolean stopping = false;
	boolean finished = false;
	boolean isLocal = false;
	boolean thirdPartyMode = false;

	/**
	 * Playback position captured in stopRecord and passed to the finish screen as "stopTime".
	 */
	int stopPosition = 0;
	private PowerManager.WakeLock wakeLock = null;
	
	RecordPopup popupView = null;
	
	int bgMode = 1;


	List<String> backgroundPaths = new ArrayList<String>();
	List<Bitmap> backgroundBitmaps = new ArrayList<Bitmap>();
	/**
	 * Position of the next bitmap that showNextBackground will show; it wraps to 0 when it passes
	 * the end of backgroundBitmaps.
	 */
	private int bitmapIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(R.layout.ktv_record, null);
		setContentView(rootView);
		
		// The play service is sent action 80004 before recording begins; what that action does is
		// decided by MusicPlayerService.
		ToolUtil.cancelNotification(this);
		Intent playService = new Intent(this, MusicPlayerService.class);
		playService.putExtra("action", 80004);
		startService(playService);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			song = (Song) extras.getSerializable("song");
			isLocal = extras.getBoolean("local", false);
			// Song type 1 marks a third-party song, which is recorded without the wave and score
			// display.
			if (song.songType == 1) {
				thirdPartyMode = true;
			}
		}

		// A FULL_WAKE_LOCK keeps the screen and CPU on for the whole take; onDestroy releases it.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
					this.getClass().getCanonicalName());
			wakeLock.acquire();
		}

		// The thread must be started before getLooper() returns a usable looper, and workHandler
		// must exist before the player and recorder are built, because both are given it.
		workThread = new HandlerThread("work_thread");
		workThread.start();
		Looper workloop = workThread.getLooper();

		workHandler = new RecordLooperHandler(this,workloop);

		backgroundSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher01);
		cachePath = UserSessionManager.getUserIdString();
		if(UserSessionManager.isLoggedIn()){
			// Only a logged-in user's info is fetched; the user id string serves as both task
			// arguments.
			new WeiboUserInfoTask(uiHandler,cachePath,cachePath).execute();
		}
		backgroundSwitcher.setFactory(this);

		TextView songInfoText = (TextView) findViewById(R.id.songinfo);
		if (song != null && song.name != null && song.name.length() > 0) {
			StringBuilder sb = new StringBuilder(song.name);
			if (song.artist != null && song.artist.length() > 0)
				sb.append(" - ").append(song.artist);
			songInfoText.setText(sb.toString());
		}
		statusText = (TextView) findViewById(R.id.status_text);
		timeText = (TextView) findViewById(R.id.time_text);

		this.songStore = SongCache.getInstance();
		this.resourceStore = RecordManager.getInstance();
		player = new com.player.AudioPlayer(workHandler);
		// A local song plays straight from its own musicUrl, while any other song plays from the
		// file SongCache keeps under its song id.
		player.setSource(isLocal ? song.musicUrl : songStore
				.getMusicPath(String.valueOf(song.songId)));
		
		player.mediaPlayer.setVolume(0.3f, 0.3f);//设置伴奏的声音大小

		String recordTempPath = RecordManager.getTempRecordPath();
		scoreEngine = new com.player.AudioRecorder(workHandler, recordTempPath);

		if (!isLocal) {
			lyricPath = songStore.getSongStoragePath(song);
			scoreEngine.loadScore(lyricPath);
		}

		lyricView = (LyricView) findViewById(R.id.lyricview);
		// Local songs have no lyric file, so lyricParser and lyricLines stay null and the lyric
		// view is left without lyrics or a touch listener.
		if (!isLocal) {
			lyricParser = new ScoreLoader();
			lyricParser.load(lyricPath);
			lyricLines = lyricParser.getLines();

			displayMetrics = new DisplayMetrics();
			displayMetrics = getResources().getDisplayMetrics();
			lyricView.setLyrics(lyricLines,displayMetrics);

			lyricView.setOnTouchListener(new RecordTouchListener(KTVRecord.this));
		}

		new UserSingNumTask(cachePath).execute();

		waveView = (WaveView) findViewById(R.id.waveview);
		// The else branch runs only for songs that are neither local nor third-party, so
		// lyricParser is always set when getNotes() is called there.
		if (isLocal || thirdPartyMode) {
			findViewById(R.id.tip).setVisibility(View.VISIBLE);
			waveView.stop();
		} else {
			levelText = (TextView) findViewById(R.id.level_text);
			scoreDigitsLayout = (LinearLayout) findViewById(R.id.score_digits);
			percentDigitsLayout = (LinearLayout) findViewById(R.id.percent_digits);

			waveData = lyricParser.getNotes();
			int startTime=0;
			// The first lyric line's start time lines the wave up with the lyrics; with no lines
			// the wave starts at 0.
			if(lyricLines!=null && !lyricLines.isEmpty()){
				startTime=lyricLines.get(0).startTime;
			}
			waveView.setData(waveData, lyricParser.maxPitch,lyricParser.minPitch,startTime);
		}

		ImageView closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new RecordPanelClickListener(KTVRecord.this));

		ImageView popupButton = (ImageView) findViewById(R.id.manage_button);
		if (isLocal) {
			popupButton.setVisibility(View.GONE);
		} else {
			popupButton.setOnClickListener(new ShowPopupListener(KTVRecord.this));
		}

		ImageView startButton = (ImageView) findViewById(R.id.start_button);
		startButton.setOnClickListener(new RecordStartClickListener(KTVRecord.this));

		ImageView finishButton = (ImageView) findViewById(R.id.finish_btn);
		finishButton.setOnClickListener(new RecordStopClickListener(KTVRecord.this));
		
		// One of three event labels is logged, chosen by local, third-party or neither, in that
		// order.
		if (isLocal) {
			MobclickAgent.onEvent(this, "sing_song", "\u672c\u5730");
		} else if (thirdPartyMode) {
			MobclickAgent.onEvent(this, "sing_song", "\u7b2c\u4e09\u65b9");
		} else {
			MobclickAgent.onEvent(this, "sing_song", "\u597d\u58f0\u97f3");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lock is released only if it is still held, and the field is nulled so it is never
		// released twice.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (workThread != null) {
			workThread.quit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open popup, then asks before leaving a take in progress; once
			// stopping is set, the default back handling runs.
			if (popupView!=null) {
				popupView.cancel();
				return true;
			}
			if (!stopping) {
				showExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing whenever the activity leaves the foreground means onResume later resumes the
		// take instead of starting a new one.
		pauseRecording();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume after onCreate finds paused false and starts a fresh take; any later
		// one follows a pause and resumes.
		if (paused)
			resumeRecording();
		else
			startRecording();
	}

	/**
	 * Resets the display and counters, then starts the player and the recorder together so the
	 * voice stays in step with the accompaniment.
	 */
	final void startRecording() {
		timeText.setText(ToolUtil.formatDuration(player.getDuration()));
		song.totalTime = player.getDuration();
		if (!isLocal) {
			if(displayMetrics == null){
				displayMetrics = new DisplayMetrics();
				displayMetrics = getResources().getDisplayMetrics();
			}
			// Third-party songs have no digit layouts or level text, so only scored songs clear
			// the score display and reset the wave.
			if(!thirdPartyMode){
				percentDigitsLayout.removeAllViews();
				scoreDigitsLayout.removeAllViews();
				levelText.setText("");
				waveView.reset();
				waveView.adjustForDensity(displayMetrics);
			}
			lyricView.setLyrics(lyricLines,displayMetrics);

		}
		sentenceIndex = 0;
		lastProgress = 0;
		player.play();
		scoreEngine.start();

		// Message 3001 with both arguments 0 is posted to the UI handler as soon as playback
		// starts.
		uiHandler.sendMessage(uiHandler.obtainMessage(3001, 0, 0));

		AudioManager audioManager;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// A warning is shown and headsetOn is cleared unless a wired headset is in and the
		// speakerphone is off; finishRecord checks this again at the end.
		if (!audioManager.isWiredHeadsetOn() || audioManager.isSpeakerphoneOn()) {
			Toast.makeText(this, getString(R.string.not_wired_warn),
					3000).show();
			headsetOn = false;
		}else{
			headsetOn = true;
		}

		recording = true;

		// A new progress thread is made only when none exists, so a second call never runs two
		// progress threads at once.
		if (recordThread == null) {
			recordTask = new RecordProgressRunnable(KTVRecord.this);
			recordThread = new Thread(recordTask);
			recordThread.start();
		}

	}

	final void pauseRecording() {
		try {
			paused = true;
			recording = false;
			if (recordThread != null) {
				// The thread is interrupted and dropped, so resumeRecording has to create a new
				// one.
				recordThread.interrupt();
				recordThread = null;
			}
			// The player is paused only while it is playing, so a player that has already stopped
			// is left alone.
			if (player.mediaPlayer.isPlaying()) {
				player.pause();
			}
			if (scoreEngine != null)
				scoreEngine.pause();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	final void resumeRecording() {
		try {
			paused = false;
			recording = true;

			if (recordThread == null) {
				recordTask = new RecordProgressRunnable(KTVRecord.this);
				recordThread = new Thread(recordTask);
				recordThread.start();
			}
			// The MediaPlayer is restarted directly, so the wrapper's paused flag has to be
			// cleared by hand to match.
			player.mediaPlayer.start();
			player.paused = false;

			if (scoreEngine != null)
				scoreEngine.resume();
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Fades in the next decoded photo and moves the index on. With three bitmaps it shows 0, 1, 2,
	 * then wraps to 0; with a single bitmap the index is 1 after the first show, so later calls
	 * return without fading the same image again.
	 */
	final void showNextBackground() {
		if (backgroundBitmaps == null || backgroundBitmaps.size() <= 0
				|| (backgroundBitmaps.size() == 1 && bitmapIndex == 1))
			return;

		if (bitmapIndex >= backgroundBitmaps.size())
			bitmapIndex = 0;
		backgroundSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		backgroundSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		if (backgroundBitmaps.get(bitmapIndex) != null) {
			BitmapDrawable bp = new BitmapDrawable(backgroundBitmaps
					.get(bitmapIndex));
			backgroundSwitcher.setImageDrawable(bp);
		}
		bitmapIndex++;
	}

	final void showExitDialog() {
		DialogUtils.showConfirmDialog(this, "",
				getString(R.string.confirm_exit_record),
				new RecordExitDialogListener(KTVRecord.this));
	}

	static void markFinished(KTVRecord record) {
		record.finished = true;
	}

	// Handles messages posted by the player and the score engine on the work thread
	static void handleWorkMessage(KTVRecord record, Message msg) {
		try {
			switch (msg.what) {
			// Case 6 carries the voice level in arg1 and redraws the wave; postInvalidate is used
			// because this runs off the main thread.
			case 5:
				record.stopping = true;
				// The accompaniment played to its end, so the take is long enough.
				setTimeEnough(record);
				record.uiHandler.sendMessage(record.uiHandler.obtainMessage(5));
				break;
			case 6:
				int power = msg.arg1;
				record.waveView.setVolume(power);
				record.waveView.postInvalidate();
				break;
			case 7:
				RecordHeader result = (RecordHeader) msg.obj;
				// The engine's total is kept in hundredths; dividing by 100 gives the whole score
				// that finishRecord passes on. For example, 8765 becomes 87.
				record.score = result.totalScore / 100;
				record.uiHandler.sendMessage(record.uiHandler.obtainMessage(7, result));
				break;
			case 8:
				int progress = msg.arg1;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	static void showScore(KTVRecord record, RecordHeader result) {
		record.scoreDigitsLayout.removeAllViews();
		// Each digit of the hit rate times ten becomes one digit image; any other character, such
		// as a minus sign or a decimal point, is skipped.
		String hitText = String.valueOf(result.hitRate * 10);
		for (int idx = 0; idx < hitText.length(); idx++) {
			char c = hitText.charAt(idx);
			if (c >= '0' && c <= '9') {
				View digitView = LayoutInflater.from(record).inflate(2130903196, null);
				// digit images 0-9 have consecutive drawable ids
				((ImageView) digitView.findViewById(2131427934)).setImageResource(2130837974 + (c - '0'));
				record.scoreDigitsLayout.addView(digitView);
			}
		}

		try {
			// Levels 1 to 4 each get their own string, and any other level gets the fifth.
			switch (result.level) {
			case 1:
				record.levelText.setText(record.getString(2131296518));
				break;
			case 2:
				record.levelText.setText(record.getString(2131296519));
				break;
			case 3:
				record.levelText.setText(record.getString(2131296520));
				break;
			case 4:
				record.levelText.setText(record.getString(2131296521));
				break;
			default:
				record.levelText.setText(record.getString(2131296522));
				break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		record.percentDigitsLayout.removeAllViews();
		// The same digit images show the whole score. For example, a totalScore of 8765 gives
		// "87", which is drawn as two images, the 8 image and then the 7 image.
		String scoreText = String.valueOf(result.totalScore / 100);
		for (int idx = 0; idx < scoreText.length(); idx++) {
			char c = scoreText.charAt(idx);
			if (c >= '0' && c <= '9') {
				View digitView = LayoutInflater.from(record).inflate(2130903196, null);
				((ImageView) digitView.findViewById(2131427934)).setImageResource(2130837974 + (c - '0'));
				record.percentDigitsLayout.addView(digitView);
			}
		}
	}

	static void showMessageDialog(KTVRecord record, String message) {
		DialogUtils.showConfirmDialog(record, "", message,
				new RecordCancelDialogListener(record));
	}

	/**
	 * Only non-empty URLs are queued. The raw list is cast to UserPhoto, and a failure while
	 * collecting or downloading is logged.
	 */
	static void addBackgroundPhotos(KTVRecord record, List list) {
		if (list != null && list.size() > 0) {
			try {
				for (UserPhoto photo : (List<UserPhoto>) list) {
					if (photo.url != null && photo.url.length() > 0) {
						record.backgroundPaths.add(photo.url);
					}
				}
				// backgroundPaths is never cleared, so a later call queues the earlier URLs again
				// along with the new ones.
				FileUtil.loadImages(record, record.uiHandler, record.backgroundPaths, 3002, true);
				return;
			} catch (Exception e) {
				AppLog.error("KTVRecord", "\u83b7\u53d6\u6211\u7684\u80cc\u666f\u7167\u7247\u51fa\u9519.");
				AppLog.logException(e);
			}
		}
	}

	// Moves the lyric view up or down, clamped between 0 and maxLyricMargin
	static void changeLyricViewBottomMargin(KTVRecord record, int offset) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) record.lyricView.getLayoutParams();
		AppLog.debug("KTVRecord",
				"changingLyricViewButtomMargin margin:" + params.bottomMargin + ",startMargin:" + record.startLyricMargin);
		// The offset is measured from the margin saved by setStartMargin. For example, with a
		// start of 100 and a max of 400, an offset of -350 gives 450, which is clamped to 400, and
		// an offset of 150 gives -50, which is clamped to 0.
		int bottom = record.startLyricMargin - offset;
		if (bottom < 0) {
			bottom = 0;
		}
		if (bottom > record.maxLyricMargin) {
			bottom = record.maxLyricMargin;
		}
		AppLog.info("KTVRecord", "changingLyricViewButtomMargin bottom:" + bottom);
		params.bottomMargin = bottom;
		record.lyricView.setLayoutParams(params);
	}

	static void loadCachedBackgrounds(KTVRecord record) {
		// Only photos already saved on disk are decoded here; a cache file is named by the MD5 of
		// its URL.
		if (record.backgroundPaths != null && record.backgroundPaths.size() > 0) {
			String cacheDir = FileUtil.getStoragePath("/SinaVoice/cash/",
					record.getFilesDir().getAbsolutePath() + "/cash/");
			for (String url : record.backgroundPaths) {
				if (url != null) {
					try {
						// bitmapCache is keyed by URL, so a URL that appears more than once is
						// decoded only once and added to backgroundBitmaps only once.
						if (url.length() > 0 && !record.bitmapCache.containsKey(url)) {
							String fileName = ToolUtil.md5(url);
							if (new File(cacheDir + fileName).exists()) {
								Bitmap bitmap = FileUtil.decodeFile(cacheDir + fileName);
								if (bitmap != null) {
									record.bitmapCache.put(url, bitmap);
									record.backgroundBitmaps.add(bitmap);
								}
							}
						}
					} catch (Exception e) {
						AppLog.logException(e);
					}
				}
			}
			// The next photo is shown after every call, even when nothing new was decoded.
			record.showNextBackground();
		}
	}

	static void stopRecord(KTVRecord record) {
		try {
			// The flag is cleared before the thread is interrupted, so the progress loop sees that
			// recording has ended.
			record.recording = false;
			if (record.recordThread != null) {
				record.recordThread.interrupt();
				record.recordThread = null;
			}
			if (record.player.mediaPlayer.isPlaying()) {
				if (record.player.mediaPlayer.isPlaying()) {
					record.player.mediaPlayer.stop();
				}
			}
			// The position is read after playback stops and is passed to the finish screen as
			// "stopTime".
			record.stopPosition = record.player.mediaPlayer.getCurrentPosition();
			AppLog.error("KTVRecord", "stopRecord time: " + record.stopPosition);
			if (record.scoreEngine != null) {
				record.scoreEngine.stop();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	static void setTimeEnough(KTVRecord record) {
		record.timeEnough = true;
	}

	static void checkTimeEnough(KTVRecord record) {
		// For a scored song, a take whose average energy is above 0.9 but scores under 10 is not
		// counted as long enough. For a local or third-party song, the energy test alone decides.
		// In every other case timeEnough keeps its value.
		if (!record.isLocal && !record.thirdPartyMode && record.scoreEngine.getAverageEnergy() > 0.9
				&& record.score < 10) {
			record.timeEnough = false;
		} else if ((record.isLocal || record.thirdPartyMode) && record.scoreEngine.getAverageEnergy() > 0.9) {
			record.timeEnough = false;
		}
	}

	// Saves a screenshot and opens the finish screen with the recording details
	static void finishRecord(KTVRecord record) {
		// The screenshot file name is the song id for a local song or the SongCache key otherwise,
		// followed by the current time in milliseconds and ".jpg".
		String screenPhotoPath = FileUtil.saveScreenshot(record.getWindow().getDecorView(),
				FileUtil.getStoragePath("/SinaVoice/temp/", record.getFilesDir().getAbsolutePath() + "/temp/")
						+ (record.isLocal ? String.valueOf(record.song.songId) : SongCache.getSongKey(record.song))
						+ System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(record, KTVRecordFinish.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("song", record.song);
		bundle.putInt("score", record.score);
		bundle.putString("ScreenPhotoPath", screenPhotoPath);
		bundle.putBoolean("IsTimeEnough", record.timeEnough);
		AudioManager audioManager = (AudioManager) record.getSystemService(Context.AUDIO_SERVICE);
		// The headset state is read again here, so the finish screen gets the state at the end of
		// the take rather than at its start.
		if (audioManager.isWiredHeadsetOn() && !audioManager.isSpeakerphoneOn()) {
			record.headsetOn = true;
		} else {
			record.headsetOn = false;
		}
		bundle.putBoolean("headset", record.headsetOn);
		bundle.putBoolean("local", record.isLocal);
		bundle.putInt("stopTime", record.stopPosition);
		intent.putExtras(bundle);
		record.startActivity(intent);
		// The recording screen closes itself once the finish screen is launched.
		record.finish();
	}

	static void initLyricViewMovedParams(KTVRecord record) {
		// This needs measured heights, so it must run after layout; before measuring, both heights
		// are 0 and so is the limit. For example, a switcher 800 high with lyrics 300 high allows
		// a margin of up to 500.
		record.maxLyricMargin = record.backgroundSwitcher.getMeasuredHeight() - record.lyricView.getMeasuredHeight();
		AppLog.debug("KTVRecord",
				"initLyricViewMovedParams imageSwitcher.getMeasuredHeight():" + record.backgroundSwitcher.getMeasuredHeight()
						+ ", lyricView.getMeasuredHeight():" + record.lyricView.getMeasuredHeight()
						+ ", maxMarginWithLyricView:" + record.maxLyricMargin);
	}

	static void setStartMargin(KTVRecord record) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) record.lyricView.getLayoutParams();
		AppLog.debug("KTVRecord", "setStartMargin margin:" + params.bottomMargin);
		// The margin is saved at the start of a move, so later changeLyricViewBottomMargin offsets
		// are measured from it.
		record.startLyricMargin = params.bottomMargin;
	}

	/**
	 * Maps a photo URL to its decoded bitmap, so loadCachedBackgrounds never decodes the same URL
	 * twice.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * Built when the activity is constructed, before onCreate, so the tasks started in onCreate
	 * already have a handler to post to.
	 */
	Handler uiHandler = new RecordHandler(this);
	
	
	boolean headsetOn = false;
	long lastTimestamp = 0;

	long scoreWindowMs = 5000;
}

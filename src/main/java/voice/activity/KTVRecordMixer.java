/*
 * Lets the user re-tune a finished recording by changing the voice offset, the music volume and
 * the effect theme, then rebuild the mix and play it back. Work runs on three kinds of thread. The
 * UI thread handles messageHandler. Messages sent to workHandler run on the "work_thread" looper,
 * and handleWorkMessage processes the work codes. Short-lived MergeRecordThread and PlayThread
 * instances do the merging and playback. The threads share plain fields: percent, mergeFinished,
 * mergeStopped, playing and the retry fields. startMerging must run before playback can start,
 * because playMusicOther is only reached from merge-progress messages.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.player.AudioMerger;
import com.almefen.audio.RecordManager;
import com.almefen.audio.RecordMedia;
import com.almefen.net.DialogUtils;
import com.almefen.net.ImageLoadTask;
import com.almefen.net.stats.UserSaveRecordCountTask;

import java.io.File;

import voice.adapter.TabAdapter;
import voice.entity.Record;
import voice.entity.MixerStatus;
import voice.entity.Song;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.session.WeiboLoginHelper;
import voice.util.CallStateListener;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ToolUtil;

/**
 * 录音的处理，混音。
 */
public class KTVRecordMixer extends BaseActivity {
	private TelephonyManager telephonyManager;
	private CallStateListener phoneListener;
	WeiboLoginHelper resultHandler;

	/**
	 * Snapshot of the settings used by the last merge that started playback; updateDirty compares
	 * it with the live values.
	 */
	private int savedVoiceOffset;
	private int savedMusicVolume;
	/**
	 * Raw voiceSeek progress in the range 0..10000; the shown shift is 5000 minus this value.
	 */
	int voiceOffset;
	int musicVolume;
	private int savedTrack;
	int themeIndex;
	int offsetMs;
	int totalTime;
	ImageView avatar;
	String screenPhotoPath;
	private int stopTime;
	boolean isTimeEnough = false;

	private TextView nameText;
	private TextView songNameText;
	LinearLayout savePanel;
	ProgressBar saveProgress;

	Song song;
	private ImageView playButton;
	SeekBar musicSeek;
	SeekBar voiceSeek;
	private GridView effectGrid;
	RelativeLayout background;
	int[] themeDrawables = { 2130837529, 2130837528, 2130837538, 2130837526 };
	TabAdapter effectAdapter;
	ProgressBar loadingBar;

	private Thread seekThread;
	TextView elapsedText;
	TextView volumeText;
	TextView offsetText;
	TextView totalTimeText;
	SeekBar seekBar;

	/**
	 * Merge progress in the range 0..100, copied from arg1 of work message 8.
	 */
	int percent;
	float recordVolume = 0.5f;
	long recordId = 0;
	int score;
	double rate;
	float ratio;
	Thread finishThread;
	RecordMedia merger;
	AudioMerger audioMerger;
	boolean ackReceived = false;

	Thread monitorThread;
	KTVRecordFinish finishActivity;

	boolean mergeActive = false, playing = false;
	private HandlerThread workThread;
	RecordManager recordManager;
	boolean dirty = true;
	boolean localSong = false;
	boolean finishPending = false;
	boolean mergeFinished = false;
	private boolean muted = false;
	private boolean locked = false;
	/**
	 * seekReady gates seekToPlay; retryPending means a seek must be replayed once enough more has
	 * been merged.
	 */
	boolean seekReady = false, retryPending = false;
	boolean mergeStopped = false, saved = false;
	/**
	 * Merge percentage at which a retry was requested; message 8 waits for progress past it before
	 * seeking again.
	 */
	int resumePercent = 0;
	/**
	 * Minimum progress per step; ten times this value is the merge percentage that must be reached
	 * before playback or a retried seek starts.
	 */
	float percentStep = 0;
	long startTime = 0;
	/**
	 * Playback position in milliseconds, because the seek bar's maximum is the total duration in
	 * milliseconds.
	 */
	int seekPosition = 0;
	int lastPosition = 0;

	Handler messageHandler = new RecordMixerHandler(this);

	Handler workHandler;

	static void disableControls(KTVRecordMixer mixer) {
		mixer.setControlsEnabled(false);
	}

	static void markPlaying(KTVRecordMixer mixer) {
		mixer.playing = true;
	}

	static void showVoiceToast(KTVRecordMixer mixer) {
		AppLog.verbose(mixer.logTag, "showVoiceToast curVoice:" + mixer.voiceOffset);
		mixer.stopMerging();
		mixer.updateDirty();
		// Example: a voiceOffset of 4800 gives 200, shown as "向前移动200毫秒". A voiceOffset of 5300
		// gives -300, shown as "向后移动300毫秒".
		int offset = 5000 - mixer.voiceOffset;
		mixer.offsetMs = offset;
		if (offset > 0)
			mixer.offsetText.setText("向前移动" + offset + "毫秒");
		else if (offset < 0)
			mixer.offsetText.setText("向后移动" + -offset + "毫秒");
		else if (offset == 0)
			mixer.offsetText.setText("无移动");
	}

	/**
	 * A volume change stops any merge in progress, so the user must merge again to hear the new
	 * volume.
	 */
	static void showVolumeToast(KTVRecordMixer mixer) {
		AppLog.verbose(mixer.logTag, "showVolumeToast curMusic:" + mixer.musicVolume);
		mixer.stopMerging();
		mixer.updateDirty();
		mixer.volumeText.setText("" + mixer.musicVolume);
	}

	static void resetPercent(KTVRecordMixer mixer) {
		mixer.percent = 0;
	}

	static int getRecordDuration(KTVRecordMixer mixer, String path) {
		File file = new File(path);
		// Example: a 1,764,000-byte file gives 1,764,000 × 1000 / 176400 = 10000 ms. The
		// multiplication happens in long arithmetic before the result is cast to int.
		int length = (int) ((file.length() * 1000) / 176400);
		AppLog.verbose(mixer.logTag, "path :" + file.length() + ", time: " + length + ", text: "
		        + ToolUtil.formatDuration(length));
		return length;
	}

	/**
	 * dirty is false only when the offset, the volume and the theme all equal the snapshot taken
	 * in playMusicOther or onCreate.
	 */
	final void updateDirty() {
		if (voiceOffset == savedVoiceOffset && savedMusicVolume == musicVolume
		        && savedTrack == themeIndex)
			dirty = false;
		else
			dirty = true;
	}

	private void setControlsEnabled(boolean enabled) {
		this.seekBar.setEnabled(enabled);
		this.playButton.setEnabled(enabled);
		this.effectGrid.setEnabled(enabled);
		this.voiceSeek.setEnabled(enabled);
		this.musicSeek.setEnabled(enabled);
	}

	private void updatePlayState(int state) {
		AppLog.info(logTag, "changeViewWithPlayingState state:" + state);
		// State 2001 marks playback as running. State 2002 pauses and keeps the position. State
		// 2003 also rewinds the time label and the seek bar to zero. Any other value is ignored.
		switch (state) {
			case 2001:
				this.playing = true;
				this.playButton.setImageResource(2130837608);
				break;
			case 2002:
				this.playing = false;
				this.playButton.setImageResource(2130837609);
				break;
			case 2003: {
				this.playing = false;
				this.elapsedText.setText(ToolUtil.formatDuration(0));
				this.seekBar.setProgress(0);
				this.playButton.setImageResource(2130837609);
				break;
			}
		}
	}

	static void cancelThread(Thread thread) {
		interruptThread(thread);
	}

	static void requestSeek(KTVRecordMixer mixer, int msec) {
		mixer.startSeek(msec);
	}

	static void handleWorkMessage(KTVRecordMixer mixer, Message message) {
		try {
			switch (message.what) {
				case 8:
					// Progress handling has three branches. Once saved, each update is forwarded
					// to the UI. Otherwise the first threshold crossing starts playback, and a
					// pending retry seeks once progress is far enough past resumePercent.
					mixer.percent = message.arg1;
					if (mixer.saved) {
						if (mixer.finishPending) {
							mixer.finishPending = false;
							// This handler runs on the work thread; the bar is hidden on the UI thread.
							mixer.loadingBar.post(new Runnable() {
								@Override
								public void run() {
									mixer.loadingBar.setVisibility(View.GONE);
								}
							});
						}
						mixer.messageHandler.sendEmptyMessage(8);
						break;
					}
					// Example: a 200000 ms recording gives a percentStep of 0.5, so playback
					// starts once percent passes 5.
					if (mixer.finishPending && mixer.percent > mixer.percentStep * 10.0F) {
						AppLog.verbose(mixer.logTag, "everyMilinsPercent :" + mixer.percentStep);
						mixer.finishPending = false;
						mixer.playMusicOther();
						break;
					}
					if (mixer.retryPending && mixer.percent - mixer.percentStep * 10.0F > mixer.resumePercent) {
						mixer.retryPending = false;
						mixer.resumePercent = 0;
						mixer.startSeek(mixer.seekPosition);
					}
					break;
				case 10:
					// Forwards message 10 to the UI only after at least 90% has been merged and
					// while merging has not been stopped.
					if (!mixer.mergeStopped && mixer.percent >= 90) {
						mixer.messageHandler.sendEmptyMessage(10);
					}
					break;
				case 17:
					// Set by message 17 and read by the 20068 check to decide whether a retry is
					// needed.
					mixer.ackReceived = true;
					break;
				case 1234: {
					String headPhoto100 = UserSessionManager.getInstance().getAccounts().getHeadPhoto100();
					AppLog.info(mixer.logTag, "setHeadphoto url:" + headPhoto100);
					// With no avatar URL, nothing is loaded. A cached bitmap is sent straight to
					// the UI as message 4; otherwise an ImageLoadTask fetches it and reports to
					// messageHandler.
					if (!TextUtils.isEmpty(headPhoto100)) {
						ImageLoader imageCache = new ImageLoader();
						String absolutePath = mixer.getFilesDir().getAbsolutePath();
						// Uses the shared /SingBox/icon/ directory when FileUtil provides one,
						// otherwise the app's private files directory.
						String iconDir = FileUtil.getStoragePath("/SingBox/icon/", absolutePath + "/icon/");
						Bitmap bitmap = imageCache.getBitmap(headPhoto100, iconDir);
						AppLog.info(mixer.logTag, "setHeadphoto bitmap:" + bitmap);
						if (bitmap != null) {
							mixer.messageHandler.sendMessage(mixer.messageHandler.obtainMessage(4, bitmap));
							break;
						}
						new ImageLoadTask(mixer.messageHandler, headPhoto100, iconDir).execute(new Void[0]);
					}
					break;
				}
				case 1235:
					mixer.mergeFinished = false;
					mixer.finishPending = true;
					// Any running merge, seek or monitor thread is interrupted before a new
					// MergeRecordThread starts, so only one merge runs at a time.
					mixer.stopThreads();
					try {
						if (mixer.finishActivity == null) {
							Activity activity = AppStatus.findActivity("KTVRecordFinish");
							if (activity != null && activity instanceof KTVRecordFinish) {
								mixer.finishActivity = (KTVRecordFinish) activity;
							}
						}
						// The finish screen is looked up once and cached. A failure to find or
						// update it is logged and does not stop the new merge.
						mixer.finishActivity.setMergeFinished(false);
					}
					catch (Exception e) {
						AppLog.logException(e);
					}
					mixer.finishThread = new MergeRecordThread(mixer);
					mixer.finishThread.start();
					break;
				case 20067: {
					// Records when this step began and passes 20067 on to the UI handler.
					mixer.startTime = System.currentTimeMillis();
					mixer.messageHandler.sendEmptyMessage(20067);
					break;
				}
				case 20068:
					if (!mixer.mergeStopped) {
						// If merging is neither finished nor acknowledged, playback is marked
						// inactive and a retry is queued from the current seek position. If
						// merging has finished, 20068 is forwarded to the UI instead.
						if (!mixer.mergeFinished && !mixer.ackReceived) {
							mixer.mergeActive = false;
							mixer.retryPending = true;
							// Example: a seekPosition of 30000 in a 120000 ms recording gives a
							// resumePercent of 25.
							mixer.resumePercent = (int) ((float) mixer.seekPosition / mixer.totalTime * 100.0F);
							mixer.ackReceived = false;
							mixer.messageHandler.sendEmptyMessage(1237);
							break;
						}
						if (mixer.mergeFinished) {
							mixer.messageHandler.sendEmptyMessage(20068);
						}
					}
					break;
				default:
					break;
			}
		}
		catch (Exception e) {
			AppLog.logException(e);
		}
	}

	static void markSeekReady(KTVRecordMixer mixer) {
		mixer.seekReady = true;
	}

	private static void interruptThread(Thread thread) {
		if (thread != null) {
			try {
				thread.interrupt();
			}
			catch (Exception e) {
				AppLog.logException(e);
			}
		}
	}

	/**
	 * 停止合成
	 */
	final void stopMerging() {
		AppLog.info(logTag, "stopMerging enter.");
		// Set before anything is stopped, so the 10 and 20068 checks on the work thread stop
		// forwarding at once.
		this.mergeStopped = true;
		if (this.audioMerger != null && this.audioMerger.isRunning()) {
			this.audioMerger.stopMerger();
			int count = 0;
			// Waits about one second at most (100 × 10 ms) for the merger to go idle. An interrupt
			// is logged and the loop keeps polling.
			while (!this.audioMerger.isIdle() && count++ < 100) {
				try {
					Thread.sleep(10);
				}
				catch (InterruptedException e) {
					AppLog.logException(e);
				}
			}
		}
		if (this.merger != null) {
			this.merger.stop();
			this.mergeActive = false;
			updatePlayState(2003);
		}
		stopThreads();
	}

	private void startSeek(int msec) {
		// The previous PlayThread is interrupted first, so a new seek replaces an older one
		// instead of running beside it.
		interruptThread(this.seekThread);
		this.seekThread = new PlayThread(this, msec);
		this.seekThread.start();
	}

	final void startMerging() {
		AppLog.info(logTag, "startMerging enter.");
		// Clearing mergeStopped re-enables the progress forwarding in handleWorkMessage; the
		// actual merge starts on the work thread through message 1235.
		this.mergeStopped = false;
		this.loadingBar.setVisibility(View.VISIBLE);
		this.workHandler.sendEmptyMessage(1235);
	}

	static void changePlayState(KTVRecordMixer mixer, int state) {
		mixer.updatePlayState(state);
	}

	/**
	 * 播放合成的音频
	 *
	 */
	final void playMusicOther() {
		AppLog.verbose(logTag, "playMusicOther enter.");
		// Saving the snapshot here clears dirty, so a later merge is needed only after a setting
		// changes again.
		this.savedVoiceOffset = this.voiceOffset;
		this.savedMusicVolume = this.musicVolume;
		this.savedTrack = themeIndex;
		this.dirty = false;
		startSeek(0);
	}

	static void markMergeFinished(KTVRecordMixer mixer) {
		mixer.mergeFinished = true;
	}

	static void seekToPlay(KTVRecordMixer mixer, int progress) {
		AppLog.verbose(mixer.logTag, "seekToPlay progress:" + progress);
		if (mixer.seekReady && mixer.merger != null && !mixer.mergeStopped) {
			// Example: a progress of 60000 with a maximum of 120000 gives 50. The seek goes ahead
			// only if merging is done or at least 50% has been merged; otherwise the touch is
			// ignored.
			int seekPercent = (int) ((float) progress / mixer.seekBar.getMax() * 100.0F);
			if (mixer.mergeFinished || seekPercent <= mixer.percent) {
				if (mixer.playing && mixer.merger.isPlaying()) {
					mixer.merger.stop();
					mixer.updatePlayState(2002);
				}
				mixer.seekPosition = progress;
				mixer.messageHandler.sendEmptyMessage(1236);
				mixer.loadingBar.setVisibility(View.VISIBLE);
				mixer.startSeek(progress);
			}
		}
		else {
			// When seeking is not ready, no merger exists or merging was stopped, touching the bar
			// restarts merging instead.
			mixer.startMerging();
		}
	}

	final void stopAndExit() {
		// The work looper is quit before stopMerging, so no queued work message can start a new
		// merge thread during shutdown.
		if (this.workThread != null) {
			this.workThread.quit();
			this.workThread = null;
		}
		stopMerging();
		AppLog.verbose(logTag, "stop listener. ");
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		finish();
	}

	final void stopThreads() {
		interruptThread(this.finishThread);
		interruptThread(this.seekThread);
		this.mergeActive = false;
		interruptThread(this.monitorThread);
	}

	final void onBackChoice() {
		AppLog.debug(logTag, "backChoice --- isMergeFinished: " + this.mergeFinished);
		// Exits at once only when the mix is both finished and saved; otherwise the user is asked
		// to confirm.
		if (this.mergeFinished && this.saved)
			stopAndExit();
		else
			DialogUtils.showConfirmDialog(this, "", getString(2131296532), new DialogConfirmListener(this));
	}

	static void saveRecord(KTVRecordMixer mixer) {
		Record record = new Record();
		record.screenPhotoPath = mixer.screenPhotoPath;
		record.isTimeEnough = mixer.isTimeEnough;
		record.score = mixer.score;
		record.rate = mixer.rate;
		record.song = mixer.song;
		record.singerId = UserSessionManager.getUserId();
		record.recordId = mixer.recordId;
		// The recording time reuses recordId, which the caller passes in the "recordid" extra.
		record.recordTime = mixer.recordId;
		record.updateTime = System.currentTimeMillis();
		mixer.recordManager.saveRecord(record);
		String userId = UserSessionManager.getUserIdString();
		new UserSaveRecordCountTask(userId).execute(new Void[0]);
		try {
			if (mixer.finishActivity == null) {
				Activity activity = AppStatus.findActivity("KTVRecordFinish");
				if (activity != null && activity instanceof KTVRecordFinish) {
					mixer.finishActivity = (KTVRecordFinish) activity;
				}
			}
			mixer.finishActivity.setSaved();
		}
		catch (Exception e) {
			AppLog.logException(e);
		}
	}

	static void clearRetry(KTVRecordMixer mixer) {
		mixer.retryPending = false;
	}

	static void clearResumePercent(KTVRecordMixer mixer) {
		mixer.resumePercent = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.resultHandler != null) {
			this.resultHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903059);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.song = (Song) extras.getSerializable("song");
			this.score = extras.getInt("score");
			this.screenPhotoPath = extras.getString("ScreenPhotoPath");
			this.isTimeEnough = extras.getBoolean("IsTimeEnough");
			this.rate = extras.getDouble("rate");
			this.recordId = extras.getLong("recordid");
			this.recordVolume = extras.getFloat("volume");
			this.localSong = extras.getBoolean("local", false);
			this.stopTime = extras.getInt("stopTime");
			AppLog.verbose(logTag, "Bundle b: " + extras.toString());
		}
		this.workThread = new HandlerThread("work_thread");
		workThread.start();
		this.workHandler = new MixerLooperHandler(this, this.workThread.getLooper());

		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getText(2131296557));
		Button backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new ActionClickListener(this));
		this.resultHandler = new WeiboLoginHelper(this, this.messageHandler);
		Button saveBtn = (Button) findViewById(R.id.btn_login);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(new SaveButtonClickListener(this));

		this.avatar = (ImageView) findViewById(R.id.avatar);

		this.nameText = (TextView) findViewById(R.id.nick_name);
		String name = UserSessionManager.getInstance().getAccounts().nickname;
		// Names longer than 7 characters keep their first 6 plus "...". A 7-character name is
		// shown whole, and an 8-character one becomes 6 characters plus "...".
		if (name.length() > 7)
			name = name.substring(0, 6) + "...";
		this.nameText.setText(name);
		this.songNameText = (TextView) findViewById(R.id.song_name);
		String songName = this.song.name;
		if (songName.length() > 6)
			songName = songName.substring(0, 6) + "...";
		this.songNameText.setText(songName);
		this.elapsedText = (TextView) findViewById(R.id.tv_elapse);
		this.totalTimeText = (TextView) findViewById(R.id.tv_total);
		if (this.recordManager == null) {
			this.recordManager = RecordManager.getInstance();
		}
		String filePath = RecordManager.getTempRecordPath();
		File tempFile = new File(filePath);
		int length = (int) ((tempFile.length() * 1000) / 44100);// 计算时长
		// The step is 100000 divided by the duration in milliseconds and is capped to 1 when it
		// reaches 10. Example: 5000 ms gives 20, which is capped to 1. A zero-length file divides
		// to infinity and is also capped to 1.
		this.percentStep = 100000.0f / length;
		if (this.percentStep >= 10) { // 如果进度走的过快，则调为1毫秒加1Percent
			this.percentStep = 1;
		}
		AppLog.verbose(logTag, "path :" + tempFile.length() + ", time: " + length + ", text: "
		        + ToolUtil.formatDuration(length));
		AppLog.verbose(logTag, "everyMilinsPercent :" + this.percentStep);
		totalTime = length;
		int totalMs = this.totalTime;
		this.totalTimeText.setText(ToolUtil.formatDuration(totalMs));
		this.seekBar = (SeekBar) findViewById(R.id.seek_bar);
		// Because the maximum is the duration in milliseconds, seek-bar progress values are
		// positions in milliseconds.
		this.seekBar.setMax(totalMs);
		this.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		this.playButton = (ImageView) findViewById(R.id.iv_start);

		this.loadingBar = (ProgressBar) findViewById(R.id.mix_progress);
		this.playButton.setOnClickListener(new PlayButtonClickListener(this));
		this.savePanel = (LinearLayout) findViewById(R.id.ll_save_layout);
		this.saveProgress = (ProgressBar) findViewById(R.id.pb_save);
		// Avatar loading is queued on the work thread so that disk and network access stay off the
		// UI thread.
		this.workHandler.sendEmptyMessage(1234);

		this.background = (RelativeLayout) findViewById(R.id.relativeMainViewLayout);
		this.savePanel = (LinearLayout) findViewById(R.id.ll_save_layout);
		this.saveProgress = (ProgressBar) findViewById(R.id.pb_save);
		// The mixer settings are a shared static held on KTVRecordFinish and loaded from storage
		// only once.
		if (KTVRecordFinish.recordManager == null) {
			KTVRecordFinish.recordManager = MixerStatus.getInstance();
		}
		if (!KTVRecordFinish.recordManager.isRead()) {
			KTVRecordFinish.recordManager.load(this);
		}
		this.effectGrid = (GridView) findViewById(R.id.gv_effect);
		this.effectAdapter = new TabAdapter(this);
		this.effectGrid.setAdapter(this.effectAdapter);
		this.effectGrid.setOnItemClickListener(new VoiceItemClickListener(this));
		themeIndex = KTVRecordFinish.recordManager.getMixer();
		this.effectAdapter.setSelected(themeIndex);
		this.background.setBackgroundResource(themeDrawables[themeIndex]);
		this.voiceSeek = (SeekBar) findViewById(R.id.sb_voice);
		// A progress of 5000 is the centre, meaning no shift; 0 and 10000 are the two ends.
		this.voiceSeek.setMax(10000);
		this.musicSeek = (SeekBar) findViewById(R.id.sb_music);
		this.musicSeek.setMax(10);
		this.offsetText = (TextView) findViewById(R.id.tv_offset);
		this.volumeText = (TextView) findViewById(R.id.tv_volume);
		this.voiceSeek.setOnSeekBarChangeListener(new VoiceSeekBarListener(this));
		this.musicSeek.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
		ImageView voiceSub = (ImageView) findViewById(R.id.iv_voice_sub);
		ImageView voiceAdd = (ImageView) findViewById(R.id.iv_voice_ref);
		ImageView musicSub = (ImageView) findViewById(R.id.iv_music_sub);
		ImageView musicAdd = (ImageView) findViewById(R.id.iv_music_add);
		voiceSub.setOnClickListener(new DecrementVoiceClickListener(this));
		voiceAdd.setOnClickListener(new IncrementVoiceClickListener(this));
		musicSub.setOnClickListener(new DecrementVolumeClickListener(this));
		musicAdd.setOnClickListener(new IncrementVolumeClickListener(this));

		//扩大点击范围
		View voiceSeekParent = (View) voiceSub.getParent();
		voiceSeekParent.post(new TouchAreaExpander(this, voiceSub, voiceSeekParent, voiceAdd));

		View musicSeekParent = (View) musicSub.getParent();
		musicSeekParent.post(new TouchAreaExpanderAlt(this, musicSub, musicSeekParent, musicAdd));

		int voice = KTVRecordFinish.recordManager.getVoiceChange();
		int volume = KTVRecordFinish.recordManager.getVolumeNumber();
		// A stored shift of 200 becomes progress 4800, which showVoiceToast turns back into 200;
		// the onCreate text matches what the listener would show.
		this.voiceOffset = 5000 - voice;
		this.savedVoiceOffset = this.voiceOffset;
		this.musicVolume = volume;
		this.savedMusicVolume = this.musicVolume;
		this.offsetMs = voice;
		this.voiceSeek.setProgress(this.voiceOffset);
		this.musicSeek.setProgress(this.musicVolume);
		if (voice > 0)
			this.offsetText.setText("向前移动" + voice + "毫秒");
		else if (voice < 0)
			this.offsetText.setText("向后移动" + -voice + "毫秒");
		else if (voice == 0)
			this.offsetText.setText("无移动");
		this.volumeText.setText("" + this.musicVolume);

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new CallStateListener(this.messageHandler);
		// Call-state changes are reported to messageHandler until stopAndExit unregisters the
		// listener.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				AppLog.debug(logTag, "onKeyDown KEYCODE_BACK isSaved: " + this.saved);
				// While the save panel is shown, Back only hides it and re-enables the controls;
				// otherwise the normal exit path runs.
				if (this.saved) {
					this.savePanel.setVisibility(View.GONE);
					this.saved = false;
					setControlsEnabled(true);
				}
				else
					onBackChoice();
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}

}

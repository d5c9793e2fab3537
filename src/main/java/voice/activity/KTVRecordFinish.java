/*
 * Runs the screen shown after a karaoke take ends. It reads the song, score and options from the
 * launching intent, then merges the voice recording with the music on a background handler thread
 * and lets the user save, replay, remix or leave. onResume posts a merge request whenever
 * isMergeFinished is false, and handleWorkMessage answers it by calling mergeRecord, which hands
 * the job to the shared AudioMerger and has it report back through mergeHandler. recordId is set
 * at each merge start and keys the output file, the saved Record and the extras passed to the
 * mixer, upload and playback screens. MixerStatus settings are loaded in onCreate and written back
 * in onDestroy.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.player.AudioMerger;
import com.almefen.audio.RecordManager;
import com.almefen.audio.SongCache;
import com.almefen.net.DialogUtils;
import com.almefen.net.stats.UserSaveRecordCountTask;
import com.almefen.list.task.SongScoreTask;
import voice.entity.MixerStatus;
import voice.entity.Record;
import voice.entity.Song;
import voice.entity.UserWork;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.session.WeiboLoginHelper;

public class KTVRecordFinish extends BaseActivity
{
	
	AudioMerger recordMerger;
	ProgressBar progressBar;
	TextView statusText;
	Song song;
	/**
	 * Millisecond timestamp taken when a merge starts. It names the output file and becomes the
	 * saved record's id and recordTime, so it stays 0 until the first merge.
	 */
	long recordId = 0;
	String screenPhotoPath;
	int score;
	LinearLayout infoLayout;
	View loadingView;
	boolean isUploading = false;
	boolean isLoading;
	boolean isTimeEnough = false;
	boolean isMergeFinished = false;
	boolean isReady;
	boolean needsSave = false;
	int stopTime;
	boolean isPlayingBack = false;
	private Handler workHandler;
	/**
	 * Static shared mixer settings (voice change, mixer, volume level) read by every merge.
	 */
	static MixerStatus recordManager = MixerStatus.getInstance();
	double rate;
	int mergeProgress;
	private ImageView playButton;
	/**
	 * Music gain before scaling: 0.5 by default, raised to 1.0 when the headset extra is true.
	 */
	float musicVolume = 0.5f;
	boolean isLocal = false;
	private boolean isSolo = false;
	private WeiboLoginHelper activityResultHandler;
	boolean isSaved = false;
	ImageView saveButton;
	ImageView shareButton;
	boolean isMixerOpen = false;
	
	/**
	 * Passed to both AudioMerger and SongScoreTask, so their callbacks arrive through
	 * FinishHandler.
	 */
	private Handler mergeHandler = new FinishHandler(this);
	
	/**
	 * Code 123455 starts a merge unless one already finished. Exceptions are logged rather than
	 * thrown out of the handler.
	 */
	void handleWorkMessage(Message message)
	{
		try
		{
			switch (message.what)
			{
				// request to start merging the record
				case 123455:
					AppLog.debug(logTag, "workHandler MERGE_START --- isMergeFinished: " + isMergeFinished);
					if (!isMergeFinished)
					{
						mergeRecord(song);
					}
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			AppLog.logException(e);
		}
	}
	
	/**
	 * Returns early on a null song. Music comes from the song's own URL for local songs, and
	 * otherwise from the song cache keyed by songId.
	 */
	private void mergeRecord(Song songView)
	{
		if (songView == null)
		{
			return;
		}
		
		recordId = System.currentTimeMillis();
		RecordManager.getInstance();
		SongCache.getInstance();
		String microCachePath = RecordManager.getTempRecordPath();
		String musicCachePath = null;
		
		if (isLocal)
		{
			musicCachePath = songView.musicUrl;
		}
		else
		{
			musicCachePath = SongCache.getMusicPath(String.valueOf(songView.songId));
		}
		
		String recordPath = RecordManager.getRecordPath(recordId);
		String recordMusicCachePath = RecordManager.getTempMusicPath();
		// This local shadows the field: the field gain is scaled by the stored volume level and by
		// 0.1, so a level of 8 gives 0.5 × 8 × 0.1 = 0.4. The field itself stays unscaled for the
		// mixer page, and the log below prints the field.
		float musicVolume = 0.1f * (this.musicVolume * recordManager.getVolumeNumber());
		recordMerger = AudioMerger.getInstance(mergeHandler);
		// AudioMerger is a shared instance, so a merge still running is stopped first. It is then
		// polled every 10 ms for at most 100 tries (about one second) before mergeFile is called,
		// whether or not it went idle.
		if (recordMerger.isRunning())
		{
			recordMerger.stopMerger();
			
			int count = 0;
			while (!recordMerger.isIdle() && count++ < 100)
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
					AppLog.logException(e);
				}
			}
		}
		// Reset before mergeFile so that onResume and handleBack treat the merge as pending until
		// finishMerge or setMergeFinished(true) runs.
		isMergeFinished = false;
		mergeProgress = 0;
		AppLog.debug(logTag, "mergeRecord --- isMergeFinished: " + isMergeFinished);
		AppLog.verbose(logTag, "mergeRecord tempRecordCachePath:" + microCachePath + ", musicCachePath:" + musicCachePath);
		AppLog.error(logTag, "mergeRecord recordPath:" + recordPath + ", MusicVolume:" + this.musicVolume);
		recordMerger.mergeFile(microCachePath, musicCachePath, recordPath,
				recordManager.getVoiceChange(), musicVolume, recordManager.getMixer(), recordMusicCachePath);
		
	}
	
	/**
	 * Leaving is immediate only once the merge is done and the take is saved; otherwise a confirm
	 * dialog warns that the take is not saved.
	 */
	final void handleBack()
	{
		AppLog.debug(logTag, "backChoice --- isMergeFinished: " + isMergeFinished);
		
		if (!isMergeFinished || !isSaved)
		{
			DialogUtils.showConfirmDialog(this, "", this.getString(R.string.not_saved_yet), new FinishResetListener(this));
		}
		else
		{
			finish();
		}
		return;
	}
	
	void finishMerge()
	{
		isMergeFinished = true;
	}
	
	void saveRecord()
	{
		// recordTime reuses recordId, the merge start time, while updateTime is the save time.
		// After saving, the count task starts and the save and share buttons are disabled.
		Record record = new Record();
		record.recordId = recordId;
		record.screenPhotoPath = screenPhotoPath;
		record.isTimeEnough = isTimeEnough;
		record.score = score;
		record.rate = rate;
		record.song = song;
		record.singerId = UserSessionManager.getUserId();
		record.recordTime = recordId;
		record.updateTime = System.currentTimeMillis();
		RecordManager.getInstance().saveRecord(record);
		String userId = UserSessionManager.getUserIdString();
		new UserSaveRecordCountTask(userId).execute();
		isSaved = true;
		needsSave = false;
		saveButton.setEnabled(false);
		shareButton.setEnabled(false);
	}
	
	void gotoUploadPage()
	{
		// Only recordId is passed, so the upload page must look the record up by it. The screen
		// finishes so that back does not return here.
		Intent intent = new Intent(this, KTVUploadWork.class);
		intent.putExtra("recordid", recordId);
		startActivity(intent);
		finish();
	}
	
	void gotoMixerPage()
	{
		// A merge still in progress is stopped with the same bounded wait as in mergeRecord.
		// isMergeFinished stays false, so onResume starts a fresh merge when the user comes back.
		if (!isMergeFinished && recordMerger != null && recordMerger.isRunning())
		{
			recordMerger.stopMerger();
			
			int count = 0;
			while (!recordMerger.isIdle() && count++ < 100)
			{
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
					AppLog.logException(e);
				}
			}
		}
		AppLog.debug(logTag, "gotoMixerPage --- isMergeFinished: " + isMergeFinished);
		Intent intent = new Intent(this, KTVRecordMixer.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("song", song);
		bundle.putInt("score", score);
		bundle.putString("ScreenPhotoPath", screenPhotoPath);
		bundle.putBoolean("IsTimeEnough", isTimeEnough);
		bundle.putDouble("rate", rate);
		// The unscaled field gain is passed, not the value computed in mergeRecord.
		bundle.putFloat("volume", musicVolume);
		bundle.putLong("recordid", recordId);
		bundle.putBoolean("local", isLocal);
		bundle.putInt("stopTime", stopTime);
		intent.putExtras(bundle);
		startActivity(intent);
		isMixerOpen = false;
	}
	
	void playBack()
	{
		RecordManager.getInstance();
		// The saved Record can be null, for example before saving. It is added to the intent only
		// when present, while the work always points at the merged file path.
		Record record = RecordManager.getRecord(recordId);
		String recordPath = RecordManager.getRecordPath(recordId);
		UserWork work = new UserWork();
		work.localRecord = true;
		work.recordPath = recordPath;
		work.song = song;
		work.singer = UserSessionManager.getInstance().getAccounts();
		Intent intent = new Intent(this, WorkListen2.class);
		intent.putExtra("work", work);
		if (record != null)
		{
			intent.putExtra("record", record);
		}
		intent.putExtra("playBack", true);
		startActivity(intent);
		isPlayingBack = false;
	}
	
	void clearLoading()
	{
		isLoading = false;
	}
	
	void clearReady()
	{
		isReady = false;
	}
	
	/**
	 * Marks the take as both merged and saved, so handleBack finishes without the dialog.
	 */
	public final void setSaved()
	{
		isSaved = true;
		isMergeFinished = true;
		AppLog.debug(logTag, "setSaved --- isMergeFinished: " + isMergeFinished);
		saveButton.setEnabled(false);
		shareButton.setEnabled(false);
	}
	
	public final void setMergeFinished(boolean isFinished)
	{
		// mergeProgress is kept in step with the flag: 100 when finished, 0 otherwise.
		isMergeFinished = isFinished;
		AppLog.debug(logTag, "setMergeFinished --- isMergeFinished: " + isMergeFinished);
		if (isFinished)
		{
			mergeProgress = 100;
		}
		else
		{
			mergeProgress = 0;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are forwarded to the login helper only when one is set.
		if (activityResultHandler != null)
		{
			activityResultHandler.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_finish);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			song = (Song) extras.getSerializable("song");
			score = extras.getInt("score");
			screenPhotoPath = extras.getString("ScreenPhotoPath");
			isTimeEnough = extras.getBoolean("IsTimeEnough");
			// Full music gain when the headset extra is true.
			if (extras.getBoolean("headset"))
			{
				musicVolume = 1.0f;
			}
			isLocal = extras.getBoolean("local", false);
			stopTime = extras.getInt("stopTime");
			
			// A songType of 1 marks the take as solo, which skips the score request and display
			// below.
			if (song.songType == 1)
			{
				isSolo = true;
			}
		}
		
		//Init the working handler thread
		HandlerThread workThread = new HandlerThread("work_thread");
		// Merging runs on this dedicated looper thread rather than the UI thread; onDestroy quits
		// it.
		workThread.start();
		workHandler = new FinishLooperHandler(this, workThread.getLooper());
		
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		TextView songName = (TextView) findViewById(R.id.song_name);
		TextView userName = (TextView) findViewById(R.id.user);
		loadingView = findViewById(R.id.loading_image);
		loadingView.setVisibility(View.INVISIBLE);
		statusText = (TextView) findViewById(R.id.status_text);
		TextView scoreText = (TextView) findViewById(R.id.score);
		
		// Local and solo takes blank the user and score lines and request no score; the loading
		// animation is shown instead while merging.
		if (isLocal || isSolo)
		{
			// local or solo recording
			userName.setText(" ");
			scoreText.setText(" ");
			statusText.setText(this.getString(R.string.merging_record));
			
			if (song != null && !TextUtils.isEmpty(song.name))
			{
				songName.setText(song.name
						+ (song.artist != null && song.artist.length() > 0 ? " - "
								+ song.artist : ""));
			}
			
			loadingView.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.loading_animation);
			loadingView.setAnimation(anim);
			
		}
		else if (song != null && song.name != null)
		{
			String userId = UserSessionManager.getUserIdString();
			// Submits the score, and the task's results are posted back to mergeHandler.
			new SongScoreTask(mergeHandler, userId, song.songId, score).execute();
			
			String userNameString = song.name;
			// The song name is cut to six characters for the share line, so a nine-letter name
			// becomes its first six letters plus "...".
			if (song.name.length() > 6)
			{
				userNameString = song.name.substring(0, 6) + "...";
			}
			songName.setText(song.name
					+ (song.artist != null && song.artist.length() > 0 ? " - "
							+ song.artist : ""));
			userName.setText(getString(R.string.share_prefix) + userNameString
					+ getString(R.string.following_song_str));
			scoreText.setText(getString(R.string.session_score) + score
					+ getString(R.string.score_unit));
			
		}
		
		playButton = (ImageView) findViewById(R.id.playback);
		playButton.setOnClickListener(new FinishUploadListener(this));
		// Playback stays disabled when isTimeEnough is false.
		if (!isTimeEnough)
		{
			playButton.setEnabled(false);
		}
		
		saveButton = (ImageView) findViewById(R.id.local);
		saveButton.setOnClickListener(new FinishSaveListener(this));
		
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(new FinishMixerListener(this));
		
		((ImageView) findViewById(R.id.back)).setOnClickListener(new FinishBackListener(this));
		
		((ImageView) findViewById(R.id.home_button)).setOnClickListener(new FinishShareListener(
				this));
		
		((ImageView) findViewById(R.id.again_button)).setOnClickListener(new FinishAgainListener(
				this));
		
		// Loads the persisted mixer settings that the next merge reads.
		recordManager.load(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Quitting the looper drops any merge request still queued on the work thread.
		workHandler.getLooper().quit();
		recordManager.save(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes through handleBack, so an unsaved take raises the confirm dialog instead of
		// closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		AppLog.debug(logTag, "onResume --- isMergeFinished: " + isMergeFinished);
		// Every return to this screen, for example from the mixer page, restarts the merge while
		// isMergeFinished is false.
		if (!isMergeFinished)
		{
			workHandler.sendEmptyMessage(123455);
		}
	}
}

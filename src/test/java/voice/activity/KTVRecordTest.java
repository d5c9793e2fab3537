package voice.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.audio.RecordManager;
import com.almefen.audio.SongCache;

import backend.Await;
import backend.Backend;
import voice.entity.Record;
import voice.entity.Song;
import zalveren.sina.voice.R;

/** A take sung over a downloaded accompaniment is merged, saved and listed with the recordings. */
@RunWith(RobolectricTestRunner.class)
public class KTVRecordTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void setUp() {
		Fixtures.seedWithStorage();
		// The phone's microphone: silence, delivered at its real rate (22050 Hz, 16-bit mono).
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(Math.max(1, size * 1000L / 44100));
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	/** Downloads a song through the song cache and tells the host player its length (3 s). */
	static Song downloadedSong(long id) {
		Song song = new Song(Backend.state().songJson(Backend.state().get("songs", id)));
		SongCache.getInstance().startDownload(song);
		Await.until(() -> SongCache.getSongProgress(id) >= 100);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SongCache.getMusicPath(String.valueOf(id))),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		return song;
	}

	/** Sings a song to its end and returns the finish screen that the recording screen opens. */
	static KTVRecordFinish singToTheEnd(Song song) throws Exception {
		Intent sing = new Intent(RuntimeEnvironment.getApplication(), KTVRecord.class)
				.putExtra("song", song).putExtra("local", false);
		KTVRecord record = Robolectric.buildActivity(KTVRecord.class, sing).setup().get();
		Thread.sleep(400);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		Await.until(() -> shadowOf(record).peekNextStartedActivity() != null);
		Intent next = shadowOf(record).getNextStartedActivity();
		assertEquals(KTVRecordFinish.class.getName(), next.getComponent().getClassName());
		assertTrue(record.isFinishing());
		return Robolectric.buildActivity(KTVRecordFinish.class, next).setup().get();
	}

	/** A page of the sing tab, hosted as the tab host hosts it. */
	static <T extends Activity> T inSingTab(Class<T> page) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(page);
		shadowOf(c.get()).setParent(host);
		return c.setup().get();
	}

	@Test
	public void silentTakeIsMergedSavedAndListed() throws Exception {
		KTVRecordFinish finish = singToTheEnd(downloadedSong(3));
		// a silent take scores nothing and cannot be published
		assertFalse(finish.getIntent().getBooleanExtra("IsTimeEnough", true));
		assertEquals("I sang \u201cSlow R...\u201d", ((TextView) finish.findViewById(R.id.user)).getText().toString());
		assertEquals("Score: 0 points", ((TextView) finish.findViewById(R.id.score)).getText().toString());
		// the first take of the song beats everybody
		Await.until(() -> "\u51fb\u8d25\u4e86\u5168\u56fd\u6240\u6709\u4eba".equals(
				((TextView) finish.findViewById(R.id.status_text)).getText().toString()));

		// back asks first, because the take is not saved yet
		finish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(finish.isFinishing());
		assertEquals("The recording is not saved. Leave anyway?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		finish.findViewById(R.id.local).performClick();
		Await.until(() -> finish.isSaved);
		Record saved = RecordManager.getRecord(finish.recordId);
		assertNotNull(saved);
		assertTrue(new File(RecordManager.getRecordPath(saved.recordId)).length() > 0);

		KTVLocalRecord list = inSingTab(KTVLocalRecord.class);
		ListView records = (ListView) list.findViewById(R.id.record_list);
		assertEquals(saved, records.getAdapter().getItem(0));
		// a silent take is too short to publish
		records.getAdapter().getView(0, null, records).findViewById(R.id.btn_upload).performClick();
		assertEquals("The take is too short to publish", ShadowToast.getTextOfLatestToast());
	}

	/** A scored song (Paper Boats) shows its lyrics, runs its wave and shows a sung sentence's rate and score in digits. */
	@Test
	public void sungSentenceShowsItsScoreInDigits() throws Exception {
		// a voice at 220 Hz for a second, then the silence that ends the sentence
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			long sample;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i + 1 < size; i += 2, sample++) {
					short v = sample < 22050 ? (short) (8000 * Math.sin(2 * Math.PI * 220 * sample / 22050)) : 0;
					data[offset + i] = (byte) v;
					data[offset + i + 1] = (byte) (v >> 8);
				}
				try {
					Thread.sleep(Math.max(1, size * 1000L / 44100));
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		Intent sing = new Intent(RuntimeEnvironment.getApplication(), KTVRecord.class)
				.putExtra("song", downloadedSong(5)).putExtra("local", false);
		KTVRecord record = Robolectric.buildActivity(KTVRecord.class, sing).setup().get();
		// its .mdm file's words, read by the score module, are the lyric view's lines
		java.util.List<com.player.LrcLine> lyrics = ReflectionHelpers.getField(record.findViewById(R.id.lyricview), "lines");
		assertEquals("Paper boats", lyrics.get(0).text);
		Await.until(() -> record.percentDigitsLayout.getChildCount() > 0);
		// hit rate 10 shown as 100, average score 100
		for (LinearLayout digits : new LinearLayout[] { record.scoreDigitsLayout, record.percentDigitsLayout }) {
			assertEquals(3, digits.getChildCount());
			int[] shown = new int[3];
			for (int i = 0; i < 3; i++)
				shown[i] = shadowOf(((ImageView) digits.getChildAt(i).findViewById(R.id.ktvrecord_image_view)).getDrawable()).getCreatedFromResId();
			assertArrayEquals(new int[] { R.drawable.score_digit_1, R.drawable.score_digit_0, R.drawable.score_digit_0 }, shown);
		}

		// Back closes the original-song popup, then asks before leaving
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SongCache.getInstance().getSongPath("5")),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		record.findViewById(R.id.manage_button).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		record.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		record.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(record.getString(R.string.confirm_exit_record), shadowOf(exit).getMessage().toString());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(record.isFinishing());
	}

	@Test
	public void mixWithQuieterMusicIsPreviewedAndSaved() throws Exception {
		Fixtures.signInAsMira();
		KTVRecordFinish finish = singToTheEnd(downloadedSong(1));
		Await.until(() -> finish.isMergeFinished);
		finish.findViewById(R.id.share).performClick();
		Intent open = shadowOf(finish).getNextStartedActivity();
		assertEquals(KTVRecordMixer.class.getName(), open.getComponent().getClassName());
		KTVRecordMixer mixer = Robolectric.buildActivity(KTVRecordMixer.class, open).setup().get();
		assertEquals("Mira", ((TextView) mixer.findViewById(R.id.nick_name)).getText().toString());

		mixer.findViewById(R.id.iv_music_sub).performClick();
		assertEquals("9", ((TextView) mixer.findViewById(R.id.tv_volume)).getText().toString());
		mixer.findViewById(R.id.iv_start).performClick();
		Await.until(() -> mixer.mergeFinished && mixer.playing);
		mixer.findViewById(R.id.btn_login).performClick();
		assertTrue(mixer.isFinishing());
		assertTrue(finish.isSaved);
		assertNotNull(RecordManager.getRecord(finish.recordId));
		assertEquals(9, KTVRecordFinish.recordManager.getVolumeNumber());
		// My recordings dates the take from when it was sung
		ListView records = (ListView) inSingTab(KTVLocalRecord.class).findViewById(R.id.record_list);
		String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(finish.recordId));
		assertEquals(date, ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_date)).getText().toString());
	}
}

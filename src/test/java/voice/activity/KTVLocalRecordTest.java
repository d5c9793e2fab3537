package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.audio.MusicPlayer;
import com.almefen.audio.RecordManager;

import backend.Await;
import backend.Backend;
import voice.entity.Record;
import zalveren.sina.voice.R;

/** The saved recordings: each shows when it was sung, a tap plays it, a long press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class KTVLocalRecordTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
	}

	@Test
	public void recordingIsPlayedAndDeleted() throws Exception {
		Record take = Fixtures.savedTake();
		KTVLocalRecord records = KTVRecordTest.inSingTab(KTVLocalRecord.class);
		ListView list = (ListView) records.findViewById(R.id.record_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(take.recordTime)),
				((TextView) row.findViewById(R.id.tv_date)).getText().toString());

		// a tap opens the player, which plays the recording from the phone
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(records).getNextStartedActivity();
		assertEquals(WorkListen2.class.getName(), open.getComponent().getClassName());
		assertEquals(take.recordId, ((Record) open.getSerializableExtra("record")).recordId);
		Robolectric.buildActivity(WorkListen2.class, open).setup();
		Application app = RuntimeEnvironment.getApplication();
		Await.until(() -> shadowOf(app).peekNextStartedService() != null);
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals(80001, play.getIntExtra("action", 0));
		assertEquals(RecordManager.getRecordPath(take.recordId), play.getStringExtra("musicurl"));

		// a long press asks, then deletes the recording and its file
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(null, RecordManager.getRecord(take.recordId));
		assertFalse(new File(RecordManager.getRecordPath(take.recordId)).exists());
		assertFalse(records.records.contains(take));
	}

	/** A recording that has played to its end starts again, as a work does. */
	@Test
	public void recordingPlaysAgainWhenItEnds() throws Exception {
		// the player is one per process; this test starts with none, as a new process does
		java.lang.reflect.Field instance = MusicPlayer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Fixtures.savedTake();
		KTVLocalRecord records = KTVRecordTest.inSingTab(KTVLocalRecord.class);
		shadowOf((ListView) records.findViewById(R.id.record_list)).performItemClick(0);
		WorkListen2 listen = Robolectric.buildActivity(WorkListen2.class, shadowOf(records).getNextStartedActivity()).setup().get();
		WorkListen2Test.play(listen);
		Application app = RuntimeEnvironment.getApplication();
		// the recording (3 s long) ends
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("playerStatus", 0) == 1004));
		Await.until(() -> MusicPlayer.getInstance(app).playerStatus == 1001);
	}
}

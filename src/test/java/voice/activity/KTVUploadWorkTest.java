package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.almefen.audio.RecordManager;
import com.almefen.service.WorkService;

import backend.Await;
import backend.Backend;
import voice.entity.Record;
import voice.entity.Song;
import zalveren.sina.voice.R;

/** A saved take is published from the recordings page: the stand-in then holds the work. */
@RunWith(RobolectricTestRunner.class)
public class KTVUploadWorkTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
	}

	@Test
	public void savedTakeIsPublished() throws Exception {
		Fixtures.signInAsMira();
		Record take = Fixtures.savedTake();
		int works = Backend.state().table("works").size();

		KTVLocalRecord records = KTVRecordTest.inSingTab(KTVLocalRecord.class);
		ListView list = (ListView) records.findViewById(R.id.record_list);
		assertEquals(take, list.getAdapter().getItem(0));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_upload).performClick();
		Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(KTVUploadWork.class.getName(), publish.getComponent().getClassName());

		KTVUploadWork screen = Robolectric.buildActivity(KTVUploadWork.class, publish).setup().get();
		((EditText) screen.findViewById(R.id.edit_content)).setText("my first take");
		// QZone switched on with QQ not bound: the QQ question is cancelled, and the upload's share
		// must not sign in from the service, which has no screen (a QQ account is at hand).
		System.setProperty("stub.qq.openid", "QQ1001");
		System.setProperty("stub.qq.token", "qq-token");
		screen.findViewById(R.id.btn_share_qzone).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Thread.sleep(2000); // the screen takes no second tap within 2 s
		screen.findViewById(R.id.btn_ok).performClick();
		assertTrue(screen.isFinishing());
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(90012, upload.getIntExtra("action", 0));
		Robolectric.buildService(WorkService.class, upload).create().startCommand(0, 1);

		// while the take goes up, its progress shows in the status bar; it goes when the take is up
		NotificationManager bar = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification");
		for (long end = System.currentTimeMillis() + 30000; shadowOf(bar).getNotification(90012) == null
				&& System.currentTimeMillis() < end;)
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(20);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		assertNotNull(shadowOf(bar).getNotification(90012));
		Await.until(() -> Backend.state().table("works").size() == works + 1);
		JSONObject work = Backend.state().table("works").get(works);
		assertEquals(1001, work.optLong("user"));
		assertEquals(1, work.optLong("song"));
		assertTrue(Backend.state().uploads.get(work.optString("file")).length > 0);
		Await.until(() -> RecordManager.getRecord(take.recordId).uploadState == 1);
		assertEquals(work.optLong("id"), RecordManager.getRecord(take.recordId).workId);
		assertNull(shadowOf(bar).getNotification(90012));
	}

	@Test
	public void cancelledUploadLeavesNoWork() throws Exception {
		Fixtures.signInAsMira();
		Record take = Fixtures.savedTake();
		int works = Backend.state().table("works").size();
		// the upload starts, but its transfer waits until the user has cancelled it
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Intent upload = new Intent(RuntimeEnvironment.getApplication(), WorkService.class).putExtra("action", 90012)
				.putExtra("record_id", take.recordId);
		ServiceController<WorkService> service = Robolectric.buildService(WorkService.class, upload).create().startCommand(0, 1);
		Await.until(() -> RecordManager.getRecord(take.recordId).uploadState == 2);

		KTVLocalRecord records = KTVRecordTest.inSingTab(KTVLocalRecord.class);
		ListView list = (ListView) records.findViewById(R.id.record_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_upload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(90013, cancel.getIntExtra("action", 0));
		service.withIntent(cancel).startCommand(0, 2);
		held.forEach(Runnable::run);

		Await.until(() -> RecordManager.getRecord(take.recordId).uploadState == 0);
		assertEquals(works, Backend.state().table("works").size());
		assertEquals(0, RecordManager.getRecord(take.recordId).workId);
	}
}

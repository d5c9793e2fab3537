package voice.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.almefen.audio.RecordManager;
import com.almefen.service.WorkService;

import backend.Await;
import backend.Backend;
import voice.activity.Fixtures;
import voice.entity.Record;
import voice.entity.Song;

/** An upload that loses the network waits, marked failed, and goes on when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
	}

	/** The phone's mobile data goes on or off, and the system tells the receivers. */
	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, online, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(online ? mobile : null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void uploadWaitsWhileOfflineAndGoesOnWhenTheNetworkIsBack() throws Exception {
		Fixtures.signInAsMira();
		Record take = Fixtures.savedTake();
		int works = Backend.state().table("works").size();

		// The upload starts, but its request has not gone out yet when the network drops.
		PausedExecutorService requests = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(requests);
		Intent upload = new Intent(app, WorkService.class).putExtra("action", 90012).putExtra("record_id", take.recordId);
		Robolectric.buildService(WorkService.class, upload).create().startCommand(0, 1);
		while (RecordManager.getRecord(take.recordId).uploadState != 2)
			Thread.sleep(10);
		setOnline(false);
		Await.until(() -> RecordManager.getRecord(take.recordId).uploadState == 0);

		setOnline(true);
		Await.until(() -> RecordManager.getRecord(take.recordId).uploadState == 2);
		requests.runAll();
		Await.until(() -> RecordManager.getRecord(take.recordId).uploadState == 1);
		assertEquals(works + 1, Backend.state().table("works").size());
	}
}

package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.audio.SongCache;

import backend.Await;
import backend.Backend;
import voice.entity.Song;
import voice.entity.TopicInfo;
import zalveren.sina.voice.R;

/** An accompaniment downloaded from a song row is listed on the sing tab's middle page, and deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class KTVLocalSongTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
	}

	@Test
	public void downloadedSongIsListedAndDeleted() throws InterruptedException {
		Intent topic = new Intent(RuntimeEnvironment.getApplication(), KTVList.class)
				.putExtra("content", new TopicInfo(1, "Summer hits"));
		KTVList songs = Robolectric.buildActivity(KTVList.class, topic).setup().get();
		ListView list = (ListView) songs.findViewById(R.id.song_ranking);
		Await.until(() -> list.getAdapter().getCount() > 0);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Song && "City Rain".equals(((Song) list.getAdapter().getItem(i)).name))
				row = i;
		list.getAdapter().getView(row, null, list).findViewById(R.id.btnSongItem).performClick();
		Await.until(() -> SongCache.getSongProgress(4) >= 100);
		assertTrue(new File(SongCache.getMusicPath("4")).length() > 0);
		// its song, music and rar files came down: the server counts one song download
		Await.until(() -> !Backend.state().where("stats", s -> s.has("songdownloadnum")).isEmpty());
		Thread.sleep(300);
		assertEquals(1, Backend.state().where("stats", s -> s.has("songdownloadnum")).size());

		KTVLocalSong local = KTVRecordTest.inSingTab(KTVLocalSong.class);
		ListView downloaded = (ListView) local.findViewById(R.id.song_list);
		// the newest download comes first
		TextView name = (TextView) downloaded.getAdapter().getView(0, null, downloaded).findViewById(R.id.SongName);
		assertEquals("City Rain", name.getText().toString());
		int count = downloaded.getAdapter().getCount();

		downloaded.getOnItemLongClickListener().onItemLongClick(downloaded, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(count - 1, downloaded.getAdapter().getCount());
		assertFalse(new File(SongCache.getMusicPath("4")).exists());
	}
}

package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import backend.Await;
import voice.entity.Song;
import zalveren.sina.voice.R;

/** The phone's own mp3s in SinaVoice/localsong are listed, and one starts a recording over it. */
@RunWith(RobolectricTestRunner.class)
public class KTVLocalListTest {
	/** The phone's media store, holding the rows the test gives it. */
	public static class MediaProvider extends ContentProvider {
		Cursor rows;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void mp3InTheSongFolderStartsARecording() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "SinaVoice/localsong");
		folder.mkdirs();
		File mp3 = new File(folder, "my song.mp3");
		Files.copy(Paths.get("stubs/server/media/song1.mp3"), mp3.toPath());
		// what the phone's media store holds for that file
		MatrixCursor media = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME });
		media.addRow(new Object[] { 1, "My Song", "<unknown>", mp3.getPath(), mp3.getName() });
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY).get().rows = media;

		KTVLocalList screen = Robolectric.buildActivity(KTVLocalList.class).setup().get();
		screen.findViewById(R.id.local_list_btn_list_song).performClick();
		ListView list = (ListView) screen.findViewById(R.id.list);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.SongName);
		assertEquals("My Song", name.getText().toString());

		list.getAdapter().getView(0, null, list).findViewById(R.id.btnSongItem).performClick();
		Intent sing = shadowOf(screen).getNextStartedActivity();
		assertEquals(KTVRecord.class.getName(), sing.getComponent().getClassName());
		assertTrue(sing.getBooleanExtra("local", false));
		assertEquals(mp3.getPath(), ((Song) sing.getSerializableExtra("song")).musicUrl);
	}
}

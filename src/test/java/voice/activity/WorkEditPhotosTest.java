package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import backend.Await;
import backend.Backend;
import voice.entity.UserPhoto;
import voice.util.FileUtil;
import zalveren.sina.voice.R;

/** A work's photos: one added from the gallery is uploaded, listed and shown; my photos, cover, delete. */
@RunWith(RobolectricTestRunner.class)
public class WorkEditPhotosTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		Fixtures.signInAsMira();
	}

	/** The photo editor of a work of Mira's, as the player opens it (request 1015, extra "id"). */
	static WorkEditPhotos openEditor(long workId, int tiles) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkEditPhotos.class).putExtra("id", workId);
		WorkEditPhotos edit = Robolectric.buildActivity(WorkEditPhotos.class, intent).setup().get();
		Await.until(() -> edit.photoAdapter.getCount() == tiles && edit.photos.size() == tiles - 1);
		return edit;
	}

	@Test
	public void photoFromGalleryIsUploadedAndListed() throws Exception {
		WorkEditPhotos edit = openEditor(4, 1);
		GridView grid = (GridView) edit.findViewById(R.id.photogridview);
		shadowOf(grid).performItemClick(0); // the "add" tile
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // from the gallery
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The gallery leaves the chosen picture where the picker was told to.
		Files.copy(new File("stubs/server/media/photo_a.png").toPath(),
				new File(FileUtil.getAppDir(edit, "/photo/") + "photocache.jpg").toPath());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent());
		Await.until(() -> Backend.state().where("photos", "work", 4).size() == 1);
		Await.until(() -> edit.photos.size() == 1 && edit.photoAdapter.getCount() == 2);
		assertTrue(Backend.state().uploads.size() > 0);
	}

	@Test
	public void myPhotoAddedThenMadeCoverThenDeleted() {
		// From my photos (row 0): Mira's photos 1 and 4; photo 4 goes to work 1.
		WorkEditPhotos edit = openEditor(1, 2);
		shadowOf((GridView) edit.findViewById(R.id.photogridview)).performItemClick(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent mine = shadowOf(edit).getNextStartedActivityForResult().intent;
		WorkUserPhotos pick = Robolectric.buildActivity(WorkUserPhotos.class, mine).setup().get();
		Await.until(() -> pick.photos.size() == 2);
		// "View large" shows my photos one by one.
		pick.findViewById(R.id.add_button).performClick();
		Intent large0 = shadowOf(pick).getNextStartedActivity();
		WorkUserLargePhoto viewer = Robolectric.buildActivity(WorkUserLargePhoto.class, large0).setup().get();
		assertEquals("1 / 2", ((android.widget.TextView) viewer.findViewById(R.id.work_user_photos_text_view)).getText().toString());
		int four = pick.photos.get(0).photoId == 4 ? 0 : 1;
		shadowOf((GridView) pick.findViewById(R.id.photo_grid)).performItemClick(four);
		Await.until(pick::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals(1, Backend.state().get("photos", 4).optLong("work"));

		// Back in the editor, the work now has two photos; the second one opens large.
		edit.onResume();
		Await.until(() -> edit.photos.size() == 2);
		int second = edit.photos.get(0).photoId == 4 ? 0 : 1;
		shadowOf((GridView) edit.findViewById(R.id.photogridview)).performItemClick(second);
		Intent large = shadowOf(edit).getNextStartedActivityForResult().intent;
		WorkShowPhoto show = Robolectric.buildActivity(WorkShowPhoto.class, large).setup().get();
		show.setCoverButton.performClick();
		Await.until(() -> Backend.state().get("works", 1).optLong("cover") == 4);
		Await.until(() -> show.coverIndex == show.index);
		show.deleteImage.performClick();
		Await.until(() -> Backend.state().get("photos", 4) == null);
		Await.until(() -> show.photos.size() == 1);
		ArrayList<UserPhoto> left = show.photos;
		assertEquals(1, left.get(0).photoId);
	}
}

package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;

import backend.Await;
import backend.Backend;
import voice.entity.UserPhoto;
import zalveren.sina.voice.R;

/** The photo viewer of one's own photos, opened as the cover dialog of MySpace does: cover and delete. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		Fixtures.signInAsMira();
	}

	/** Mira's photos 1 and 4, her own, not as head photo (isPortrait false). */
	static PhotoGallery open() {
		ArrayList<UserPhoto> photos = new ArrayList<UserPhoto>();
		for (int id : new int[] { 1, 4 })
			photos.add(new UserPhoto(Backend.state().photoJson(Backend.state().get("photos", id))));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGallery.class)
				.putExtra("photos", photos).putExtra("isMySelf", true).putExtra("isPortrait", false);
		return Robolectric.buildActivity(PhotoGallery.class, intent).setup().get();
	}

	@Test
	public void photoSetAsCover() {
		PhotoGallery gallery = open();
		gallery.findViewById(R.id.layoutCover).performClick();
		Await.until(gallery::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(1, Backend.state().get("users", 1001).optLong("cover"));
	}

	@Test
	public void photoDeleted() {
		PhotoGallery gallery = open();
		gallery.findViewById(R.id.layoutDelete).performClick();
		Await.until(() -> gallery.photos.size() == 1);
		assertNull(Backend.state().get("photos", 1));
		assertEquals("1/1", gallery.counterView.getText().toString());
	}
}

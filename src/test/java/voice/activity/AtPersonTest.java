package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import backend.Await;
import backend.Backend;
import voice.view.LetterListView;
import zalveren.sina.voice.R;

/** The @ picker lists the Weibo friends by initial, filters them, and returns the chosen name. */
@RunWith(RobolectricTestRunner.class)
public class AtPersonTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		System.setProperty("stub.sina.friends", "Tomas,Ana,Bruno");
	}

	@After
	public void clear() {
		System.clearProperty("stub.sina.friends");
	}

	@Test
	public void friendIsPicked() {
		Fixtures.signInAsMira();
		AtPerson picker = Robolectric.buildActivity(AtPerson.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.contact_list);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("Ana", list.getAdapter().getItem(0));

		((EditText) picker.findViewById(R.id.search_input)).setText("om");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals("Tomas", shadowOf(picker).getResultIntent().getStringExtra("name"));
	}

	/** Tapping a letter again, after the list was scrolled, jumps to it again. */
	@Test
	public void sameLetterJumpsAgain() {
		Fixtures.signInAsMira();
		AtPerson picker = Robolectric.buildActivity(AtPerson.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.contact_list);
		Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		LetterListView letters = (LetterListView) picker.findViewById(R.id.letters);

		tapLetter(letters, 20); // T, for Tomas
		assertEquals(View.VISIBLE, picker.letterOverlayView.getVisibility());
		assertEquals("T", picker.letterOverlayView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(View.GONE, picker.letterOverlayView.getVisibility());

		list.setSelection(0);
		tapLetter(letters, 20);
		assertEquals(View.VISIBLE, picker.letterOverlayView.getVisibility());
		assertEquals("T", picker.letterOverlayView.getText().toString());
	}

	private static void tapLetter(LetterListView letters, int slot) {
		float y = (slot + 0.5f) * letters.getHeight() / 27;
		long now = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
	}
}

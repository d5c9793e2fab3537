package voice.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.TabPages;
import zalveren.sina.voice.R;

/** The sing tab: its three radio tabs show the song home, the downloaded songs and the recordings. */
@RunWith(RobolectricTestRunner.class)
public class KTVHomeTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		TabPages.allow();
	}

	@Test
	public void radioTabsSwitchThePages() {
		KTVHome home = Robolectric.buildActivity(KTVHome.class).setup().get();
		LocalActivityManager pages = home.getLocalActivityManager();
		LinearLayout container = (LinearLayout) home.findViewById(R.id.tab_container);
		assertShown(container, pages.getActivity("left"), KTVMain2.class);

		((RadioButton) home.findViewById(R.id.middle_tab)).performClick();
		assertShown(container, pages.getActivity("middle"), KTVLocalSong.class);
		assertFalse(((RadioButton) home.findViewById(R.id.left_tab)).isChecked());

		((RadioButton) home.findViewById(R.id.right_tab)).performClick();
		assertShown(container, pages.getActivity("right"), KTVLocalRecord.class);

		((RadioButton) home.findViewById(R.id.left_tab)).performClick();
		assertShown(container, pages.getActivity("left"), KTVMain2.class);
		assertFalse(((RadioButton) home.findViewById(R.id.right_tab)).isChecked());
	}

	private static void assertShown(LinearLayout container, Activity page, Class<?> type) {
		assertTrue(type.isInstance(page));
		assertSame(page.getWindow().getDecorView(), container.getChildAt(0));
	}
}

package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;
import backend.Backend;
import voice.entity.Singer;
import voice.entity.UserWork;
import zalveren.sina.voice.R;

/** The home tab: hot works in a grid (a work opens the player), singers (a singer opens the space). */
@RunWith(RobolectricTestRunner.class)
public class WorkHomeTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	@Test
	public void hottestWorkLeadsAndOpensThePlayer() {
		WorkHome home = Robolectric.buildActivity(WorkHome.class).setup().get();
		Await.until(() -> home.hotAdapter != null);
		// City Rain: 50 listens, 1 flower, 1 comment outranks Morning Light: 30, 2, 2
		assertEquals(3, home.hotRows.get(0).getCell(0).work.workId);
		ViewGroup row = (ViewGroup) home.hotAdapter.getView(0, null, home.hotList);
		row.getChildAt(0).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(WorkListen2.class.getName(), play.getComponent().getClassName());
		assertEquals(3, ((UserWork) play.getSerializableExtra("work")).workId);
	}

	@Test
	public void singerTabOpensASpace() {
		WorkHome home = Robolectric.buildActivity(WorkHome.class).setup().get();
		home.findViewById(R.id.tab_intro).performClick();
		Await.until(() -> home.secondAdapter != null);
		// Mira herself leads (most fans) and her own cell opens nothing; the next cell is Tomas or Ana.
		assertEquals(1001, home.secondRows.get(0).getCell(0).singer.userId);
		((ViewGroup) home.secondAdapter.getView(0, null, home.secondList)).getChildAt(0).performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		((ViewGroup) home.secondAdapter.getView(1, null, home.secondList)).getChildAt(0).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), open.getComponent().getClassName());
		assertEquals(home.secondRows.get(1).getCell(0).singer.userId, ((Singer) open.getSerializableExtra("user")).userId);
	}
}

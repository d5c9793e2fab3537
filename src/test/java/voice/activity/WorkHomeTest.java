package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.Backend;
import voice.adapter.CellRow;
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

	/** Works that do not fill a row of three still get their cells. */
	@Test
	public void everyHotWorkOfThePageIsShown() {
		Backend.state().table("works").removeIf(w -> w.optLong("id") == 6);
		WorkHome home = Robolectric.buildActivity(WorkHome.class).setup().get();
		Await.until(() -> home.hotAdapter != null);
		int cells = 0;
		for (CellRow row : home.hotRows)
			cells += row.getCellCount();
		// five works: the banner, a row of two and a last row of two
		assertEquals(5, cells);
		assertEquals(3, home.hotAdapter.getCount());
	}

	/** A finger drags in 15 moves of 20 px on the list, down to refresh it, then up for the next page. */
	private static void drag(View view, int step) {
		float y = 200;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 15; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, y += step, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 160, MotionEvent.ACTION_UP, 100, y, 0));
	}

	@Test
	public void fingerDragRefreshesAndLoadsMore() {
		WorkHome home = Robolectric.buildActivity(WorkHome.class).setup().get();
		Await.until(() -> home.hotAdapter != null && home.hotList.getChildCount() > 0);
		Backend.state().table("works").removeIf(w -> w.optLong("id") == 3);
		drag(home.hotRefresh, 20);
		Await.until(() -> home.hotRows.get(0).getCell(0).work.workId != 3);
		// the four works fill the first page, so the next one is empty
		drag(home.hotRefresh, -20);
		Await.until(() -> home.getString(2131296434).equals(ShadowToast.getTextOfLatestToast()));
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

package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Await;
import backend.Backend;
import host.TabPages;
import voice.entity.UserWork;
import zalveren.sina.voice.R;

/** The own space tab: header, works and favourites pages, the top right menu; a guest is asked to sign in. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.signedOut();
	}

	private static String text(MySpace space, int id) {
		return ((TextView) space.findViewById(id)).getText().toString();
	}

	@Test
	public void showsHeaderAndOwnWorks() {
		Fixtures.signIn("2001001");
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		Await.until(() -> space.workAdapter.getCount() == 2 && "1".equals(text(space, R.id.follow_count_text)));
		assertEquals("Mira", text(space, R.id.nickname_text));
		assertEquals("2", text(space, R.id.fans_count_text));
		// newest first: Paper Boats (work 4), then Morning Light (work 1)
		assertEquals(4, ((UserWork) space.workAdapter.getItem(0)).workId);
		Await.until(() -> text(space, R.id.song_count_text).contains("2"));
		// the unread follow and comment notices of the server light the badge
		Await.until(() -> space.pageHeaderImage.getVisibility() == View.VISIBLE);
	}

	/** The level page: Mira has more points than two of the three singers; her achievements by name. */
	@Test
	public void levelPageShowsRankAndAchievements() {
		Fixtures.signIn("2001001");
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		space.viewPager.setCurrentItem(3);
		Await.until(() -> space.levelInfo != null && space.achievementAdapter.getCount() == 3);
		assertEquals("Better than 66% of singers", space.nextLevelText.getText().toString());
		assertEquals("Lv." + space.levelInfo.level + "Rising star", space.levelTitleText.getText().toString());
		assertEquals("First work", space.achievementAdapter.getItem(0));
		assertEquals("Two fans", space.achievementAdapter.getItem(2));
	}

	/** A cover taken with the camera is still the cover after a later start. */
	@Test
	public void newCoverStaysAfterALaterStart() throws Exception {
		Fixtures.signIn("2001001");
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		Await.until(() -> space.coverPhotos != null && !space.coverPhotos.isEmpty());
		space.findViewById(R.id.cover_image).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(space).getNextStartedActivityForResult().intent;
		new File(space.tempFilePath).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(space.tempFilePath)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(space).receiveResult(camera, Activity.RESULT_OK, null);
		Await.until(() -> Backend.state().get("users", 1001).optLong("cover") > 0);
		long cover = Backend.state().get("users", 1001).optLong("cover");
		MySpace later = Robolectric.buildActivity(MySpace.class).setup().get();
		Await.until(() -> later.coverPhotos != null && !later.coverPhotos.isEmpty());
		assertEquals(cover, later.coverPhotos.get(0).photoId);
	}

	/** Pulling the works page down fetches it again from the server. */
	@Test
	public void pullDownRefreshesTheWorks() {
		Fixtures.signIn("2001001");
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		Await.until(() -> space.workAdapter.getCount() == 2);
		Backend.state().table("works").removeIf(w -> w.optLong("id") == 4);
		View refresh = space.findViewById(R.id.work_refresh);
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 200, 0));
		Await.until(() -> space.workAdapter.getCount() == 1);
		assertEquals(1, ((UserWork) space.workAdapter.getItem(0)).workId);
	}

	/** The favourites page: a long press removes a favourite on the server and from the page. */
	@Test
	public void favouritesPageRemovesOnLongPress() {
		Fixtures.signIn("2001001");
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		space.viewPager.setCurrentItem(2);
		Await.until(() -> space.favAdapter.getCount() == 1);
		assertEquals(3, ((UserWork) space.favAdapter.getItem(0)).workId);
		space.favList.getOnItemLongClickListener().onItemLongClick(space.favList, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.until(() -> space.favAdapter.getCount() == 0 && Backend.state().where("favourites", "user", 1001).isEmpty());
	}

	@Test
	public void moreMenuOpensFans() {
		Fixtures.signIn("2001001");
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		space.findViewById(R.id.settings_button).performClick();
		Intent menu = shadowOf(space).getNextStartedActivity();
		assertEquals(SpaceTopMoreDialog.class.getName(), menu.getComponent().getClassName());
		SpaceTopMoreDialog dialog = Robolectric.buildActivity(SpaceTopMoreDialog.class, menu).setup().get();
		dialog.findViewById(R.id.more_fans).performClick();
		assertEquals(FansListActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dialog.isFinishing());
	}

	/** A sign-in and a sign-out on More show in My space when its tab is chosen again. */
	@Test
	@Config(shadows = { TabPages.RealTabHost.class, TabPages.RealTabSpec.class, TabPages.RealTabActivity.class })
	public void followsSignInAndSignOutOnMore() {
		TabPages.allow();
		Tab tab = Robolectric.buildActivity(Tab.class).setup().get();
		tab.getTabWidget().getChildTabViewAt(3).performClick();
		ShadowLooper.idleMainLooper();
		MySpace space = (MySpace) tab.getLocalActivityManager().getActivity("TabSpace");
		assertEquals(View.VISIBLE, space.findViewById(R.id.error_layout).getVisibility());

		tab.getTabWidget().getChildTabViewAt(4).performClick();
		Fixtures.signIn(Fixtures.MIRA);
		tab.getTabWidget().getChildTabViewAt(3).performClick();
		Await.until(() -> space.workAdapter.getCount() == 2 && "Mira".equals(text(space, R.id.nickname_text)));
		assertEquals(View.GONE, space.findViewById(R.id.error_layout).getVisibility());

		tab.getTabWidget().getChildTabViewAt(4).performClick();
		tab.getLocalActivityManager().getActivity("TabMore").findViewById(R.id.mLoginbtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		tab.getTabWidget().getChildTabViewAt(3).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, space.findViewById(R.id.error_layout).getVisibility());
		assertEquals(0, space.workAdapter.getCount());
	}

	@Test
	public void guestIsAskedToSignIn() {
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		assertEquals(View.VISIBLE, space.findViewById(R.id.error_layout).getVisibility());
		TextView prompt = (TextView) space.achievementList.findViewById(R.id.error_text);
		prompt.performClick();
		assertEquals(Login.class.getName(), shadowOf(space).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}

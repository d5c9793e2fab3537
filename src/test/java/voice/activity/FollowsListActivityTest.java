package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Await;
import backend.Backend;
import voice.entity.Singer;
import voice.view.LoadMoreListView;
import zalveren.sina.voice.R;

/** The fans and follows lists of the own space: a row opens that user's space. */
@RunWith(RobolectricTestRunner.class)
public class FollowsListActivityTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	@Test
	public void fansRowOpensThatUsersSpace() {
		FansListActivity fans = Robolectric.buildActivity(FansListActivity.class).setup().get();
		Await.until(() -> fans.adapter != null);
		assertEquals(2, fans.adapter.getCount());
		shadowOf((LoadMoreListView) fans.findViewById(R.id.fans_list)).performItemClick(0);
		Intent open = shadowOf(fans).getNextStartedActivity();
		assertEquals(UserSpace.class.getName(), open.getComponent().getClassName());
		assertEquals(((Singer) fans.adapter.getItem(0)).userId, ((Singer) open.getSerializableExtra("user")).userId);
	}

	/** Unfollowing in the space opened from the follows list empties that list when back. */
	@Test
	public void unfollowInTheSpaceReloadsTheList() {
		FollowsListActivity follows = Robolectric.buildActivity(FollowsListActivity.class).setup().get();
		Await.until(() -> follows.adapter != null);
		assertEquals("Ana", ((Singer) follows.adapter.getItem(0)).nickname);
		shadowOf((LoadMoreListView) follows.findViewById(R.id.fans_list)).performItemClick(0);
		ShadowActivity.IntentForResult open = shadowOf(follows).getNextStartedActivityForResult();
		UserSpace space = Robolectric.buildActivity(UserSpace.class, open.intent).setup().get();
		Await.until(() -> space.isFollowing && space.refreshPending);
		space.findViewById(R.id.relation_btn).performClick();
		Await.until(() -> !Backend.state().follows(1001, 1003));
		Await.until(() -> shadowOf(space).getResultCode() == Activity.RESULT_OK);
		assertFalse(space.isFollowing);
		shadowOf(follows).receiveResult(open.intent, Activity.RESULT_OK, null);
		Await.until(() -> follows.emptyLayout.getVisibility() == 0);
		assertTrue(follows.emptyText.getText().toString().length() > 0);
	}
}

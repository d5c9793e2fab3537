package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.almefen.net.ApiConfig;

import backend.Await;
import backend.Backend;
import backend.State;
import voice.entity.PersonalMessage2;
import voice.entity.Singer;
import voice.global.AppStatus;
import zalveren.sina.voice.R;

/** Another user's space, opened from a user row with the "user" extra. */
@RunWith(RobolectricTestRunner.class)
public class UserSpaceTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	private static UserSpace open(long id, String nick) {
		Singer user = new Singer();
		user.userId = id;
		user.nickname = nick;
		Intent intent = new Intent(AppStatus.getInstance(), UserSpace.class).putExtra("user", user);
		return Robolectric.buildActivity(UserSpace.class, intent).setup().get();
	}

	/** Signed out, Follow asks to sign in; once Mira signs in there, Follow makes her one of Tomas' fans. */
	@Test
	public void followShowsInTheUsersFans() {
		Fixtures.signedOut();
		UserSpace space = open(1002, "Tomas");
		TextView fans = (TextView) space.findViewById(R.id.follower_txt);
		Await.until(() -> space.refreshPending && "0".equals(fans.getText().toString()));
		assertEquals("Tomas", ((TextView) space.findViewById(R.id.user_name)).getText().toString());
		space.findViewById(R.id.relation_btn).performClick();
		Fixtures.signInFromPrompt(space);
		// The space asks again for Mira's relation to Tomas.
		Await.until(() -> space.relationTask != null && space.relationTask.getStatus() == AsyncTask.Status.FINISHED
				&& space.refreshPending);
		space.findViewById(R.id.relation_btn).performClick();
		Await.until(() -> Backend.state().follows(1001, 1002));
		Await.until(() -> space.isFollowing);
	}

	/** A follow that gets no reply frees the Follow button: the next tap follows. */
	@Test
	public void followAgainAfterAFailedFollow() {
		UserSpace space = open(1002, "Tomas");
		// The space has loaded: the recent photos, asked for last, have arrived.
		Await.until(() -> space.refreshPending && space.recentWorks != null);
		// The server does not answer the first follow (an HTTP error, no reply).
		String path = ApiConfig.followUrl;
		ApiConfig.followUrl = "user/gone";
		try {
			space.findViewById(R.id.relation_btn).performClick();
			Await.until(() -> space.followTask.getStatus() == AsyncTask.Status.FINISHED);
		} finally {
			ApiConfig.followUrl = path;
		}
		space.findViewById(R.id.relation_btn).performClick();
		Await.until(() -> Backend.state().follows(1001, 1002));
	}

	/** Ana's level tab: more points than one of the three singers; her achievements by name. */
	@Test
	public void levelTabShowsRankAndAchievements() {
		UserSpace space = open(1003, "Ana");
		space.findViewById(R.id.tab_icon4).performClick();
		Await.until(() -> space.levelInfo != null && space.achievementAdapter != null && space.achievementAdapter.getCount() == 4);
		assertEquals("Better than 33% of singers", space.progressText.getText().toString());
		assertEquals("A score of 90", space.achievementAdapter.getItem(2));
	}

	/** Tomas' feed tab lists his works; the timeline tab his works and follows. */
	@Test
	public void feedTabListsTheWorks() {
		UserSpace space = open(1002, "Tomas");
		space.findViewById(R.id.tab_icon2).performClick();
		Await.until(() -> space.listAdapter2.getCount() == 1);
		assertTrue(space.workAdapter.getCount() > 0);
		// his work in the timeline reads as one he sang
		int row = 0;
		while (((PersonalMessage2) space.workAdapter.getItem(row)).type != 4)
			row++;
		View view = space.workAdapter.getView(row, null, null);
		assertEquals("Sang", ((TextView) view.findViewById(R.id.type)).getText().toString());
	}

	/** A timeline row that showed the head of Ana's work liked by Tomas, reused for his own work, opens no space on a tap of the head. */
	@Test
	public void reusedRowOfOwnWorkOpensNoSpace() {
		Backend.state().add("favourites", State.obj("user", 1002, "work", 3, "time", "2026-12-14 10:00:00"));
		UserSpace space = open(1002, "Tomas");
		Await.until(() -> space.workAdapter != null && space.workAdapter.getCount() > 0);
		int liked = 0, own = 0;
		for (int row = 0; row < space.workAdapter.getCount(); row++) {
			PersonalMessage2 item = (PersonalMessage2) space.workAdapter.getItem(row);
			if (item.type == 3 && item.workInfo.singer.userId == 1003)
				liked = row;
			else if (item.type == 4)
				own = row;
		}
		View view = space.workAdapter.getView(liked, null, null);
		view.findViewById(R.id.work_head_photo).performClick();
		assertEquals("Ana", ((Singer) shadowOf(space).getNextStartedActivity().getSerializableExtra("user")).nickname);
		space.workAdapter.getView(own, view, null).findViewById(R.id.work_head_photo).performClick();
		assertNull(shadowOf(space).getNextStartedActivity());
	}

	/** Tomas' timeline shows his follow of a user whose nickname has a bracket, the name coloured. */
	@Test
	public void followOfNameWithBracketIsShown() throws Exception {
		Backend.state().get("users", 1001).put("nick", "Mira :(");
		try {
			UserSpace space = open(1002, "Tomas");
			Await.until(() -> space.workAdapter != null && space.workAdapter.getCount() > 0);
			int row = 0;
			while (((PersonalMessage2) space.workAdapter.getItem(row)).type != 1)
				row++;
			View view = space.workAdapter.getView(row, null, null);
			TextView type = (TextView) view.findViewById(R.id.message_type);
			assertEquals("Now follows Mira :(", type.getText().toString());
			Spanned text = (Spanned) type.getText();
			ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
			assertEquals(1, spans.length);
			assertEquals("Mira :(", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		} finally {
			Backend.reset();
		}
	}
}

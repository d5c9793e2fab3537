package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import backend.Await;
import backend.Backend;
import voice.entity.Comment;
import voice.entity.UserWork;
import zalveren.sina.voice.R;

/** A work's comments: listed, a new one written and listed, an empty one refused; the user's messages. */
@RunWith(RobolectricTestRunner.class)
public class WorkCommentOtherTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		Fixtures.signInAsMira();
	}

	/** The comments of work 1 (two in the seed), opened as the player's comment button does, once
	 * the first page shows this many. */
	static ActivityController<WorkCommentOther> openComments(int shown) {
		UserWork work = new UserWork(Backend.state().workJson(Backend.state().get("works", 1)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkCommentOther.class).putExtra("work", work);
		ActivityController<WorkCommentOther> c = Robolectric.buildActivity(WorkCommentOther.class, intent).setup();
		Await.until(() -> c.get().commentAdapter != null && c.get().commentAdapter.getCount() == shown);
		return c;
	}

	/** Taps "Comment" and returns the writing screen it opens. */
	static SimplePublish openPublish(WorkCommentOther comments) {
		comments.findViewById(R.id.rl_header_right).performClick();
		Intent write = shadowOf(comments).getNextStartedActivity();
		assertEquals(SimplePublish.class.getName(), write.getComponent().getClassName());
		return Robolectric.buildActivity(SimplePublish.class, write).setup().get();
	}

	/** A tapped comment is answered: the reply, with a friend picked by @, is stored as a reply. */
	@Test
	public void commentWrittenIsStoredAndListed() {
		ActivityController<WorkCommentOther> c = openComments(2);
		Comment row = (Comment) c.get().commentAdapter.getItem(0);
		shadowOf(c.get().commentList).performItemClick(0);
		Intent write = shadowOf(c.get()).getNextStartedActivity();
		SimplePublish publish = Robolectric.buildActivity(SimplePublish.class, write).setup().get();
		EditText editor = (EditText) publish.findViewById(R.id.editor);
		// The @ picker, opened from the writing screen, hands back the friend chosen there.
		publish.findViewById(R.id.btn_at).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		System.setProperty("stub.sina.friends", "Bruno");
		AtPerson picker = Robolectric.buildActivity(AtPerson.class, pick).setup().get();
		ListView friends = (ListView) picker.findViewById(R.id.contact_list);
		Await.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
		friends.performItemClick(null, 0, 0);
		System.clearProperty("stub.sina.friends");
		shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		editor.append("What a chorus");
		assertEquals(publish.getString(R.string.publish_reply_prefix, row.user.nickname) + "@Bruno What a chorus",
				editor.getText().toString());
		publish.findViewById(R.id.head_right_button).performClick();
		Await.until(publish::isFinishing);
		assertEquals(3, Backend.state().where("comments", "work", 1).size());
		assertEquals(1, Backend.state().where("comments", "reply", row.commentId).size());
		// Back on the list, it reloads and shows the new comment.
		c.pause().resume();
		Await.until(() -> c.get().commentAdapter.getCount() == 3);
	}

	@Test
	public void commentsArePagedByTwenty() {
		for (int i = 0; i < 23; i++)
			Backend.state().add("comments", backend.State.obj("work", 1, "user", 1002, "content", "More " + i,
					"time", "2026-12-13 10:00:00", "reply", 0, "weibo", 0));
		WorkCommentOther comments = openComments(20).get();
		// Scrolled to the end of the first page, the list asks for the next one.
		comments.commentList.onScroll(comments.commentList, 0, 21, 21);
		comments.commentList.onScrollStateChanged(comments.commentList, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Await.until(() -> comments.commentAdapter.getCount() == 25);
	}

	@Test
	public void emptyCommentIsRefused() {
		SimplePublish publish = openPublish(openComments(2).get());
		publish.findViewById(R.id.head_right_button).performClick();
		assertEquals(publish.getString(R.string.voice_not_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(!publish.isFinishing());
		assertEquals(2, Backend.state().where("comments", "work", 1).size());
	}

	@Test
	public void messagesListCommentsOnMyWorksAndOpenThem() {
		Msg msg = Robolectric.buildActivity(Msg.class).setup().get();
		// Mira's works have two comments by others (1 and 2 on work 1).
		Await.until(() -> msg.adapter != null && msg.adapter.getCount() == 2);
		shadowOf(msg.listView).performItemClick(0);
		Intent open = shadowOf(msg).getNextStartedActivity();
		assertEquals(WorkCommentOther.class.getName(), open.getComponent().getClassName());
		assertEquals(1L, ((UserWork) open.getSerializableExtra("work")).workId);
	}
}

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
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.almefen.service.WorkService;

import backend.Await;
import backend.Backend;
import zalveren.sina.voice.R;

/** Sharing a work from the player to Sina Weibo: the sharing service posts it and the stand-in counts the share. */
@RunWith(RobolectricTestRunner.class)
public class WorkShareTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
	}

	@Test
	public void workSharedToWeiboGoesToService() {
		Fixtures.signInAsMira();
		WorkListen2 listen = WorkListen2Test.openWorkFromList();
		// The share tile opens the list of targets; Sina Weibo is row 1.
		((View) listen.shareCountView.getParent()).findViewById(R.id.common_icon).performClick();
		AlertDialog targets = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(targets).clickOnItem(1);
		Intent compose = shadowOf(listen).getNextStartedActivity();
		assertEquals(WorkShare.class.getName(), compose.getComponent().getClassName());

		WorkShare share = Robolectric.buildActivity(WorkShare.class, compose).setup().get();
		((EditText) share.findViewById(R.id.editor)).setText("Listen to this");
		share.findViewById(R.id.head_right_button).performClick();
		assertTrue(share.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		Intent send;
		do {
			send = shadowOf(app).getNextStartedService();
		} while (send != null && !WorkService.class.getName().equals(send.getComponent().getClassName()));
		assertEquals(90011, send.getIntExtra("action", 0));
		assertTrue(send.getBooleanExtra("is_share_sina", false));
		assertEquals(2L, send.getLongExtra("work_id", 0));
		assertEquals("Listen to this", send.getStringExtra("comment"));
		assertTrue(send.getStringExtra("summary").endsWith("share/2"));
		// the service posts it on Weibo and the stand-in counts the share
		int shares = Backend.state().get("works", 2).optInt("shares");
		Robolectric.buildService(WorkService.class, send).create().startCommand(0, 1);
		Await.until(() -> Backend.state().get("works", 2).optInt("shares") == shares + 1);
	}
}

package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.service.WorkService;

import backend.Await;
import backend.Backend;
import zalveren.sina.voice.R;
import zalveren.sina.voice.wxapi.WXEntryActivity;

/** Sharing a work from the player's share grid: to Sina Weibo and Renren (the sharing service posts it and the stand-in counts the shares), and to WeChat. */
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
		pickShareCell(listen, 1, "Sina Weibo");
		Intent compose = shadowOf(listen).getNextStartedActivity();
		assertEquals(WorkShare.class.getName(), compose.getComponent().getClassName());

		WorkShare share = Robolectric.buildActivity(WorkShare.class, compose).setup().get();
		((EditText) share.findViewById(R.id.editor)).setText("Listen to this");
		// Renren too: its toggle opens Renren's sign-in page, which answers with a token.
		share.findViewById(R.id.renren_btn).performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(share).getNextStartedActivityForResult();
		RenRenLoginBrowser browser = Robolectric.buildActivity(RenRenLoginBrowser.class, signIn.intent).setup().get();
		shadowOf((WebView) browser.findViewById(R.id.webViewLogin)).getWebViewClient().shouldOverrideUrlLoading(browser.webView,
				"http://graph.renren.com/oauth/login_success.html#access_token=rr-token&expires_in=3600");
		shadowOf(share).receiveResult(signIn.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		ShadowLooper.idleMainLooper();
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
		// the service posts it on Weibo and on Renren (whose stand-in keeps the post); the stand-in counts both shares
		int shares = Backend.state().get("works", 2).optInt("shares");
		Robolectric.buildService(WorkService.class, send).create().startCommand(0, 1);
		Await.until(() -> Backend.state().get("works", 2).optInt("shares") == shares + 2);
		assertEquals("Listen to this " + send.getStringExtra("summary"), Backend.state().table("renren").get(0).optString("text"));
	}

	@Test
	public void workSharedToWeChatMomentsReachesWeChat() {
		System.setProperty("stub.wechat.installed", "true");
		try {
			Fixtures.signInAsMira();
			WorkListen2 listen = WorkListen2Test.openWorkFromList();
			pickShareCell(listen, 2, "WeChat");
			// WeChat asks where to: friends (row 0) or moments (row 1).
			ListView scenes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
			assertEquals("WeChat moments", scenes.getAdapter().getItem(1));
			shadowOf(scenes).performItemClick(1);
			Intent answer = shadowOf(listen).getNextStartedActivity();
			assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
			assertEquals(0, answer.getIntExtra("wxapi_errcode", -1));
		} finally {
			System.clearProperty("stub.wechat.installed");
		}
	}

	/** The share tile opens the grid of targets; the user taps the cell with the given label. */
	private static void pickShareCell(WorkListen2 listen, int cell, String label) {
		((View) listen.shareCountView.getParent()).findViewById(R.id.common_icon).performClick();
		Dialog targets = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) targets.findViewById(R.id.grid_view);
		View tile = grid.getAdapter().getView(cell, null, grid);
		assertEquals(label, ((TextView) tile.findViewById(R.id.menuItemText)).getText().toString());
		shadowOf(grid).performItemClick(cell);
		assertFalse(targets.isShowing());
	}
}

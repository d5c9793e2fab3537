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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Await;
import backend.Backend;
import zalveren.sina.voice.R;

/** Account settings: the accounts shown, nickname, gender, binding and unbinding, Renren sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSetTest {
	private AccountSet set;

	@After
	public void forget() {
		Fixtures.forgetAccounts();
	}

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedOut();
		Fixtures.signIn("2001001");
		set = Robolectric.buildActivity(AccountSet.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		set.lastClickTime = 0;
		set.findViewById(id).performClick();
	}

	@Test
	public void showsTheAccountAndSavesTheGender() {
		assertEquals("Mira", text(R.id.nickname_view));
		assertEquals("\u5973", text(R.id.gender_view));
		assertEquals("Bound", text(R.id.oauth_sina_view));
		assertEquals("Not bound", text(R.id.oauth_qq_view));

		set.findViewById(R.id.gender_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("\u7537", text(R.id.gender_view));
		Await.until(() -> Backend.state().get("users", 1001).optInt("gender") == 1);
		assertEquals("Mira", Backend.state().get("users", 1001).optString("nick"));
		assertEquals("Sing every day", Backend.state().get("users", 1001).optString("signature"));
	}

	@Test
	public void nicknameIsChangedThroughProfileModify() {
		set.findViewById(R.id.nickname_layout).performClick();
		Intent intent = shadowOf(set).getNextStartedActivityForResult().intent;
		ProfileModify modify = Robolectric.buildActivity(ProfileModify.class, intent).setup().get();
		EditText input = (EditText) modify.findViewById(R.id.nickNameInput);
		assertEquals("Mira", input.getText().toString());
		modify.findViewById(R.id.clearNickName).performClick();
		assertEquals("", input.getText().toString());
		modify.findViewById(R.id.title_action_1).performClick();
		assertEquals(View.VISIBLE, modify.findViewById(R.id.nickNameErrorNotify).getVisibility());

		input.setText("Mira Sol");
		modify.findViewById(R.id.title_action_1).performClick();
		assertEquals(modify.getString(2131296620), ((TextView) modify.findViewById(R.id.nickNameErrorNotify)).getText().toString());
		input.setText("MiraSol");
		modify.findViewById(R.id.title_action_1).performClick();
		Await.until(modify::isFinishing);
		assertEquals("MiraSol", Backend.state().get("users", 1001).optString("nick"));
		assertEquals("1995-04-02", Backend.state().get("users", 1001).optString("birthday"));

		shadowOf(set).receiveResult(intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		assertEquals("MiraSol", text(R.id.nickname_view));
	}

	@Test
	public void theSignInAccountCannotBeUnbound() {
		click(R.id.oauth_sina_layout);
		assertEquals(set.getString(R.string.oauth_dialog_notice),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("2001001", Backend.state().get("users", 1001).optString("sina"));
	}

	@Test
	public void qqIsBoundThenUnbound() {
		System.setProperty("stub.qq.openid", "QQ7001");
		System.setProperty("stub.qq.token", "qq-token");
		click(R.id.oauth_qq_layout);
		Await.until(() -> "Bound".equals(text(R.id.oauth_qq_view)));
		assertEquals("QQ7001", Backend.state().get("users", 1001).optString("qq"));

		click(R.id.oauth_qq_layout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(set.getString(R.string.oauth_dialog_qq), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.until(() -> "Not bound".equals(text(R.id.oauth_qq_view)));
		assertEquals("", Backend.state().get("users", 1001).optString("qq"));
	}

	@Test
	public void renrenSignsInOnItsWebPage() {
		click(R.id.oauth_renren_layout);
		ShadowActivity.IntentForResult started = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(RenRenLoginBrowser.class.getName(), started.intent.getComponent().getClassName());
		RenRenLoginBrowser browser = Robolectric.buildActivity(RenRenLoginBrowser.class, started.intent).setup().get();
		ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.webViewLogin));
		assertTrue(web.getLastLoadedUrl().startsWith("https://graph.renren.com/oauth/authorize?"));
		// The sign-in page answers by redirecting to the success page with the token.
		web.getWebViewClient().shouldOverrideUrlLoading(browser.webView,
				"http://graph.renren.com/oauth/login_success.html#access_token=rr-token&expires_in=3600");
		assertTrue(browser.isFinishing());
		Intent result = shadowOf(browser).getResultIntent();
		assertEquals("rr-token", result.getStringExtra("access_token"));
		assertTrue(result.getLongExtra("expires_in", 0) > System.currentTimeMillis() / 1000 + 3500);

		shadowOf(set).receiveResult(started.intent, shadowOf(browser).getResultCode(), result);
		Await.until(() -> "Bound".equals(text(R.id.oauth_renren_view)));
	}

	@Test
	public void renrenRefusedSignInLeavesItUnbound() {
		click(R.id.oauth_renren_layout);
		ShadowActivity.IntentForResult started = shadowOf(set).getNextStartedActivityForResult();
		RenRenLoginBrowser browser = Robolectric.buildActivity(RenRenLoginBrowser.class, started.intent).setup().get();
		shadowOf((WebView) browser.findViewById(R.id.webViewLogin)).getWebViewClient().shouldOverrideUrlLoading(browser.webView,
				"http://graph.renren.com/oauth/login_success.html?error=access_denied");
		assertEquals("access_denied", shadowOf(browser).getResultIntent().getStringExtra("error"));
		shadowOf(set).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("Not bound", text(R.id.oauth_renren_view));
	}
}

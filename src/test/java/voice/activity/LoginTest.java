package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.net.CacheManager;

import backend.Await;
import backend.Backend;
import voice.entity.UserAccounts;
import voice.session.UserSessionManager;
import zalveren.sina.voice.R;

/** Sign-in with a Sina or QQ account, and the profile a new user completes. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.signedOut();
	}

	/** The sign-in settings of the SDK stand-ins are dropped after each test. */
	@After
	public void forget() {
		Fixtures.forgetAccounts();
	}

	@Test
	public void sinaSignInKeepsTheServerUser() {
		Login login = Fixtures.signIn("2001001");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(1001, UserSessionManager.getUserId());
		assertEquals("Mira", UserSessionManager.getInstance().getAccounts().nickname);
		assertEquals("token-2001001", Backend.state().get("users", 1001).optString("sinaToken"));
	}

	@Test
	public void qqSignIn() {
		System.setProperty("stub.qq.openid", "QQ1003");
		System.setProperty("stub.qq.token", "qq-token");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		Await.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(1003, UserSessionManager.getUserId());
		assertEquals("qq-token", Backend.state().get("users", 1003).optString("qqToken"));
	}

	@Test
	public void refusedSignInKeepsTheScreen() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_weibo_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(login.getString(2131296320), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserSessionManager.isLoggedIn());
	}

	@Test
	public void cancelLeavesNoSession() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.btn_title_left).performClick();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertFalse(UserSessionManager.isLoggedIn());
	}

	@Test
	public void newUserCompletesProfileThenLoginReturns() {
		Login login = Fixtures.signIn("2009999");
		Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(LoginModify.class.getName(), next.getComponent().getClassName());
		long id = UserSessionManager.getUserId();

		LoginModify modify = Robolectric.buildActivity(LoginModify.class, next).setup().get();
		EditText nickname = (EditText) modify.findViewById(R.id.nicknameEdt);
		assertEquals("Singer2009999", nickname.getText().toString());
		// An empty nickname is refused on the screen; the server keeps the old one.
		nickname.setText("");
		modify.findViewById(R.id.genderbtn).performClick();
		TextView tip = (TextView) modify.findViewById(R.id.tipTxt);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(modify.getString(2131296622), tip.getText().toString());
		assertFalse(modify.isFinishing());

		modify.findViewById(R.id.genderRow).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("\u7537", ((TextView) modify.findViewById(R.id.genderTxt)).getText().toString());
		nickname.setText("Nightingale");
		modify.findViewById(R.id.genderbtn).performClick();
		Await.until(modify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
		JSONObject user = Backend.state().get("users", id);
		assertEquals("Nightingale", user.optString("nick"));
		assertEquals(1, user.optInt("gender"));
		// the phone's stored session, which a later start reads, holds them too
		UserAccounts stored = new UserAccounts(CacheManager.getInstance().getString(String.valueOf(id)));
		assertEquals("Nightingale", stored.nickname);
		assertEquals(1, stored.gender);

		shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}

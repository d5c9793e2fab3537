package voice.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import voice.activity.Fixtures;
import voice.entity.SocialPlatform;
import voice.entity.UserAccounts;

/** The session that a login stores is read back by the next start of the program. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionManagerTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
	}

	private void login(String sinaId, long expires) {
		assertEquals(20027, Fixtures.login(sinaId, expires));
	}

	/** What a new start of the program builds: the manager reads the stored session. */
	private static UserSessionManager restart() throws Exception {
		Constructor<UserSessionManager> c = UserSessionManager.class.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	@Test
	public void sessionIsKeptAcrossARestartUntilLogout() throws Exception {
		login("2700002", System.currentTimeMillis() / 1000 + 3600);
		long userId = UserSessionManager.getUserId();
		assertTrue(userId > 0);

		UserSessionManager next = restart();
		assertTrue(next.loggedIn);
		UserAccounts accounts = next.getAccounts();
		assertEquals(userId, accounts.userId);
		assertEquals("Singer2700002", accounts.nickname);
		assertEquals("2700002", accounts.getUserAccount(SocialPlatform.SINA).id);

		UserSessionManager.getInstance().logout();
		assertFalse(restart().loggedIn);
	}

	@Test
	public void expiredTokenIsNoSessionAfterRestart() throws Exception {
		login("2700003", System.currentTimeMillis() / 1000 - 60);
		assertFalse(restart().loggedIn);
	}
}

package zalveren.sina.voice.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import voice.activity.Start;

/** WeChat's callback screen, started by WeChat with its answer to a share or with a request. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	private static WXEntryActivity open(Intent intent) {
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	@Test
	public void shareAnswerIsToldAndTheScreenCloses() {
		WXEntryActivity done = open(new Intent().putExtra("wxapi_command_type", 2).putExtra("wxapi_errcode", 0));
		assertEquals("Shared to WeChat", ShadowToast.getTextOfLatestToast());
		assertTrue(done.isFinishing());

		open(new Intent().putExtra("wxapi_command_type", 2).putExtra("wxapi_errcode", -2));
		assertEquals("Sharing cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestFromWeChatOpensTheProgramWithItsData() {
		WXEntryActivity entry = open(new Intent().putExtra("wxapi_command_type", 3).putExtra("wxapi_transaction", "t1"));
		Intent started = shadowOf(entry).getNextStartedActivity();
		assertEquals(Start.class.getName(), started.getComponent().getClassName());
		assertEquals("t1", started.getStringExtra("wxapi_transaction"));
		assertTrue(entry.isFinishing());
	}
}

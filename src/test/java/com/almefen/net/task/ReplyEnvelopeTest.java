package com.almefen.net.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.Await;
import backend.Backend;
import voice.activity.Fixtures;

/** The reply envelope that every server task parses: "00000:ok", "00000:failed" (10000), a numeric code. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest {
	private final List<Integer> replies = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(msg.what);
		}
	};

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
	}

	private int reply() {
		Await.until(() -> !replies.isEmpty());
		return replies.get(0);
	}

	@Test
	public void failedReplyGives10000() {
		// The server refuses an account id shorter than two characters; "00000:ok" (20027) is
		// UserSessionManagerTest's sign-in.
		assertEquals(10000, Fixtures.login("7", System.currentTimeMillis() / 1000 + 3600));
	}

	@Test
	public void numericErrorcodeIsPassedOn() {
		// No such user: the server answers 40001 (session expired).
		new UserProfileUpdateTask(handler, "987654321", "Nick", "", 1).execute();
		assertEquals(40001, reply());
	}
}

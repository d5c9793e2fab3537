package com.almefen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;


import backend.Await;
import backend.Backend;
import host.TabPages;
import voice.activity.Fixtures;
import voice.activity.More;
import voice.activity.MySpace;
import voice.activity.Tab;
import zalveren.sina.voice.R;

/** Push notices: the alarm that the start sets wakes the service, which shows the server's notices; none after sign-out, the next user's from their first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabPages.RealTabHost.class, TabPages.RealTabSpec.class, TabPages.RealTabActivity.class })
public class NotificationServiceTest {
	private final TimeZone zone = TimeZone.getDefault();

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Fixtures.seedWithStorage();
		TabPages.allow();
		// The device's clock shows 10 o'clock: the service keeps quiet from 21 to 9 and at 13.
		int offset = 10 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		offset = offset < -12 ? offset + 24 : offset;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Waits for the service's fetch, which runs off the main thread. */
	private static void fetched() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if ("notice_fetch".equals(thread.getName()))
				thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noticeOfTheServerBecomesANotificationAndTheBadge() throws Exception {
		Fixtures.signInAsMira();
		Application app = RuntimeEnvironment.getApplication();
		// Ana follows Tomas, then Mira: notices of all users share one row of ids
		Backend.state().notice(1002, "follow", 1003, 1003, "Ana follows you");
		Backend.state().notice(1001, "follow", 1003, 1003, "Ana follows you");
		Tab tab = Robolectric.buildActivity(Tab.class, Fixtures.laterStart()).setup().get();

		// The alarm goes off: its receiver starts the service, which the host then runs.
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.zalveren.sinavoice.push.notificationService", service.getAction());
		Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
		fetched();

		List<JSONObject> notices = Backend.state().where("notices", "user", 1001);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(9);
		assertEquals(notices.get(notices.size() - 1).optString("content"), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Tab.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// The pushed notices stay unread: My space's next reply counts them (4 notices, 1 of them a comment) in the badge.
		MySpace space = Robolectric.buildActivity(MySpace.class).setup().get();
		TextView following = (TextView) space.findViewById(R.id.follow_count_text);
		Await.until(() -> "1".equals(following.getText().toString()));
		shadowOf(Looper.getMainLooper()).idle();
		TextView badge = (TextView) tab.findViewById(R.id.tab_badge);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("5", badge.getText().toString());

		// The next alarm pushes none of them again.
		manager.cancelAll();
		Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 2);
		fetched();
		assertNull(shadowOf(manager).getNotification(9));

		// Mira signs out on More: a new notice of hers is not pushed to the phone.
		Backend.state().notice(1001, "comment", 1003, 2, "Ana: nice duet!");
		More more = Robolectric.buildActivity(More.class).setup().get();
		more.findViewById(R.id.mLoginbtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 3);
		fetched();
		assertNull(shadowOf(manager).getNotification(9));

		// Tomas signs in on the same phone: his notices are counted from his first, so a new one is pushed.
		assertEquals(20027, Fixtures.login("2001002", System.currentTimeMillis() / 1000 + 3600));
		Backend.state().notice(1002, "comment", 1003, 2, "Ana: see you at the match");
		Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 4);
		fetched();
		assertEquals("Ana: see you at the match", shadowOf(manager).getNotification(9).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}

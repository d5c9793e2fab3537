package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import backend.Await;
import backend.Backend;
import host.TabPages;
import zalveren.sina.voice.R;

/** The main tabs that a later start opens: the pages, the sing button and the unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabPages.RealTabHost.class, TabPages.RealTabSpec.class, TabPages.RealTabActivity.class })
public class TabTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		TabPages.allow();
	}

	@Test
	public void tabsShowThePagesAndTheUnreadBadgeOfTheLoggedInUser() {
		Fixtures.signInAsMira();
		Tab tab = Robolectric.buildActivity(Tab.class, Fixtures.laterStart()).setup().get();
		TabWidget tabs = tab.getTabWidget();
		String[] labels = { "Home", "Charts", "Sing", "My space", "More" };
		assertEquals(labels.length, tabs.getTabCount());
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_label)).getText());
		assertEquals("TabHome", tab.tabHost.getCurrentTabTag());

		JSONObject unread = Backend.state().userMessage(1001);
		String count = String.valueOf(unread.optInt("newnotice") + unread.optInt("newmessage"));
		Await.until(() -> tab.badgeView.getVisibility() == View.VISIBLE);
		assertEquals(count, tab.badgeView.getText().toString());

		tab.actionButton.performClick();
		assertEquals("TabSing", tab.tabHost.getCurrentTabTag());
		assertTrue(tab.actionButton.isSelected());
		tabs.getChildTabViewAt(3).performClick();
		assertFalse(tab.actionButton.isSelected());
	}
}

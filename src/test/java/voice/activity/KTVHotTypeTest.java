package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static voice.activity.KTVMain2Test.next;
import static voice.activity.KTVMain2Test.rowText;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;
import backend.Backend;
import host.TabPages;
import voice.entity.TopicInfo;
import zalveren.sina.voice.R;

/** Hot charts from the sing menu, then the songs of a chart. */
@RunWith(RobolectricTestRunner.class)
public class KTVHotTypeTest {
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
	public void chartListsItsSongsByPopularity() {
		KTVMain2 main = KTVMain2Test.singTab();
		((ListView) main.findViewById(R.id.popular_smartbar_list)).performItemClick(null, 2, 2);
		Intent open = next(main);
		assertEquals(KTVHotType.class.getName(), open.getComponent().getClassName());

		KTVHotType charts = Robolectric.buildActivity(KTVHotType.class, open).setup().get();
		Await.until(() -> charts.listView.getAdapter() != null);
		assertEquals(2, charts.listView.getAdapter().getCount());
		assertEquals("Hot songs", rowText(charts.listView, 0, R.id.worktype_name));
		charts.listView.performItemClick(null, 0, 0);
		Intent chart = next(charts);
		assertFalse(chart.getBooleanExtra("isTopic", true));
		assertEquals(1, ((TopicInfo) chart.getSerializableExtra("content")).topicId);

		KTVList list = Robolectric.buildActivity(KTVList.class, chart).setup().get();
		Await.until(() -> list.items.size() == 7);
		assertEquals("Hot songs", ((android.widget.TextView) list.findViewById(R.id.bar_title)).getText().toString());
		// Standard songs first, then the separator, then the accompaniments, each by sing count.
		String[] names = { "Paper Boats", "Slow River", null, "Morning Light", "City Rain", "Harbor Lights", "Northern Wind" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], list.items.get(i).name);
		assertEquals(View.GONE, list.findViewById(R.id.ranking_tip_text).getVisibility());

		list.listView.performItemClick(null, 2, 2);
		assertNull(next(list));
		list.listView.performItemClick(null, 3, 3);
		assertEquals("1", next(list).getStringExtra("SONG_ID"));
	}

	@Test
	public void unknownChartShowsTheEmptyTip() {
		Intent gone = new Intent().putExtra("content", new TopicInfo(99, "Gone")).putExtra("isTopic", false);
		KTVList list = Robolectric.buildActivity(KTVList.class, gone).setup().get();
		Await.until(() -> !list.loading);
		assertEquals(0, list.items.size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.ranking_tip_text).getVisibility());
	}
}

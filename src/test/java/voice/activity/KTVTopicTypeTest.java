package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static voice.activity.KTVMain2Test.next;
import static voice.activity.KTVMain2Test.rowText;

import android.content.Intent;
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

/** Topics from the sing menu, then the songs of a topic. */
@RunWith(RobolectricTestRunner.class)
public class KTVTopicTypeTest {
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
	public void topicListsItsSongs() {
		KTVMain2 main = KTVMain2Test.singTab();
		((ListView) main.findViewById(R.id.popular_smartbar_list)).performItemClick(null, 1, 1);
		Intent open = next(main);
		assertEquals(KTVTopicType.class.getName(), open.getComponent().getClassName());

		KTVTopicType topics = Robolectric.buildActivity(KTVTopicType.class, open).setup().get();
		Await.until(() -> topics.typeListView.getAdapter() != null);
		assertEquals(2, topics.typeListView.getAdapter().getCount());
		assertEquals("Classic duets", rowText(topics.typeListView, 1, R.id.worktype_name));
		topics.typeListView.performItemClick(null, 1, 1);
		Intent topic = next(topics);
		assertTrue(topic.getBooleanExtra("isTopic", false));
		assertEquals(2, ((TopicInfo) topic.getSerializableExtra("content")).topicId);

		KTVList list = Robolectric.buildActivity(KTVList.class, topic).setup().get();
		Await.until(() -> list.items.size() == 4);
		assertEquals("Slow River", list.items.get(0).name);
		assertEquals("Paper Boats", list.items.get(1).name);
		assertEquals(0, list.items.get(2).songId);
		assertEquals("Harbor Lights", list.items.get(3).name);
	}
}

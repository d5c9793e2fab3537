package voice.activity;

import static org.junit.Assert.assertEquals;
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
import voice.entity.Artist;
import voice.entity.TopicInfo;
import zalveren.sina.voice.R;

/** Singer categories from the sing menu, the singers of a category (popular and A-Z), then a singer's songs. */
@RunWith(RobolectricTestRunner.class)
public class KTVSingerTypeTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
		TabPages.allow();
		// Three singers in the category "Bands".
		Backend.state().get("singers", 1).optJSONArray("cats").put(2);
		Backend.state().get("singers", 3).optJSONArray("cats").put(2);
	}

	@Test
	public void categorySingersInPinyinOrderThenASingersSongs() {
		KTVMain2 main = KTVMain2Test.singTab();
		((ListView) main.findViewById(R.id.popular_smartbar_list)).performItemClick(null, 0, 0);
		KTVSingerType types = Robolectric.buildActivity(KTVSingerType.class, next(main)).setup().get();
		Await.until(() -> types.typeListView.getAdapter() != null);
		assertEquals("Bands", rowText(types.typeListView, 1, R.id.worktype_name));
		types.typeListView.performItemClick(null, 1, 1);
		Intent open = next(types);
		assertEquals(KTVSingerTab.class.getName(), open.getComponent().getClassName());
		assertEquals(2, ((TopicInfo) open.getSerializableExtra("type")).topicId);

		KTVSingerTab tab = Robolectric.buildActivity(KTVSingerTab.class, open).setup().get();
		KTVSingersHotList hot = (KTVSingersHotList) tab.getLocalActivityManager().getActivity("left");
		Await.until(() -> hot.adapter != null);
		assertEquals(3, hot.adapter.getCount());

		tab.alphaRadio.performClick();
		KTVSingers singers = (KTVSingers) tab.getLocalActivityManager().getActivity("right");
		Await.until(() -> singers.singersListView.getAdapter() != null);
		String[] names = { "Kai Moreno", "Luna Park", "The Harbors" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], rowText(singers.singersListView, i, R.id.singerItemNameView));
		assertEquals("K", rowText(singers.singersListView, 0, R.id.singerItemLetterView));
		assertEquals(Integer.valueOf(2), singers.letterIndexMap.get("T"));

		singers.singersListView.performItemClick(null, 2, 2);
		Intent songsOf = next(singers);
		assertEquals("The Harbors", ((Artist) songsOf.getSerializableExtra("content")).name);
		KTVSingerSongList songs = Robolectric.buildActivity(KTVSingerSongList.class, songsOf).setup().get();
		Await.until(() -> songs.songs.size() == 3);
		assertEquals("Paper Boats", rowText((ListView) songs.findViewById(R.id.lv_list), 0, R.id.SongName));
		assertEquals("Harbor Lights", rowText((ListView) songs.findViewById(R.id.lv_list), 2, R.id.SongName));
		assertEquals(View.GONE, songs.loadingLayout.getVisibility());
	}
}

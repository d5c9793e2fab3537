package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.almefen.audio.SongCache;

import backend.Await;
import backend.Backend;
import host.TabPages;
import voice.entity.Song;
import voice.entity.TopicInfo;
import voice.global.AppStatus;
import zalveren.sina.voice.R;

/** The song home of the sing tab: banners, hot keywords and the song search. */
@RunWith(RobolectricTestRunner.class)
public class KTVMain2Test {
	private ActivityController<KTVHome> home;
	private KTVMain2 main;

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void open() {
		Fixtures.seedWithStorage();
		AppStatus.banners = null;
		TabPages.allow();
		home = Robolectric.buildActivity(KTVHome.class).setup();
		main = (KTVMain2) home.get().getLocalActivityManager().getActivity("left");
	}

	/** The sing tab as the tab host opens it; its first page is the song home. */
	static KTVMain2 singTab() {
		KTVHome home = Robolectric.buildActivity(KTVHome.class).setup().get();
		return (KTVMain2) home.getLocalActivityManager().getActivity("left");
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void bannersAndHotKeywordsComeFromTheServer() {
		Await.until(() -> main.bannerPager.getAdapter().getCount() == 3 && main.hotKeywordList.getAdapter() != null);
		// The pictures are fetched into the banner cache, then shown.
		Await.until(() -> ((ImageView) main.bannerPager.getChildAt(0).findViewById(R.id.img)).getDrawable() != null);
		ListView words = main.hotKeywordList;
		assertEquals("love", words.getAdapter().getItem(1));
		assertEquals("harbor", rowText(words, 3, R.id.text_content));

		// The first banner leads to the topic "Summer hits".
		boolean topicOpened = false;
		for (int i = 0; i < main.bannerPager.getChildCount(); i++) {
			main.bannerPager.getChildAt(i).findViewById(R.id.img).performClick();
			Intent open = next(main);
			if (open == null)
				continue;
			TopicInfo topic = (TopicInfo) open.getSerializableExtra("content");
			if (open.getComponent().getClassName().equals(KTVList.class.getName()) && open.getBooleanExtra("isTopic", false)) {
				assertEquals(1, topic.topicId);
				assertEquals("Summer hits", topic.topicTitle);
				topicOpened = true;
			}
		}
		assertTrue(topicOpened);
	}

	/** Standard songs, then a separator, then accompaniments; a row opens its works, the separator nothing. */
	@Test
	public void searchListsBothGroupsAndARowOpensItsWorks() {
		main.searchEditText.setText("harbor");
		main.searchButton.performClick();
		Await.until(() -> main.adapter.getCount() == 3);
		assertEquals(View.VISIBLE, main.searchResultList.getVisibility());
		assertEquals("Paper Boats", rowText(main.searchResultList, 0, R.id.SongName));
		assertEquals("Harbor Lights", rowText(main.searchResultList, 2, R.id.SongName));
		assertEquals("The Harbors", rowText(main.searchResultList, 2, R.id.SingerName));
		assertEquals(6, Backend.state().get("keywords", 3).optInt("n"));

		main.searchResultList.performItemClick(null, 1, 1);
		assertNull(next(main));
		main.searchResultList.performItemClick(null, 2, 2);
		Intent works = next(main);
		assertEquals(KTVWorkList.class.getName(), works.getComponent().getClassName());
		assertEquals("2", works.getStringExtra("SONG_ID"));
	}

	/** A row's button downloads the song's files; once they are complete it opens the recording screen. */
	@Test
	public void rowButtonDownloadsTheSongThenOpensRecording() {
		main.searchEditText.setText("slow river");
		main.searchButton.performClick();
		Await.until(() -> main.adapter.getCount() == 1);
		main.adapter.getView(0, null, main.searchResultList).findViewById(R.id.btnSongItem).performClick();
		Await.until(() -> SongCache.getSongProgress(3) >= 100);
		main.adapter.getView(0, null, main.searchResultList).findViewById(R.id.btnSongItem).performClick();
		Intent record = next(main);
		assertEquals(KTVRecord.class.getName(), record.getComponent().getClassName());
		assertEquals("Slow River", ((Song) record.getSerializableExtra("song")).name);
	}

	@Test
	public void tappedHotKeywordIsSearched() throws InterruptedException {
		Await.until(() -> main.hotKeywordList.getAdapter() != null);
		main.hotKeywordList.performItemClick(null, 2, 2);
		Await.until(() -> main.adapter.getCount() == 2);
		assertEquals("City Rain", ((Song) main.adapter.getItem(1)).name);
		// A later search with one group shows its song where the separator was; the
		// box takes a new search a second after the last one, by the wall clock.
		Thread.sleep(1100);
		main.searchEditText.setText("paper");
		main.searchButton.performClick();
		Await.until(() -> main.adapter.getCount() == 1);
		assertEquals("Paper Boats", rowText(main.searchResultList, 0, R.id.SongName));
	}

	@Test
	public void emptyBoxSearchesNothing() {
		main.searchButton.performClick();
		Await.until(() -> true);
		assertEquals(View.GONE, main.emptyTipLayout.getVisibility());
		assertEquals(0, main.adapter.getCount());
	}

	/** "Sing this song" from the player hands the song name over; the song home searches it on resume. */
	@Test
	public void handedOverSongIsSearchedOnResume() {
		Tab.pendingTabTag = "Slow River";
		home.pause().resume();
		Await.until(() -> main.adapter.getCount() == 1);
		assertNull(Tab.pendingTabTag);
		assertEquals("Slow River", main.searchEditText.getText().toString());
		assertEquals("Slow River", rowText(main.searchResultList, 0, R.id.SongName));
	}
}

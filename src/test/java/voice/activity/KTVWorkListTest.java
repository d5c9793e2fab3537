package voice.activity;

import static org.junit.Assert.assertEquals;
import static voice.activity.KTVMain2Test.next;
import static voice.activity.KTVMain2Test.rowText;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Await;
import backend.Backend;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import voice.entity.UserWork;
import zalveren.sina.voice.R;

/** The works sung to a song, opened from a song row; a work opens the player. */
@RunWith(RobolectricTestRunner.class)
public class KTVWorkListTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void seed() {
		Backend.reset();
	}

	static KTVWorkList open(String songId) {
		return Robolectric.buildActivity(KTVWorkList.class, new Intent().putExtra("SONG_ID", songId)).setup().get();
	}

	@Test
	public void worksOfTheSongOpenThePlayer() {
		KTVWorkList list = open("1");
		Await.until(() -> list.workAdapter != null);
		assertEquals(1, list.workAdapter.getCount());
		assertEquals("Mira", rowText(list.listView, 0, R.id.nickname));
		assertEquals("Morning Light", rowText(list.listView, 0, R.id.subtitle));
		list.listView.performItemClick(null, 0, 0);
		Intent play = next(list);
		assertEquals(WorkListen2.class.getName(), play.getComponent().getClassName());
		assertEquals(1, ((UserWork) play.getSerializableExtra("work")).workId);
	}

	@Test
	public void unreachableServerEndsTheLoadingWithAnError() {
		String base = ApiConfig.baseUrl;
		ApiConfig.baseUrl = "http://127.0.0.1:1/";
		try {
			KTVWorkList list = open("1");
			Await.until(() -> list.emptyView.getVisibility() == View.GONE);
			assertEquals(ApiHelper.getErrorMessage(list, 10000), ShadowToast.getTextOfLatestToast());
		} finally {
			ApiConfig.baseUrl = base;
		}
	}

	@Test
	public void songWithoutWorksShowsTheHint() {
		KTVWorkList list = open("6");
		Await.until(() -> list.emptyHint.getVisibility() == View.VISIBLE);
		assertEquals(null, list.workAdapter);
	}
}

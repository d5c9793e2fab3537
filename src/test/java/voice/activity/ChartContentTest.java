package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;
import backend.Backend;
import voice.entity.KtvUser;
import voice.entity.Rank;
import voice.entity.UserWork;
import voice.global.AppStatus;
import voice.view.LoadMoreListView;
import zalveren.sina.voice.R;

/** One ranking, opened with the "rank" extra as the sing page's banners send it. */
@RunWith(RobolectricTestRunner.class)
public class ChartContentTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	private static ChartContent open(Rank rank) {
		Intent intent = new Intent(AppStatus.getInstance(), ChartContent.class).putExtra("rank", rank);
		ChartContent content = Robolectric.buildActivity(ChartContent.class, intent).setup().get();
		Await.until(() -> content.contentAdapter != null);
		return content;
	}

	/** The flower chart lists works by the flowers the server counts; a row plays with the page as playlist. */
	@Test
	public void flowerChartRanksWorksByFlowers() {
		ChartContent content = open(new Rank(1, "Flower chart", 1));
		assertEquals(6, content.contentAdapter.getCount());
		assertEquals(1, ((UserWork) content.contentAdapter.getItem(0)).workId); // 2 flowers
		assertEquals(3, ((UserWork) content.contentAdapter.getItem(1)).workId); // 1 flower
		shadowOf((LoadMoreListView) content.findViewById(R.id.chart_content_list)).performItemClick(1);
		Intent play = shadowOf(content).getNextStartedActivity();
		assertEquals(WorkListen2.class.getName(), play.getComponent().getClassName());
		assertEquals(6, AppStatus.getInstance().playlist.size());
		assertEquals(1, AppStatus.getInstance().playlistIndex);
	}

	/** The singer chart lists users by points, highest first; a row opens that user's space. */
	@Test
	public void singerChartOpensTheSingersSpace() {
		ChartContent content = open(new Rank(2, "Star singers", 0));
		int last = Integer.MAX_VALUE;
		for (int i = 0; i < content.contentAdapter.getCount(); i++) {
			KtvUser user = (KtvUser) content.contentAdapter.getItem(i);
			assertTrue(user.score <= last);
			last = user.score;
		}
		int other = ((KtvUser) content.contentAdapter.getItem(0)).userId == 1001 ? 1 : 0;
		shadowOf((LoadMoreListView) content.findViewById(R.id.chart_content_list)).performItemClick(other);
		assertEquals(UserSpace.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}
}

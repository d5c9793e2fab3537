package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import voice.entity.Rank;
import zalveren.sina.voice.R;

/** The hot charts list; a row opens that ranking. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Before
	public void signIn() {
		Fixtures.signedIn(Fixtures.MIRA);
	}

	@Test
	public void rowOpensTheRanking() {
		Chart chart = Robolectric.buildActivity(Chart.class).setup().get();
		Await.until(() -> chart.rankAdapter != null);
		assertEquals(2, chart.rankAdapter.getCount());
		shadowOf((ListView) chart.findViewById(R.id.chart_list)).performItemClick(1);
		Intent open = shadowOf(chart).getNextStartedActivity();
		assertEquals(ChartContent.class.getName(), open.getComponent().getClassName());
		assertEquals("Star singers", ((Rank) open.getSerializableExtra("rank")).name);
	}

	/** Umeng's online setting "Hao123" adds the hao123 chart, a web page. */
	@Test
	public void onlineSettingAddsTheHao123Chart() {
		System.setProperty("stub.umeng.Hao123", "on");
		try {
			Chart chart = Robolectric.buildActivity(Chart.class).setup().get();
			Await.until(() -> chart.rankAdapter != null);
			assertEquals(3, chart.rankAdapter.getCount());
			shadowOf((ListView) chart.findViewById(R.id.chart_list)).performItemClick(2);
			assertEquals(Browser.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.clearProperty("stub.umeng.Hao123");
		}
	}
}

package com.almefen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.almefen.list.task.RankingListTask;

import backend.Await;
import backend.Backend;
import voice.entity.KtvContentType;

/** A list task shows a cached list younger than its window (a day for rankings) and reloads an older one. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
	/** First ranking title of each list received, prefixed "cache:" or "server:". */
	private final List<String> lists = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			lists.add((msg.arg1 == 0 ? "cache:" : "server:") + ((ArrayList<KtvContentType>) msg.obj).get(0).contentName);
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

	private void load() {
		lists.clear();
		final RankingListTask task = new RankingListTask(handler, "0");
		task.execute();
		Await.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void freshListComesFromTheCacheOlderOneIsReloaded() throws Exception {
		load();
		assertEquals("[server:Hot songs]", lists.toString());
		Backend.state().table("rankings").get(0).put("title", "Top songs");

		load();
		assertEquals("[cache:Hot songs]", lists.toString());

		String key = ApiHelper.toCacheKey(ApiHelper.buildUrl(ApiConfig.serverUrl + ApiConfig.rankingListPath, "?weiboid=0"));
		File entry = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache/" + key);
		assertTrue(entry.setLastModified(System.currentTimeMillis() - 86401 * 1000L));
		load();
		assertEquals("[cache:Hot songs, server:Top songs]", lists.toString());
	}
}

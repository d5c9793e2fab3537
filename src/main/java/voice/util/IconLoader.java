package voice.util;

import android.content.Context;
import android.os.Handler;

import com.almefen.net.ImageBatchCacheTask;

import java.util.List;

/**
 * Downloads the chart icons into the icon cache that ChartAdapter reads (files named by the MD5
 * of the URL) and sends message 3 to the handler as they arrive, so the list redraws.
 */
public final class IconLoader {
	public static void load(Context context, Handler handler, List<String> urls) {
		String dir = FileUtil.buildPath("/KaraokeApp/icon/", context.getFilesDir().getAbsolutePath() + "/icon/");
		new ImageBatchCacheTask(handler, urls, dir, 3, false, 1).execute();
	}
}

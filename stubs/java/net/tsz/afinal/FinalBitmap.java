// Stand-in for the afinal library's FinalBitmap: loads an image URL (or a file path) into an
// ImageView on background threads (HttpURLConnection, BitmapFactory), through a memory cache (a())
// and a disk cache in the given directory (b()), and hands it to the displayer on the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final ExecutorService loaders = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());
	private final File cacheDir;
	private final net.tsz.afinal.b.a.f config = new net.tsz.afinal.b.a.f();
	/** The last URL asked for each view, so a recycled row shows only its own image. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private net.tsz.afinal.b.b.a displayer;
	private LruCache<String, Bitmap> memoryCache;
	private boolean diskCache;

	private FinalBitmap(String cachePath) {
		cacheDir = new File(cachePath);
	}

	public static FinalBitmap create(Context context, String diskCachePath) {
		return new FinalBitmap(diskCachePath);
	}

	public FinalBitmap a(net.tsz.afinal.b.b.a displayer) {
		this.displayer = displayer;
		return this;
	}

	/** Turns the memory cache on (an eighth of the heap). */
	public FinalBitmap a() {
		int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(kb) {
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
		return this;
	}

	/** Turns the disk cache on. */
	public FinalBitmap b() {
		diskCache = cacheDir.isDirectory() || cacheDir.mkdirs();
		return this;
	}

	/** Call on the main thread. */
	public void display(final ImageView view, final String url) {
		if (view == null || url == null || url.length() == 0)
			return;
		wanted.put(view, url);
		Bitmap cached = memoryCache == null ? null : memoryCache.get(url);
		if (cached != null) {
			show(view, cached);
			return;
		}
		loaders.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null)
					return;
				if (memoryCache != null)
					memoryCache.put(url, bitmap);
				main.post(new Runnable() {
					public void run() {
						if (url.equals(wanted.get(view)))
							show(view, bitmap);
					}
				});
			}
		});
	}

	private void show(ImageView view, Bitmap bitmap) {
		if (displayer != null)
			displayer.a(view, bitmap, config);
		else
			view.setImageBitmap(bitmap);
	}

	private Bitmap load(String url) {
		try {
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
			File file = diskCache ? new File(cacheDir, md5(url)) : null;
			if (file != null && file.isFile())
				return BitmapFactory.decodeFile(file.getPath());
			byte[] data = fetch(url);
			if (data == null)
				return null;
			if (file != null) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			Log.w("FinalBitmap", "cannot load " + url + ": " + e);
		} catch (OutOfMemoryError e) {
			Log.w("FinalBitmap", "no memory for " + url);
		}
		return null;
	}

	private static byte[] fetch(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != 200)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				bytes.write(buf, 0, n);
			in.close();
			return bytes.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	private static String md5(String s) {
		try {
			return new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))).toString(16);
		} catch (Exception e) {
			return Integer.toHexString(s.hashCode());
		}
	}
}

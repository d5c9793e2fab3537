package voice.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.almefen.net.ImageBatchCacheTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import zalveren.sina.voice.R;

/**
 * The app's files: directories on external storage (the app's directory is &lt;sd&gt;/SinaVoice),
 * with the app's private files directory as the fallback when no card is mounted, and the bitmaps
 * cached in them (one file per image, named by the MD5 of its URL).
 */
public final class FileUtil {
	/** The app's directory under the external storage root. */
	public static final String APP_DIR = "/SinaVoice";

	/** clearCache trims a directory to this many bytes. */
	private static final long MAX_CACHE_SIZE = 10L * 1024 * 1024;

	private static FileUtil instance;

	public static synchronized FileUtil getInstance() {
		if (instance == null) {
			instance = new FileUtil();
		}
		return instance;
	}

	/**
	 * sdPath under the external storage root when a card is mounted, else fallback. The directory
	 * is created; callers pass paths ending in "/" and append file names to the result.
	 */
	public static String resolvePath(String sdPath, String fallback) {
		String path = ToolUtil.isExternalStorageMounted()
				? Environment.getExternalStorageDirectory().getAbsolutePath() + sdPath : fallback;
		new File(path).mkdirs();
		return path;
	}

	public static String resolveDir(String sdPath, String fallback) {
		return resolvePath(sdPath, fallback);
	}

	public static String getDir(String sdPath, String fallback) {
		return resolvePath(sdPath, fallback);
	}

	public static String buildPath(String sdPath, String fallback) {
		return resolvePath(sdPath, fallback);
	}

	public static String pickDir(String sdPath, String fallback) {
		return resolvePath(sdPath, fallback);
	}

	public static String getCacheDirectory(String sdPath, String fallback) {
		return resolvePath(sdPath, fallback);
	}

	public static String getStoragePath(String sdPath, String fallback) {
		return resolvePath(sdPath, fallback);
	}

	/**
	 * The sub directory of the app's directory (sub such as "/icon/"), or of the private files
	 * directory without a card.
	 */
	public static String getDirPath(Context context, String sub) {
		return resolvePath(APP_DIR + sub, context.getFilesDir().getAbsolutePath() + sub);
	}

	public static String getAppDir(Context context, String sub) {
		return getDirPath(context, sub);
	}

	public static String getCacheDir(Context context, String sub) {
		return getDirPath(context, sub);
	}

	public static String getCachePath(Context context, String sub) {
		return getDirPath(context, sub);
	}

	public static String getPath(Context context, String sub) {
		return getDirPath(context, sub);
	}

	/**
	 * Deletes the oldest files of a cache directory until it holds at most MAX_CACHE_SIZE bytes.
	 */
	@SuppressWarnings("unchecked")
	public void clearCache(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		Arrays.sort(files, new LastModifiedComparator(this));
		for (int i = 0; i < files.length && total > MAX_CACHE_SIZE; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	/**
	 * Null when the file is missing or cannot be decoded, also on out of memory.
	 */
	public static Bitmap decodeBitmap(String path) {
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeFile(String path) {
		return decodeBitmap(path);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeBitmap(path);
	}

	public static Bitmap readBitmap(String path) {
		return decodeBitmap(path);
	}

	/**
	 * The cached copy of an image URL in the app's icon directory, or null.
	 */
	public static Bitmap loadBitmap(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return decodeBitmap(getDirPath(context, "/icon/") + ToolUtil.md5(url));
	}

	/** PNG for bitmaps with transparency unless the name says .jpg, else JPEG. */
	private static void compress(Bitmap bitmap, String path, OutputStream out) {
		boolean png = bitmap.hasAlpha() && (path == null || !path.endsWith(".jpg"));
		bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
	}

	/**
	 * Writes the bitmap to path, replacing the file; false on any failure.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || TextUtils.isEmpty(path)) {
			return false;
		}
		FileOutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			compress(bitmap, path, out);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public static boolean writeBitmap(Bitmap bitmap, String path) {
		return saveBitmap(bitmap, path);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		compress(bitmap, null, out);
		return out.toByteArray();
	}

	/**
	 * Draws the view into path; the path, or null when the view has no size or the write fails.
	 */
	public static String saveScreenshot(View view, String path) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			boolean saved = saveBitmap(bitmap, path);
			bitmap.recycle();
			return saved ? path : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A round copy of the avatar (the centre square), or of the default avatar when bitmap is null.
	 */
	public static Bitmap getRoundedBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
			if (bitmap == null) {
				return null;
			}
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return out;
	}

	public static Bitmap toAvatarBitmap(Context context, Bitmap bitmap) {
		return getRoundedBitmap(context, bitmap);
	}

	public static Bitmap processBitmap(Context context, Bitmap bitmap) {
		return getRoundedBitmap(context, bitmap);
	}

	/**
	 * A 100x100 copy of the cell image with the tag drawable (a rank badge) over its top-left
	 * corner; null when the tag cannot be drawn.
	 */
	public static Bitmap addTag(Context context, Bitmap bitmap, int tagResId) {
		try {
			Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(out);
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, 100, 100), new Paint(Paint.FILTER_BITMAP_FLAG));
			Drawable tag = context.getResources().getDrawable(tagResId);
			tag.setBounds(0, 0, Math.min(100, tag.getIntrinsicWidth()), Math.min(100, tag.getIntrinsicHeight()));
			tag.draw(canvas);
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Colours the "@name" mentions of a comment, as ToolUtil.highlightKeyword colours a keyword.
	 */
	public static CharSequence formatContent(Activity activity, CharSequence content) {
		return ToolUtil.highlightKeyword(content, "@[\\w\\u4e00-\\u9fa5-]+");
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Asks the camera or picker for a square 300x300 crop returned as the "data" bitmap, which
	 * the photo screens save when the "output" file was not written.
	 */
	public static Intent wrapIntent(Intent intent) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		return intent;
	}

	public static Intent toPickerIntent(Intent intent) {
		return wrapIntent(intent);
	}

	/**
	 * Downloads the images missing from the "/cash/" cache, sending what to the handler as they
	 * arrive and at the end.
	 */
	public static void loadImages(Context context, Handler handler, List<String> urls, int what, boolean throttle) {
		new ImageBatchCacheTask(handler, urls, getCacheDir(context, "/cash/"), what, throttle, 3).execute();
	}

	/**
	 * Banner images, into the "/banner/" cache that BannerPagerAdapter reads.
	 */
	public static void loadImages(Context context, Handler handler, List<String> urls) {
		new ImageBatchCacheTask(handler, urls, getCachePath(context, "/banner/")).execute();
	}

	/**
	 * The photos of a work, into the "/cash/" cache; message 1003 asks the screen to show them.
	 */
	public static void cacheImages(Context context, Handler handler, List<String> urls) {
		loadImages(context, handler, urls, 1003, true);
	}
}

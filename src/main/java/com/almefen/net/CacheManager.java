package com.almefen.net;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import voice.global.AppLog;
import voice.global.AppStatus;

/**
 * Text entries kept as one UTF-8 file per key: the bare "result" of list replies (keyed by
 * ApiHelper.toCacheKey of the request URL) and the small key/value store of the session. Files
 * live in files/cache of the app, or in SinaVoice/.cache on external storage before the
 * Application is created. An entry's age is its file's modification time.
 */
public final class CacheManager {
	private static final CacheManager instance = new CacheManager();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	private static File file(String key) {
		AppStatus app = AppStatus.getInstance();
		File dir = app != null ? new File(app.getFilesDir(), "cache")
				: new File(Environment.getExternalStorageDirectory(), "SinaVoice/.cache");
		dir.mkdirs();
		return new File(dir, key);
	}

	// ---- existence and age ----

	public static boolean exists(String key) {
		return file(key).isFile();
	}

	public static boolean hasCache(String key) {
		return exists(key);
	}

	public static boolean hasCacheForKey(String key) {
		return exists(key);
	}

	/** True when the entry exists and was written less than seconds ago. */
	public static boolean isFresh(String key, long seconds) {
		File f = file(key);
		return f.isFile() && System.currentTimeMillis() - f.lastModified() < seconds * 1000L;
	}

	public static boolean isCacheValid(String key, long seconds) {
		return isFresh(key, seconds);
	}

	/** True unless the entry was saved with this same update stamp (saveCache with 3 args). */
	public static boolean isCacheExpired(String key, long stamp) {
		return !exists(key) || !String.valueOf(stamp).equals(instance.read(key + ".stamp"));
	}

	// ---- text ----

	/** The entry's text, or null when absent or unreadable. */
	public String read(String key) {
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(f);
			try {
				byte[] data = new byte[(int) f.length()];
				int off = 0;
				int n;
				while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
					off += n;
				}
				return new String(data, 0, off, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			AppLog.logException(e);
			return null;
		}
	}

	public String readCache(String key) {
		return read(key);
	}

	public String getCache(String key) {
		return read(key);
	}

	/** Replaces the entry's text (written to a temporary file, then renamed); null removes it. */
	public void write(String key, String text) {
		if (text == null) {
			remove(key);
			return;
		}
		File f = file(key);
		File tmp = new File(f.getPath() + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (!tmp.renameTo(f)) {
				f.delete();
				tmp.renameTo(f);
			}
		} catch (IOException e) {
			AppLog.logException(e);
		}
	}

	public void writeCache(String key, String text) {
		write(key, text);
	}

	public void saveCache(String key, String text) {
		write(key, text);
	}

	/** Writes the entry with the update stamp that isCacheExpired compares. */
	public void saveCache(String key, String text, long stamp) {
		write(key, text);
		write(key + ".stamp", String.valueOf(stamp));
	}

	public void storeCache(String key, String text) {
		write(key, text);
	}

	public void save(String key, String text) {
		write(key, text);
	}

	// ---- small key/value store ----

	public String getString(String key) {
		return read(key);
	}

	public void putString(String key, String value) {
		write(key, value);
	}

	public void remove(String key) {
		file(key).delete();
		file(key + ".stamp").delete();
	}

	public void delete(String key) {
		remove(key);
	}
}

/*
 * Caches trial-listen audio, one .mp3 per work id, in a directory on external storage, or in an
 * internal cache directory when external storage is not mounted. A JSON index in ListenInfo.dat
 * maps each key to its expected byte length. The single instance is built when the class loads: it
 * creates the directory, loads or recreates the index, rewrites it and trims old files.
 * prepareListen then drives a download through a caller-supplied DownloadListener2, resuming from
 * whatever part of the file is already on disk.
 */
package com.almefen.audio;

import android.os.Environment;

import com.almefen.http.DownloadListener2;
import com.almefen.http.HttpRequest2;
import com.almefen.http.RequestMethod;

import voice.entity.UserWork;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class ListenCache extends FileStore {
	private static JSONObject listenInfo = null;
	private static String extension = ".mp3";
	private static String listenDirName = "/SinaVoice/.Listen/";
	private static String listenDir = null;
	/**
	 * Declared after the other static fields so their initializers run first. If it came earlier,
	 * the constructor would see a null listenDirName, and the later null initializers would wipe
	 * listenDir and listenInfo.
	 */
	private static final ListenCache instance = new ListenCache();

	private ListenCache() {
		String path;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdDir = Environment.getExternalStorageDirectory();
			path = sdDir.getPath() + listenDirName;
		} else {
			path = "/data/data/zalveren.sina.voice/cache/Listen/";
		}

		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}

		ListenCache.listenDir = path;

		// A missing index file starts an empty index, and unparsable JSON falls back to an empty
		// one as well.
		try {
			String jsonString = readText(listenDir + "ListenInfo.dat");
			if (jsonString != null) {
				ListenCache.listenInfo = new JSONObject(jsonString);
			} else {
				ListenCache.listenInfo = new JSONObject();
			}
			writeText(ListenCache.listenInfo.toString(), listenDir
					+ "ListenInfo.dat");
		} catch (JSONException e) {
			ListenCache.listenInfo = new JSONObject();
		}

		trimCache();
	}

	public synchronized static ListenCache getInstance() {
		return instance;
	}

	/**
	 * clear old files
	 */
	private void trimCache() {
		// clear cache file
		ArrayList<String> deleteFiles = new ArrayList<String>();
		if (ListenCache.listenDir != null) {
			File cacheFile = new File(ListenCache.listenDir);

			File[] cacheFiles = cacheFile.listFiles();
			if (cacheFiles != null) {
				int count = cacheFiles.length;

				// Trimming starts above 20 entries, and the index file counts as one. E.g. 25
				// entries give trimCount 12, and only the .mp3 files among the first 12 after
				// sorting are deleted.
				if (count > 20) {
					int trimCount = (int) (count * 0.5f);
					Arrays.sort(cacheFiles, new FileTimeComparator(this));

					for (int i = 0; i < trimCount; i++) {
						if (cacheFiles[i].getName().endsWith(".mp3")) {
							cacheFiles[i].delete();
							deleteFiles.add(cacheFiles[i].getName());
						}
					}
				}
			}
		}

		for (int i = 0; i < deleteFiles.size(); i++) {
			String fileName = deleteFiles.get(i);
			// Drops the four-character ".mp3" suffix to get the index key, e.g. "1234.mp3" becomes
			// "1234".
			String key = fileName.substring(0, fileName.length() - 4);
			ListenCache.listenInfo.remove(key);
		}
		writeText(ListenCache.listenInfo.toString(), listenDir + "ListenInfo.dat");
	}

	public static long readBytes(String key) {
		long bytes = 0;
		try {
			// Gives 0 for an absent key or for a value that cannot be read as a long.
			if (!ListenCache.listenInfo.isNull(key)) {
				bytes = ListenCache.listenInfo.getLong(key);
			}
		} catch (JSONException e) {
		}

		return bytes;
	}

	public static String getListenFilePath(String key) {
		return ListenCache.listenDir + "" + key + extension;
	}

	public static boolean deleteListenFile(String songId) {
		try {
			File f = new File(getListenFilePath(songId));
			if (f.exists()) {
				f.delete();
				// Reports true whenever the file existed, whatever delete() returned.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 下载试听文件
	 * @param work       作品（包含试听文件路径等信息）
	 * @param listener   下载监听
	 */
	public final void prepareListen(UserWork work, DownloadListener2 listener) {
		if (work == null) {
			listener.onFailed();
			return;
		}

		String songkey = work != null ? String.valueOf(work.workId) : "0";
		String url = work.workPath;
		String path = getListenFilePath(songkey);
		long fileSize = path == null ? 0 : FileStore.getFileSize(path);
		long bytes = readBytes(songkey);
		// With no stored length, the server is asked and the answer is persisted so later calls
		// skip this request; an unknown length fails the listener.
		if (bytes <= 0) {
			HttpRequest2 req = HttpRequest2.create(url);
			req.setTimeout(20000);
			bytes = req.fetchContentLength(RequestMethod.RequestMethodTypeGet);

			if (bytes <= 0) {
				listener.onFailed();
				return;
			}

			try {
				ListenCache.listenInfo.put(songkey, bytes);
				writeText(ListenCache.listenInfo.toString(), listenDir
						+ "ListenInfo.dat");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		listener.onContentLength(bytes);

		// A local file at least as long as expected counts as complete and finishes uncancelled
		// without a download.
		if( fileSize >= bytes) {

			listener.onFinished(false);
			return;
		}
		HttpRequest2 request = HttpRequest2.createDownload(url);
		request.setTimeout(20000);
		request.setMethod(RequestMethod.RequestMethodTypeDownload);
		request.setFilePath(path);
		request.setStartPosition(fileSize);
		request.setTotalLength(bytes);
		request.setListener(listener);
		request.downloadWithCallback();
	}
}

/*
 * Manages offline song downloads under a cache root with song, music, mdm and rar subdirectories,
 * holding one file per song key in each. Two JSON indexes hold the state. downloadInfo maps a key
 * to each file type's expected byte length plus a "downloading" state. localInfo maps a key to the
 * song's JSON. Both are loaded when the single instance is built and are written to
 * DownloadInfo.dat and LocalInfo.dat when they change, except that setDownloadState changes memory
 * only. startDownload hands a song to a DownloadThread, which uses the static helpers here and
 * reports back through saveProgress and recordSong.
 */
package com.almefen.audio;

import android.os.Environment;
import android.text.TextUtils;

import com.almefen.http.HttpRequest2;
import com.almefen.http.RequestMethod;
import com.almefen.net.ApiHelper;

import voice.entity.Song;
import voice.global.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SongCache extends FileStore {

	private static JSONObject downloadInfo = null;
	private static JSONObject localInfo = null;
	private static String cacheDir = null;
	/**
	 * Declared last so the null initializers above run before the constructor fills those fields;
	 * if it came earlier, they would reset them to null afterwards.
	 */
	private static final SongCache instance = new SongCache();

	private SongCache() {

		String path;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdDir = Environment.getExternalStorageDirectory();
			path = sdDir.getPath() + "/SinaVoice/.Songs/";
		} else {
			path = "/data/data/zalveren.sina.voice/cache/Songs/";
		}
		
		File f = new File(path);
        if (!f.exists()) 
        {
        	f.mkdirs();
        }
        f = new File(path + "song/");
        if (!f.exists()) 
        {
        	f.mkdirs();
        }
        f = new File(path + "music/");
        if (!f.exists()) 
        {
        	f.mkdirs();
        }
        f = new File(path + "mdm/");
        if (!f.exists()) 
        {
        	f.mkdirs();
        }
        f = new File(path + "rar/");
        if (!f.exists()) 
        {
        	f.mkdirs();
        }

		cacheDir = path;
		
		// Must follow the cacheDir assignment, since it reads and writes files under it.
		loadDownloadInfo();
		
		try {
			String jsonString = readText(cacheDir + "LocalInfo.dat");
			if (jsonString != null) {
				localInfo = new JSONObject(jsonString);
			} else {
				localInfo = new JSONObject();
			}
		} catch (JSONException e) {
			localInfo = new JSONObject();
		}
		
		SongCache.writeText(localInfo.toString(), cacheDir + "LocalInfo.dat");
	}

	/**
	 * Returns 0 when the song has no local record. Otherwise it sums the four completion ratios
	 * and scales by 100 / 3, e.g. song 1.0, music 0.5, mdm 1.0 and rar 0 give 2.5 * 100 / 3 = 83.
	 */
	public static int getSongProgress(long songId) {
		if (localInfo.isNull(String.valueOf(songId))) {
			return 0;
		} else {
			float newPos = SongCache.readDecrypted(String.valueOf(songId), "song");
			newPos += SongCache.readDecrypted(String.valueOf(songId), "music");
			newPos += SongCache.readDecrypted(String.valueOf(songId), "mdm");
			newPos += SongCache.readDecrypted(String.valueOf(songId), "rar");
			
			newPos = newPos * 100.0f / 3.0f;
			int p = (int) (newPos);
			return p;
		}
	}
	
	public synchronized static SongCache getInstance() {
		return instance;
	}

	/**
	 * @param songkey
	 * @param url
	 * @param fileType could be 'song', 'music', 'mdm', 'rar'
	 * @return path to the cache file, or null if the remote length could not be read
	 */
	private static String prepareFile(String songkey, String url, String fileType) {
		String path = null;

		// Any empty argument yields null without touching disk or network.
		if (TextUtils.isEmpty(songkey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileType)) {
			return path;
		}
		
		path = SongCache.buildFilePath(songkey, fileType);
		long fileSize = SongCache.getFileLength(songkey, fileType);
		long bytes = SongCache.getStoredLength(songkey, fileType);
		
		// A length fetched here is not saved, so the next call requests it again unless
		// saveProgress has stored one.
		if (bytes <= 0) {

			HttpRequest2 req = HttpRequest2.create(url);
			req.setTimeout(20000);
			bytes = req.fetchContentLength(RequestMethod.RequestMethodTypeGet);

			if (bytes <= 0) {
				return null;
			}
		}

		// A complete local file returns its path with no request.
		if( fileSize >= bytes) {
			
			return path;
		}
		
		HttpRequest2 request = HttpRequest2.createDownload(url);
		request.setTimeout(20000);
		request.setMethod(RequestMethod.RequestMethodTypeDownload);
		request.setFilePath(path);
		request.setStartPosition(fileSize);
		request.setTotalLength(bytes);
		request.download();

		return path;
	}

	/**
	 * @param limit max count of songs
	 * @return the songs being downloaded
	 */
	public static ArrayList<Song> getDownloadingSongs(int limit) {
		// Only entries whose state is exactly 2 are returned, in key iteration order.
		ArrayList<Song> downloadingSongs = new ArrayList<Song>();

		try {
			int count = 0;
			for (Iterator<?> iter = SongCache.downloadInfo.keys(); iter.hasNext();) {
				String key = (String) iter.next();

				JSONObject json = SongCache.downloadInfo.getJSONObject(key);
				if (!json.isNull("downloading")
				    && json.getInt("downloading") == 2) {

					JSONObject song = null;
					if (SongCache.localInfo.isNull(key)) {
						song = null;
					} else {
						song = SongCache.localInfo.getJSONObject(key);
					}
					
					// A key absent from localInfo still adds a Song built from null.
					downloadingSongs.add(new Song(song));
					
					// The count is tested after adding, so a limit of 0 or less still returns one
					// matching song.
					if (++count >= limit)
						break;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return downloadingSongs;
	}

	/**
	 * Creates the entry if absent. The change stays in memory until a later write of
	 * DownloadInfo.dat.
	 */
	public static void setDownloadState(String key, int downloading) {
		try {
			JSONObject json = null;
			if (SongCache.downloadInfo.isNull(key)) {
				json = new JSONObject();
			} else {
				json = SongCache.downloadInfo.getJSONObject(key);
			}
			
			json.put("downloading", downloading);
			SongCache.downloadInfo.put(key, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records one file type's expected length for a key and writes the whole index; DownloadThread
	 * and DownloadCallback call it once the length is known.
	 */
	void saveProgress(String songKey, String fileType, long bytes) {
		try {
			JSONObject json = null;
			if (downloadInfo.isNull(songKey)) {
				json = new JSONObject();
			} else {
				json = downloadInfo.getJSONObject(songKey);
			}
			
			json.put(fileType, bytes);
			downloadInfo.put(songKey, json);
			SongCache.writeText(downloadInfo.toString(), cacheDir + "DownloadInfo.dat");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Local size over expected size as a float, e.g. 2500000 of 5000000 bytes gives 0.5. A missing
	 * expected length gives 0, and a local file larger than expected gives more than 1.
	 */
	private static float readDecrypted(String songKey, String fileType) {
		float length = 0;
		float fileLength = SongCache.getFileLength(songKey, fileType);
		long bytes = SongCache.getStoredLength(songKey, fileType);
		if (bytes != 0) {
			length = fileLength / bytes;
		}
		
		return length;
	}

	/**
	 * Unlike getSongStoragePath, this may fetch the remote length and download the file before
	 * returning its path. A null song, or a dat not ending in .mdm or .rar, gives null.
	 */
	public static String getSongFilePath(Song song) {
		String storagePath = null;
		
		if (song != null) {
			String key = getSongKey(song);
			String lrcUrl = ApiHelper.resolveUrl(song.dat);
			if (lrcUrl != null && lrcUrl.endsWith(".mdm")) {
				storagePath = prepareFile(key, lrcUrl, "mdm");
			} else if (lrcUrl != null && lrcUrl.endsWith(".rar")) {
				storagePath = prepareFile(key, lrcUrl, "rar");
			}
		}
		
		return storagePath;
	}

	/**
	 * Counts keys in state 1, the state DownloadThread sets while it runs.
	 */
	public static int countDownloading() {
		int count = 0;
		try {
			Iterator<?> iter = SongCache.downloadInfo.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();

				JSONObject json = downloadInfo.getJSONObject(key);
				if (!json.isNull("downloading")
				    && json.getInt("downloading") == 1) {
					count++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Gives 0 when the key or file type is absent, or when the value is not a number.
	 */
	static long getStoredLength(String songkey, String filetype) {
		long bytes = 0;
		try {
			JSONObject json = null;
			
			if (downloadInfo.isNull(songkey)) {
				json = null;
			} else {
				json = downloadInfo.getJSONObject(songkey);
			}
			
			if (json != null && !json.isNull(filetype)) {
				bytes = json.getLong(filetype);
			}
		} catch (JSONException e) {
		}
		return bytes;
	}

	static long getFileLength(String songkey, String filetype) {
		
		String filename = SongCache.buildFilePath(songkey, filetype);
		if (filename == null) {
			return 0;
		}
		
		return FileStore.getFileSize(filename);
	}

	/**
	 * Every state is reset to 0 on load, so a 1 left from an interrupted run cannot make
	 * startDownload skip the song; unparsable JSON restarts with an empty index.
	 */
	private void loadDownloadInfo() {

		try {
			String jsonString = readText(cacheDir + "DownloadInfo.dat");
			if (jsonString != null) {
				downloadInfo = new JSONObject(jsonString);
			} else {
				downloadInfo = new JSONObject();
			}

			// reset all downloading states to 0
			Iterator<?> iter = downloadInfo.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				
				JSONObject json = downloadInfo.getJSONObject(key);
				json.put("downloading", 0);
				downloadInfo.put(key, json);
			} 
			
		} catch (JSONException e) {
			downloadInfo = new JSONObject();
		}

		SongCache.writeText(downloadInfo.toString(), cacheDir + "DownloadInfo.dat");
	}

	/**
	 * Returns the key's "downloading" state, not a byte count, with 0 when the key or state is
	 * absent.
	 */
	public static int readBytes(String key) {
		int donwing = 0;
		try {
			JSONObject json = null;
			
			if (downloadInfo.isNull(key)) {
				json = new JSONObject();
			} else {
				json = downloadInfo.getJSONObject(key);
			}
			
			if (!json.isNull("downloading")) {
				donwing = json.getInt("downloading");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return donwing;
	}

	/**
	 * E.g. key "42" with type "mdm" gives cacheDir + "mdm/42.mdm"; an unknown type returns
	 * cacheDir itself.
	 */
	static String buildFilePath(String songkey, String filetype) {
		
		String filepath = cacheDir;
		
		if ("song".equals(filetype)) {
			filepath = cacheDir + "song/" + songkey + ".mp3";
		} else if ("music".equals(filetype)) {
			filepath = cacheDir + "music/" + songkey + ".mp3";
		} else if ("mdm".equals(filetype)) {
			filepath = cacheDir + "mdm/" + songkey + ".mdm";
		} else if ("rar".equals(filetype)) {
			filepath = cacheDir + "rar/" + songkey + ".rar";
		}
		
		return filepath;
	}

	/**
	 * Builds a path only, with no network access. A null song, or a dat that is neither .mdm nor
	 * .rar, falls back to key "0" under mdm.
	 */
	public static String getSongStoragePath(Song song) {
		String storagePath = null;

		if (null == song) {
			storagePath = buildFilePath("0", "mdm");
		} else {
			String lrcUrl = ApiHelper.resolveUrl(song.dat);

			AppLog.error("SinaVoice", "songid: " + song.songId + ", songtype: " + song.songType + ", lrcurl: " + lrcUrl);

			if (lrcUrl != null && lrcUrl.endsWith(".mdm")) {
				storagePath = buildFilePath("" + song.songId, "mdm");
			} else if (lrcUrl != null && lrcUrl.endsWith(".rar")) {
				storagePath = buildFilePath("" + song.songId, "rar");
			} else {
				storagePath = buildFilePath("0", "mdm");
			}
		}

		return storagePath;
	}

	public static String getSongPath(String songKey) {
		return SongCache.buildFilePath(songKey, "song");
	}

	public static String getSongKey(Song song) {
		return (song != null) ? "" + song.songId : "0";
	}

	public static String getMusicPath(String songKey) {
		return SongCache.buildFilePath(songKey, "music");
	}
	
	/**
	 * Removes the key from both indexes, writing each file only if it held the key, then deletes
	 * all four possible files; a null song uses key "0".
	 */
	public final void deleteSong(Song song) {
		
		String key = SongCache.getSongKey(song);

		if (!localInfo.isNull(key)) {
			localInfo.remove(key);
			SongCache.writeText(localInfo.toString(), cacheDir + "LocalInfo.dat");
		}

		if (!downloadInfo.isNull(key)) {
			downloadInfo.remove(key);
			SongCache.writeText(downloadInfo.toString(), cacheDir + "DownloadInfo.dat");
		}

		String file1 = SongCache.buildFilePath(key, "song");
		String file2 = SongCache.buildFilePath(key, "music");
		String file3 = SongCache.buildFilePath(key, "mdm");
		String file4 = SongCache.buildFilePath(key, "rar");
		
		FileStore.deleteFile(file1);
		FileStore.deleteFile(file2);
		FileStore.deleteFile(file3);
		FileStore.deleteFile(file4);
	}

	public final ArrayList<Song> getLocalSongs() {
		// read download file from localInfo
		ArrayList<Song> downloadSongs = new ArrayList<Song>();

		try {
			for (Iterator<?> iter = localInfo.keys(); iter.hasNext();) {
				String key = (String) iter.next();
				JSONObject json = localInfo.getJSONObject(key);

				downloadSongs.add(new Song(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Sorted newest lastActiveTime first. A JSONException ends the loop, and the songs read so
		// far are still sorted and returned.
		Collections.sort(downloadSongs, new SongTimeComparator(this));
		return downloadSongs;
	}

	public final void startDownload(Song song) {
		if (song != null) {

			// State 1 means a DownloadThread for this song already set its state, so no new one
			// starts; any other state starts a new thread.
			int state = readBytes("" + song.songId);

			if (state == 1) {
				return;
			}

			DownloadThread thread = new DownloadThread(this, song);
			thread.start();
		}
	}

	public final void recordSong(Song song) {
		try {
			String key = getSongKey(song);
			// A null song throws NullPointerException here, which the general catch swallows, so
			// nothing is recorded.
			song.lastActiveTime = System.currentTimeMillis();
			
			localInfo.put(key, song.toJson());
			SongCache.writeText(localInfo.toString(), cacheDir + "LocalInfo.dat");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package com.almefen.audio;

import android.os.Environment;

import java.io.File;

import voice.entity.StartPageInfo;

/**
 * Keeps the start page info and the folder of its pictures. The info is also written to
 * StartPageInfo.dat in that folder, so it outlives the process like the pictures do.
 */
public final class ListenList extends FileStore {
	private static String picDirName = "/SinaVoice/.Pics/";
	private static String picDir = null;
	private static final ListenList instance = new ListenList();

	private StartPageInfo startPageInfo = null;

	private ListenList() {
		String path;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getPath() + picDirName;
		} else {
			path = "/data/data/zalveren.sina.voice/cache/Pics/";
		}
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		ListenList.picDir = path;
	}

	public synchronized static ListenList getInstance() {
		return instance;
	}

	/**
	 * Folder of the start page pictures, ending with "/"; set once getInstance has run.
	 */
	public static String getPicDir() {
		return picDir;
	}

	public synchronized void setStartPageInfo(StartPageInfo info) {
		startPageInfo = info;
		writeText(info.toJson().toString(), picDir + "StartPageInfo.dat");
	}
}

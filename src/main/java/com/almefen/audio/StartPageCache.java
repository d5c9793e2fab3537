package com.almefen.audio;

import voice.entity.StartPageInfo;
import voice.util.FileUtil;

/**
 * Keeps the folder of the start page pictures. The start page info is written to
 * StartPageInfo.dat in that folder, so it outlives the process like the pictures do.
 */
public final class StartPageCache extends FileStore {
	private static String picDir = null;
	private static final StartPageCache instance = new StartPageCache();

	private StartPageCache() {
		StartPageCache.picDir = FileUtil.resolvePath("/SinaVoice/.Pics/", "/data/data/zalveren.sina.voice/cache/Pics/");
	}

	public synchronized static StartPageCache getInstance() {
		return instance;
	}

	/**
	 * Folder of the start page pictures, ending with "/"; set once getInstance has run.
	 */
	public static String getPicDir() {
		return picDir;
	}

	public synchronized void setStartPageInfo(StartPageInfo info) {
		writeText(info.toJson().toString(), picDir + "StartPageInfo.dat");
	}
}

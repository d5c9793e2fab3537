package com.almefen.audio;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest file first by modification time, so trimming the cache drops the oldest entries.
 */
final class FileTimeComparator implements Comparator<File> {

	final ListenCache listenCache;

	FileTimeComparator(ListenCache listenCache) {
		this.listenCache = listenCache;
	}

	@Override
	public int compare(File file0, File file1) {
		long time0 = file0.lastModified();
		long time1 = file1.lastModified();
		return time0 < time1 ? -1 : (time0 == time1 ? 0 : 1);
	}
}

package com.almefen.audio;

import java.util.Comparator;

import voice.entity.Song;

/**
 * sort download list by time
 */
final class SongTimeComparator implements Comparator<Object> {

	final SongCache songCache;

	SongTimeComparator(SongCache songCache) {
		this.songCache = songCache;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		Song song0 = (Song) arg0;
		Song song1 = (Song) arg1;
		// Newest lastActiveTime first. Equal times compare as equal.
		return song0.lastActiveTime < song1.lastActiveTime ? 1
				: (song0.lastActiveTime > song1.lastActiveTime ? -1 : 0);
	}
}

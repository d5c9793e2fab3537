/*
 * Holds one lyric line with its start, its duration, its joined text and the LrcWord list it was
 * built from.
 */
package com.player;

import java.util.List;

public final class LrcLine {
	public int startTime;// 开始时间
	public int duration; // 持续时间
	public String text;// 每行的歌词

	public List<LrcWord> words;

	public LrcLine() {

	}

}

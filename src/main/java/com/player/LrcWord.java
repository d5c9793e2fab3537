/*
 * Holds one lyric word with its start and duration; toString prints the duration under the label
 * lasttime.
 */
package com.player;

public final class LrcWord {
	public int startTime;// 开始时间
	public int duration; // 持续时间
	public String text;// 每个字符
	
	@Override
	public final String toString() {
		return "LrcWord [word=" + this.text + ", starttime=" + this.startTime
				+ ", lasttime=" + this.duration + "]";
	}
	
}

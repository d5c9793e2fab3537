/*
 * Mutable holder for a lyric line's measured width, word count, size flag and per-word WordWidth
 * entries, filled in by code outside this class; toString lists every field.
 */
package voice.view;

import java.util.Arrays;

final class LineWidth {
	final LyricView lyricView;
	float width;
	int wordsNumber;
	boolean sizeChanged;
	int size;
	WordWidth[] words;

	LineWidth(LyricView lyricView) {
		this.lyricView = lyricView;
		this.sizeChanged = false;
	}

	@Override
	public final String toString() {
		return "LineWidth [width=" + width + ", wordsNumber=" + wordsNumber
				+ ", sizeChanged=" + sizeChanged + ", size=" + size
				+ ", words=" + Arrays.toString(words) + "]";
	}
}

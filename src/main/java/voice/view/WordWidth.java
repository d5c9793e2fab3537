/*
 * Mutable pair of a word's width and preWidth for a LyricView; toString prints both values.
 */
package voice.view;

final class WordWidth {
	final LyricView lyricView;
	float width;
	float preWidth;

	WordWidth(LyricView lyricView) {
		this.lyricView = lyricView;
	}

	@Override
	public final String toString() {
		return "WordWidth [width=" + width + ", preWidth=" + preWidth + "]";
	}
}

/*
 * Custom view that scrolls a list of Counters segments past a fixed marker and draws a level
 * indicator for the live volume. Callers feed it through setData, setCurrentTime and setVolume;
 * onDraw treats each segment's sampleRate as its start, channelCount as its length and bufferSize
 * as the value mapped to one of ten rows.
 */
package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.player.Counters;

import java.util.List;

/*
 * 绘制录音曲线
 */

public class WaveView extends View {

	public int currentTime;
	/**
	 * Index of the first segment to draw, cached between frames and only moved forward by onDraw;
	 * reset and setData return it to 0.
	 */
	private int currentIndex;
	private Drawable waveDrawable;
	private Drawable levelDrawable;

	private int volume;
	private int maxValue;
	private int minValue;
	public List<Counters> segments = null;
	private boolean active;
	private int waveHeight;
	private double leftRatio = 0.42;
	private int totalTime;
	private final int windowLength = 3000;

	public WaveView(Context context) {
		super(context);
		waveDrawable = getResources().getDrawable(2130837568);
		levelDrawable = getResources().getDrawable(2130837890);
		waveHeight = waveDrawable.getMinimumHeight();
		currentTime = 0;
		currentIndex = 0;
		active = true;
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		waveDrawable = getResources().getDrawable(2130837568);
		levelDrawable = getResources().getDrawable(2130837890);
		waveHeight = waveDrawable.getMinimumHeight();
		currentTime = 0;
		currentIndex = 0;
		active = true;
	}

	/**
	 * Maps a value between minValue and maxValue onto a level from 0 to 9
	 */
	private int toLevel(int volume) {
		// Integer mapping: with minValue 0 and maxValue 100, volume 50 gives 450 / 100 = 4; values
		// outside the range give levels outside 0 to 9, and equal bounds divide by zero.
		return (volume - minValue) * 9 / (maxValue - minValue);
	}

	public final void reset() {
		this.currentIndex = 0;
		this.currentTime = 0;
	}

	public final void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public final void adjustForDensity(DisplayMetrics dm) {
		if (dm != null && dm.density <= 1) {
			leftRatio = 0.39;
		}
	}

	public final void setData(List<Counters> counters, int maxValue,
			int minValue, int totalTime) {
		// A null or empty list keeps the previous segments, while the index and bounds are always
		// replaced.
		if (counters != null && !counters.isEmpty()) {
			this.segments = counters;
		}
		currentIndex = 0;
		this.maxValue = maxValue;
		this.minValue = minValue;
		this.totalTime = totalTime;
	}

	public final void stop() {
		this.active = false;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (active) {
			int localCurrentTime = currentTime;
			int left, top, level, width;
			if (segments != null && segments.size() != 0) {
				int localCurrentIndex = currentIndex;
				// Segments are drawn only when the current time exceeds totalTime - 2000.
				if (localCurrentTime > totalTime - 2000) {
					// move past segments that ended well before the current time
					if (localCurrentTime > segments.get(localCurrentIndex).sampleRate
							+ segments.get(localCurrentIndex).channelCount) {
						// Scans forward for the first segment whose end plus 2400 is not before
						// the current time, and caches that index.
						for (int i = localCurrentIndex; i < segments.size(); i += 1) {
							if (localCurrentTime <= segments.get(i).sampleRate
									+ segments.get(i).channelCount + 1200 * 2) {
								localCurrentIndex = i;
								currentIndex = i;
								break;
							}
						}
					}
					if (localCurrentIndex > 0) {
						localCurrentIndex = localCurrentIndex - 1;
					}
					for (int i = localCurrentIndex; i < segments.size(); i += 1) {
						level = this.toLevel(segments.get(i).bufferSize);
						// The current time lands at leftRatio of the width and 3000 units fill the
						// view: width 1000, leftRatio 0.42 and a start 600 ahead give (0.42 + 0.2)
						// * 1000 = 620.
						left = (int) ((float) (leftRatio + (float) (segments
								.get(i).sampleRate - localCurrentTime) / 3000) * getWidth());
						top = (int) (2.5 + (9 - level)
								* (getHeight() - 6) / 10.0);

						width = (segments.get(i).channelCount) * this.getWidth()
								/ windowLength;
						waveDrawable.setBounds(new Rect(left, top, left + width,
								top + waveHeight));
						waveDrawable.draw(canvas);
						// Stops after the first segment ending more than 2000 past the current
						// time.
						if (segments.get(i).sampleRate
								+ segments.get(i).channelCount > localCurrentTime + 2000) {
							break;
						}
					}
				}
			}
			localCurrentTime = this.currentTime;
			level = this.toLevel(volume);
			// Unlike segment rows, the indicator level is clamped to 0 through 9.
			if (level < 0) {
				level = 0;
			}
			if (level > 9) {
				level = 9;
			}
			// The indicator ends at one third of the width and extends left by its drawable's
			// minimum width; its top and bottom reuse the segments' row mapping.
			left = getWidth() / 3 - levelDrawable.getMinimumWidth();
			top = (int) ((9 - level) * (this.getHeight() - 6) / 10.0F + 2.5F
					+ waveHeight / 8 - levelDrawable.getMinimumHeight() / 4);
			width = getWidth() / 3;
			float right = width;
			levelDrawable
					.setBounds(new Rect(
							left,
							top,
							(int) right,
							(int) ((float) (2.5 + (float) (9 - level)
									* (this.getHeight() - 6) / 10)
									+ waveHeight / 8 + levelDrawable
									.getMinimumHeight() * 3 / 4)));
			levelDrawable.draw(canvas);
		}
	}

}

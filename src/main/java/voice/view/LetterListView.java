/*
 * Draws a vertical strip of 27 labels, "#" then A to Z, in equal slots, and reports the label
 * under the finger. dispatchTouchEvent turns the touch Y into a slot, calls the listener and
 * stores selectedIndex. onDraw then uses selectedIndex and touching to tint the strip and recolor
 * the chosen label. Every event is consumed here without calling the superclass dispatch.
 */
package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterListView extends View {

	OnStringSelectedListener listener;
	String[] letters = new String[] { "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	/**
	 * -1 means nothing is selected. Lifting the finger keeps the last selection, because ACTION_UP
	 * does not clear it.
	 */
	int selectedIndex = -1;
	Paint paint = new Paint();

	boolean touching = false;
	boolean suppressDraw = false;

	public LetterListView(Context context) {
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnLetterChangeListener(OnStringSelectedListener l) {
		listener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float Y = event.getY();
		final int oldSelected = selectedIndex;

		final OnStringSelectedListener listener = this.listener;
		// Example: height 540 and Y 100 give 100/540*27 = 5.0, so slot 5, "E". The cast truncates
		// toward zero, so a Y less than one slot above the top still gives slot 0.
		final int index = (int) (Y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			touching = true;
			// Fires on every touch down; during a move it fires only when the slot changes, so
			// moving inside one letter does not repeat the callback.
			if (listener != null) {
				// Indices 0 to length-1 are reported to the listener.
				if (index >= 0 && index < letters.length) {
					listener.onSelected(letters[index]);
					// selectedIndex changes only when a listener is set, so without one no label
					// is ever highlighted.
					selectedIndex = index;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE: {
			if (oldSelected != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onSelected(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			touching = false;
			invalidate();
			break;
		}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// When this is set, nothing is drawn, not even the touch tint.
		if (suppressDraw) {
			new Canvas();
			return;
		}

		if (touching) {
			canvas.drawColor(Color.parseColor("#40ffffff"));
		}

		int height = getHeight();
		int width = getWidth();

		int singleHeight = height / letters.length;
		// Text size is 0.8 of the smaller of width and slot height. Example: height 540 gives 20
		// px slots, and a width of 30 then gives 16 px text.
		int dim = width > singleHeight ? singleHeight : width;
		float tSize = 0.8F * dim;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(0xff837d73);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(tSize);

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#818179"));
				paint.setFakeBoldText(true);
			}

			float x = (width / 2) - (paint.measureText(letters[i]) / 2);
			// Baseline sits at the bottom edge of slot i.
			float y = (singleHeight * i) + singleHeight;
			canvas.drawText(letters[i], x, y, paint);
			// Clears the selected label's color and fake bold so they do not carry over to the
			// next label; size, color and typeface are set again on each pass.
			paint.reset();
		}

	}

	/**
	 * This is not reached by touches, because the dispatchTouchEvent override does not call the
	 * superclass version that would invoke it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}

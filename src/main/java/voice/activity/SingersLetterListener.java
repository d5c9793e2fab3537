/*
 * Jumps the singer list to the first row of a picked letter and shows that letter in an overlay.
 * It then reschedules letterTouchHelper to run 1.5 seconds later.
 */
package voice.activity;

import android.view.View;

import voice.view.OnStringSelectedListener;

final class SingersLetterListener implements OnStringSelectedListener
{
	final KTVSingers singers;
	
	SingersLetterListener(KTVSingers singers) {
		super();
		this.singers = singers;
	}

	SingersLetterListener(KTVSingers singers, byte marker) {
		this(singers);
	}

	@Override
	public void onSelected(String letter)
	{
		// A letter with no row in letterIndexMap is ignored, so the list and overlay stay as they
		// are.
		if (singers.letterIndexMap.get(letter) != null)
		{
			int index = singers.letterIndexMap.get(letter);
			singers.singersListView.setSelection(index);
			singers.letterOverlay.setText(singers.letters[index]);
			singers.letterOverlay.setVisibility(View.VISIBLE);
			// Removing the pending callback first means quick repeated picks restart the 1500 ms
			// delay instead of stacking several runs.
			singers.handler.removeCallbacks(singers.letterTouchHelper);
			singers.handler.postDelayed(singers.letterTouchHelper, 1500L);
		}
	}
}

/*
 * Hides the singers screen's letter overlay when run. The byte argument of the second constructor
 * is ignored.
 */
package voice.activity;

import android.view.View;

final class SingersHideLetterTask implements Runnable
{
	final KTVSingers singers;
	
	SingersHideLetterTask(KTVSingers singers) {
		super();
		this.singers = singers;
	}

	SingersHideLetterTask(KTVSingers singers, byte marker) {
		this(singers);
	}

	@Override
	public void run() {
		
		singers.letterOverlay.setVisibility(View.GONE);
	}
}

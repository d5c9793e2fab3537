/*
 * Forwards a click on its view straight to the mixer's onBackChoice, adding no checks or state of
 * its own.
 */
package voice.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final KTVRecordMixer mixer;

    ActionClickListener(KTVRecordMixer recordmixer)
    {
        mixer = recordmixer;
    }

    @Override
    public final void onClick(View view)
    {
        mixer.onBackChoice();
    }
}

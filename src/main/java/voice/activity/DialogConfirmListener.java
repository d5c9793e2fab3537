/*
 * Ends the mixer through stopAndExit when the dialog button is pressed, whatever button index
 * arrives in i.
 */
package voice.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener
{
    final KTVRecordMixer mixer;

    DialogConfirmListener(KTVRecordMixer recordmixer)
    {
        mixer = recordmixer;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        mixer.stopAndExit();
    }
}

/*
 * Switches the local list's source to the checked button's id. It ignores unchecks and any check
 * that arrives while the list's switchingSource flag is set.
 */
package voice.activity;

import android.widget.CompoundButton;

final class KTVLocalListCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final KTVLocalList list;

    KTVLocalListCheckListener(KTVLocalList list)
    {
        this.list = list;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked && !list.switchingSource)
        {
            list.switchSource(buttonView.getId());
        }
    }
}

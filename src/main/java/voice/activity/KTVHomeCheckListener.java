/*
 * Switches the home tab to the checked button's id. Unchecks are ignored, and so is any check that
 * arrives while the home's switching flag is set.
 */
package voice.activity;

import android.widget.CompoundButton;

final class KTVHomeCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final KTVHome home;

    KTVHomeCheckListener(KTVHome home)
    {
        this.home = home;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked && !home.switching)
        {
            home.switchTab(buttonView.getId());
        }
    }
}

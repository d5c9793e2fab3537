/*
 * Switches the tab to the activity for the button that became checked, passing its view id;
 * unchecks, and changes made while switching is set, are ignored.
 */
package voice.activity;

import android.widget.CompoundButton;

class SingerTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final KTVSingerTab tab;

    SingerTabCheckListener(KTVSingerTab singertab) {
        tab = singertab;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked && !tab.switching) {
            KTVSingerTab.switchActivity(tab, button.getId());
        }
    }
}

/*
 * Applies a newly chosen voice effect: picking a different row updates the adapter selection and
 * background, calls updateDirty and stops merging; repeat taps on the same row and taps after
 * saving do nothing.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

class VoiceItemClickListener implements AdapterView.OnItemClickListener {
    final KTVRecordMixer mixer;

    VoiceItemClickListener(KTVRecordMixer recordmixer) {
        mixer = recordmixer;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (mixer.saved) {
            return;
        }
        if (mixer.themeIndex != i) {
            mixer.themeIndex = i;
            mixer.effectAdapter.setSelected(i);
            mixer.background.setBackgroundResource(mixer.themeDrawables[i]);
            mixer.updateDirty();
            mixer.stopMerging();
        }
    }
}

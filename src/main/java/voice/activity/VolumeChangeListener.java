package voice.activity;

import voice.view.SeekListener;

/**
 * Passes the seek value on unchanged as the new volume.
 */
final class VolumeChangeListener implements SeekListener {
    final WorkListen2 owner;

    VolumeChangeListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onSeek(int volume) {
        WorkListen2.setVolume(owner, volume);
    }
}

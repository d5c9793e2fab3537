package voice.activity;

import voice.view.SeekListener;

/**
 * The share grid of the player (Dialogs.createGridDialog): the cell picked is passed unchanged as
 * the share target of WorkListen2.shareTo.
 */
final class ShareGridListener implements SeekListener {
    final WorkListen2 owner;

    ShareGridListener(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void onSeek(int target) {
        WorkListen2.shareTo(owner, target);
    }
}

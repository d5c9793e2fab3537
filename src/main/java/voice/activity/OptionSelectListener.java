package voice.activity;

import voice.view.SeekListener;

/**
 * The WeChat choice of the player (Dialogs.createListDialog with share_wx_item): row 0 shares to a
 * friend, row 1 to the moments. The constructor stores hint (the title) in tag and cancel (the
 * description) in label; shareToWeixin receives tag first.
 */
final class OptionSelectListener implements SeekListener {
    final WorkListen2 owner;
    private final String label;
    private final String tag;

    OptionSelectListener(final WorkListen2 listen, final String hint, final String cancel) {
        this.owner = listen;
        this.tag = hint;
        this.label = cancel;
    }

    @Override
    public void onSeek(final int i) {
        // Only positions 0 and 1 are forwarded, with the position as the scene. Any other value
        // (the cancel row) is ignored.
        switch (i) {
            default:
                return;
            case 0:
                this.owner.shareToWeixin(this.tag, this.label, 0);
                return;
            case 1:
                this.owner.shareToWeixin(this.tag, this.label, 1);
                break;
        }
    }
}

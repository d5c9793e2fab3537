package voice.activity;

import voice.view.SeekListener;

/**
 * The constructor stores hint in tag and cancel in label. onOptionSelected receives tag first.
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
        // Only positions 0 and 1 are forwarded, with the position as the last argument. Any other
        // value is ignored.
        switch (i) {
            default:
                return;
            case 0:
                this.owner.onOptionSelected(this.tag, this.label, 0);
                return;
            case 1:
                this.owner.onOptionSelected(this.tag, this.label, 1);
                break;
        }
    }
}

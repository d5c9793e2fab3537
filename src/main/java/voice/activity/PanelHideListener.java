package voice.activity;

/**
 * The lyrics slide out; as for the slide in, the controls may be toggled again at its end.
 */
final class PanelHideListener extends PanelShowListener {
    PanelHideListener(WorkListen2 listen) {
        super(listen);
    }
}

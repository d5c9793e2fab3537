/*
 * Callback that PopupPanel.dismiss invokes after closing its window.
 */
package voice.view;

public interface OnPanelDismissListener {
	void onDismiss();
}

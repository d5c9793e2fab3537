/*
 * Callback interface with one no-argument method, onConfirm.
 */
package voice.view;

public interface OnConfirmListener {
	void onConfirm();
}

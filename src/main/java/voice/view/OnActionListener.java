/*
 * Callback interface with one no-argument method, onAction.
 */
package voice.view;

public interface OnActionListener {
	void onAction();
}

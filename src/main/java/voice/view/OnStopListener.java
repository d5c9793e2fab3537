/*
 * Callback interface with one no-argument method, onStop.
 */
package voice.view;

public interface OnStopListener {
	void onStop();
}

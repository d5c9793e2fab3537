/*
 * Callback interface with one no-argument method, onFinish.
 */
package voice.view;

public interface OnFinishListener {
	void onFinish();
}

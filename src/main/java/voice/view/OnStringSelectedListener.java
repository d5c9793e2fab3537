/*
 * Callback interface whose single method receives a selected String.
 */
package voice.view;

public interface OnStringSelectedListener {
	void onSelected(String counters);
}

/*
 * Runnable posted to the time view's thread that writes the popup's seconds string as "00:SS /
 * 00:50".
 */
package voice.view;

final class CountdownTextUpdater implements Runnable {
	final CountdownThread thread;

	CountdownTextUpdater(CountdownThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.popup.timeView.setText("00:" + thread.popup.seconds + " / " + 
				"00:50");
	}
}

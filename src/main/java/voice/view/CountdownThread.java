/*
 * Background loop that, while the popup's recording flag stays true, polls the player every 500 ms
 * and posts the elapsed seconds to the time view.
 */
package voice.view;

final class CountdownThread extends Thread {
	final RecordPopup popup;

	CountdownThread(RecordPopup popup) {
		this.popup = popup;
	}

	/**
	 * @see Thread#run()
	 */
	@Override
	public final void run() {
		super.run();
		while (this.popup.recording) {
			try {
				sleep(500L);
				if (popup.player.isPlaying()) {
					int seconds = popup.player.getPosition() / 1000;
					// playback is limited to 50 seconds
					if (seconds > 50 && this.popup.player.isPlaying()) {
						this.popup.player.stop();
						return;
					}
					// Two-digit padding: position 7400 ms gives 7, shown as "07"; at 51000 ms the
					// player is stopped and the loop returns instead.
					popup.seconds = String.format("%02d", new Object[] { Integer
							.valueOf(seconds) });
					popup.timeView.post(new CountdownTextUpdater(this));
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

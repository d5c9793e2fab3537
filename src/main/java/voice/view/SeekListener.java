package voice.view;

/**
 * Receives the position the user picked, in a Dialogs grid or list dialog.
 */
public interface SeekListener {
	void onSeek(int position);
}

/*
 * Popup that shows a song's name and artist, plays the song from its cached path and displays
 * elapsed time through a CountdownThread. The thread reads timeView, player, seconds and recording
 * directly, so cancel ends it by clearing recording before stopping the player and dismissing the
 * popup.
 */
package voice.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almefen.audio.MusicPlayerManager;
import com.almefen.audio.SongCache;

import voice.entity.Song;

public final class RecordPopup extends PopupPanel {

	private Song song;
	private TextView nameView;
	TextView timeView;
	private Button cancelButton;
	MusicPlayerManager player;
	String seconds;
	boolean recording = false;

	public RecordPopup(Context context, Song song) {
		super(context);
		this.song = song;
		player = MusicPlayerManager.getInstance();
		nameView = (TextView) contentView.findViewById(2131427472);
		timeView = (TextView) contentView.findViewById(2131427473);
		cancelButton = (Button) contentView.findViewById(2131427474);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		if (this.song != null) {
			if (this.song.name != null) {
				String name = this.song.name;
				// Names over 9 characters are cut to 9 plus "..", so "Yesterday Once More" becomes
				// "Yesterday..".
				if (name.length() > 9) {
					name = name.substring(0, 9) + "..";
				}
				nameView.setText(name + " - " + this.song.artist);
			}
		}
	}

	@Override
	public final void onShowAt(View targetView) {
		super.onShowAt(targetView);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.showAtLocation(targetView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
		this.popupWindow.setAnimationStyle(2131361835);
		if (song != null) {
			String songPath = SongCache.getInstance().getSongPath("" + song.songId);
			player.play(songPath);
			player.resume();
			player.rewind();
			// The flag must be true before the thread starts, or its loop would exit on its first
			// check.
			recording = true;
			new CountdownThread(this).start();
		}
	}

	public final void cancel() {
		// The thread notices the cleared flag after at most one more 500 ms sleep.
		recording = false;
		if(player.isPlaying()){
			player.stop();
		}
		dismiss();
	}

}

/*
 * Click handler for the overwrite-download confirm dialog that SongClickListener builds; it resets
 * the stored download state of one song key to 0.
 */
package voice.adapter;

import android.content.DialogInterface;

import com.almefen.audio.SongCache;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final SongClickListener owner;
	private final SongCache manager;
	private final String songKey;

	DownloadConfirmListener(SongClickListener owner, SongCache manager, String songKey) {
		this.owner = owner;
		this.manager = manager;
		this.songKey = songKey;
	}

	/**
	 * Whichever button is clicked, the key's state becomes 0.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		SongCache.setDownloadState(songKey, 0);
	}
}

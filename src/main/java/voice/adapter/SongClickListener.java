/*
 * Handles a tap on a song row's button, bound to the row's position and the progress shown when
 * the row was drawn. Songs in a fully local list open the recording screen directly. Otherwise the
 * handler checks storage and then either asks to confirm an overwrite, opens a finished song,
 * starts a download or queues it. In the confirm and download branches it then sends message 20061
 * to the adapter's handler.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.almefen.audio.SongCache;
import com.almefen.net.DialogUtils;
import voice.activity.KTVRecord;
import voice.entity.Song;
import voice.util.ToolUtil;

final class SongClickListener implements View.OnClickListener {
	final SongListAdapter owner;
	/**
	 * Index into owner.songs after any header shift, read again from the current list at click
	 * time.
	 */
	private int position;
	/**
	 * Captured when the row was bound, not re-read at click time.
	 */
	private int progress;

	SongClickListener(SongListAdapter owner, int position,
			int progress) {
		this.owner = owner;
		this.position = position;
		this.progress = progress;
	}

	public final void onClick(View view) {
		Song song = owner.songs.get(position);
		if (owner.allLocal) {
			Intent intent = new Intent(owner.context, KTVRecord.class);
			intent.putExtra("song", song);
			intent.putExtra("local", true);
			owner.context.startActivity(intent);
		} else if (!ToolUtil.isExternalStorageMounted()) {
			Toast.makeText(owner.context,
					"检测到您的手机没有安装sd卡，无法下载歌曲", Toast.LENGTH_SHORT).show();
		} else if (!ToolUtil.isGingerbreadOrLater()) {
			Toast.makeText(owner.context, "您的SD卡读写异常或剩余空间不足，请先清理SD卡",
					Toast.LENGTH_SHORT).show();
		} else {

			SongCache manager = SongCache.getInstance();
			String songKey = manager.getSongKey(song);

			int bytesRead = manager.readBytes(songKey);
			if (bytesRead > 0) {
				// Requires the adapter's context to be an Activity; with useParentActivity set,
				// the dialog is shown on its parent instead.
				Activity activity = (Activity) owner.context;
				if (owner.useParentActivity) {
					activity = activity.getParent();
				}
				DialogUtils.showConfirmDialog(activity, "",
						activity.getString(R.string.warn_download),
						new DownloadConfirmListener(this, manager, songKey));
			} else {
				// A finished download is recorded and opened as non-local; the early return skips
				// the handler message.
				if (progress >= 100) {
					manager.recordSong(song);
					Intent intent = new Intent(owner.context, KTVRecord.class);
					intent.putExtra("song", song);
					intent.putExtra("local", false);
					owner.context.startActivity(intent);
					return;
				} 
				// At most three downloads run at once: with countDownloading() at 2 the song
				// starts and gets state 1, while at 3 it is only recorded and gets state 2.
				if (SongCache.countDownloading() < 3) {
					manager.startDownload(song);
					SongCache.setDownloadState(songKey, 1);
				} else {
					manager.recordSong(song);
					SongCache.setDownloadState(songKey, 2);
				}
			}
			// Sent after the dialog branch and both download branches, but not after a local open
			// or a toast.
			Message message = owner.handler.obtainMessage();
			message.what = 20061;
			owner.handler.sendMessage(message);

		}
	}
}

/*
 * Backs a list of songs whose rows show name, artist and a button that reflects download progress.
 * An optional header row and an optional progress row can replace items: the header shifts every
 * later position down by one, and the progress row takes the place of the song at
 * progressPosition. Each song row's button is given a SongClickListener that reads this adapter's
 * package-visible context, handler, songs, allLocal and useParentActivity.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.audio.SongCache;
import voice.entity.Song;
import voice.global.AppLog;

public final class SongListAdapter extends BaseAdapter {
	/**
	 * When true, SongClickListener shows its confirm dialog on the parent activity.
	 */
	public boolean useParentActivity = true;
	Context context;
	Handler handler;
	List<Song> songs;
	private boolean headerEnabled = false;
	boolean allLocal = false;

	private boolean hasProgress = false;
	private int progressPosition = 0;

	/**
	 * A null or empty list is replaced by a new ArrayList; a non-empty list is kept by reference.
	 */
	public SongListAdapter(Context context, Handler handler,
			List<Song> songs) {
		this.context = context;
		if ((songs != null) && (songs.size() > 0)) {
			this.songs = songs;
		} else {
			this.songs = new ArrayList<Song>();
		}
		this.handler = handler;
	}

    public final void setAllLocal() {
            this.allLocal = true;
    }
    
    public final void showProgressAt(int position) {
    	this.hasProgress = true;
            this.progressPosition = position;
    }

    /**
     * Unlike the constructor, an empty list is kept as given; it does not notify, so the caller
     * must refresh the list.
     */
    public final void setSongs(List<Song> songs) {
            if (songs != null) {
                    this.songs = songs;
            } else
                    this.songs = new ArrayList<Song>();
    }

    /**
     * The progress row is not counted because it replaces a song row rather than adding one.
     */
    public final int getCount() {
            if (this.headerEnabled) {
                    return (this.songs.size() + 1);
            }
            return this.songs.size();
    }

    /**
     * With the header on, position 0 yields an Integer placeholder and not a Song.
     */
    public final Object getItem(int position) {
            if (this.headerEnabled) {
                    if (position == 0)
                            return Integer.valueOf(0);
                    return songs.get(position - 1);
            }
            return this.songs.get(position);
    }
    
    public final long getItemId(int position) {
            return position;
    }

	public final View getView(int position, View convertView,
			android.view.ViewGroup parent) {
		View view;
		if (headerEnabled) {
			if (position == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.search_header_item, null);
				((TextView) view.findViewById(R.id.ItemTitle))
						.setText(context.getString(R.string.search_always));
				((ImageView) view.findViewById(R.id.ImageEdit))
						.setVisibility(View.VISIBLE);
				return view;
			} else {
				// From here position indexes songs directly; with the header on, row 3 shows
				// songs.get(2).
				position--;
			}
		}

		if (hasProgress) {
			// Compared after the header shift, so showProgressAt(1) replaces songs.get(1) with the
			// progress layout.
			if (progressPosition == position) {
				view = LayoutInflater.from(context).inflate(
						R.layout.record_info_item, null);
				return view;
			}
		}
		view = LayoutInflater.from(context).inflate(
				R.layout.search_song_item, null);

		TextView SongName = (TextView) view.findViewById(R.id.SongName);
		TextView SingerName = (TextView) view.findViewById(R.id.SingerName);
		Button downloadButton = (Button) view.findViewById(R.id.btnSongItem);

		try {
			Song Songs = songs.get(position);
			if (Songs != null) {
				SongName.setText(Songs.name != null && Songs.name.length() > 0 ? Songs.name : "...");
				SingerName.setText(Songs.artist != null && Songs.artist.length() > 0 ? Songs.artist : "...");
				SongCache songCache = SongCache.getInstance();
				int progress = songCache.getSongProgress(Songs.songId);
				// A fully local list treats every song as complete, so each row shows the record
				// icon.
				if (allLocal) {
					progress = 100;
				}
				// Checked in order: complete, then any bytes read (fail label), then partial
				// progress, then not started. Example: progress 40 with no bytes read shows the
				// downloaded label followed by "40%".
				if (progress >= 100) {
					songCache.setDownloadState("" + Songs.songId, 0);
					downloadButton.setText("");
					downloadButton.setBackgroundResource(R.drawable.record_icon);
				} else if (SongCache.readBytes("" + Songs.songId) > 0) {
					downloadButton.setText(context.getString(R.string.fail) + progress + "%");
					downloadButton.setBackgroundResource(R.drawable.download_icon);
				} else if (progress > 0) {
					downloadButton.setText(context.getString(R.string.downloaded) + progress + "%");
					downloadButton.setBackgroundResource(R.drawable.download_icon);
				} else {
					downloadButton.setText(context.getString(R.string.record));
					downloadButton.setBackgroundResource(R.drawable.default_icon);
				}

				// The listener gets the header-adjusted position and the progress computed above.
				downloadButton.setOnClickListener(new SongClickListener(this, position, progress));
			}
		} catch (Exception e) {
			AppLog.error(
					"SongsAdapter",
					"getView error--"
							+ position
							+ (songs == null ? "list == null"
									: songs.get(position) == null ? "list.get(position) == null"
											: songs.get(position).toString()));
		}

		return view;
	}
}

/*
 * Opens the song list screen for the tapped singer, passing the Artist under the content extra.
 * The item is read from singersListView's adapter at the tapped position, and a null item starts
 * nothing.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Artist;

final class SingersItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

	final KTVSingers singers;

	SingersItemClickListener(KTVSingers singers) {
		super();
		this.singers = singers;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Artist artist = (Artist) singers.singersListView.getAdapter().getItem(position);
		if (artist != null) {
			Intent intent = new Intent(singers,
					KTVSingerSongList.class);
			intent.putExtra("content", artist);
			singers.startActivity(intent);
		}
	}
}

/*
 * Opens the song list screen for the tapped hot singer, passing the Artist as the content extra.
 * The item comes from listView's adapter at the tapped position, and a null item starts nothing.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Artist;

final class SingersHotListItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

	final KTVSingersHotList hotList;

	SingersHotListItemClickListener(KTVSingersHotList singers) {
		super();
		hotList = singers;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Artist artist = (Artist) hotList.listView.getAdapter().getItem(position);
		if (artist != null) {
			Intent intent = new Intent(hotList, KTVSingerSongList.class);
			intent.putExtra("content", artist);
			hotList.startActivity(intent);
		}
	}

}

/*
 * Lists user works as chat-style rows with avatar, singer nickname and gender icon, song name and
 * listen count. Rows are recycled through a UserViewHolder2 kept in the view tag, and the holder
 * field refers only to the row being filled. The list passed to the constructor is held and
 * changed in place by the append, remove, clear and replace methods, and each of them notifies.
 * setLoadSync chooses whether avatars load through ImageLoader.displayImage or directly through
 * getBitmap inside getView.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import voice.entity.Singer;
import voice.entity.Song;
import voice.entity.UserWork;
import voice.util.FileUtil;
import voice.util.ImageLoader;

public final class UserListAdapter2 extends BaseAdapter {
	private Context context ;
	private ArrayList<UserWork> items ;
	private UserViewHolder2 holder ;
	private ImageLoader imageLoader;
	private boolean loadSync = false;

	public UserListAdapter2(Context context, ArrayList<UserWork> list) {
		this.context = context;
		this.items = list;
		imageLoader = new ImageLoader() ;
	}

	public ArrayList<UserWork> getItems() {
		return items;
	}

	public void appendItems(ArrayList<UserWork> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Removes the first entry that equals item; an absent item changes nothing but still notifies.
	 */
	public void removeItem(UserWork item) {
		items.remove(item);
		notifyDataSetChanged();
	}
	
	/**
	 * Doesn't notify; only rows filled after the call use the new mode.
	 */
	public void setLoadSync(boolean b) {
		loadSync = b;
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
	
	public void replaceItems(ArrayList<UserWork> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserWork item = (UserWork) getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_text, null);

			holder = new UserViewHolder2(convertView);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder2) convertView.getTag();
		}

		// Views are recycled, and fields are set only when data is present. A row with a missing
		// nickname or song keeps the previous row's values.
		if (item != null) {
			if (item.singer != null) {
				Singer singer = item.singer;
				
				if (!TextUtils.isEmpty(singer.headphoto)) {
					String headPhotoUrl = singer.getHeadPhoto100();
					
					String filePath = context.getFilesDir().getAbsolutePath();
					String cachePath = FileUtil.buildPath("/KaraokeApp/icon/", filePath + "/icon/");
					
					if (!loadSync) {
						imageLoader.displayImage(headPhotoUrl, this,
								holder.avatar, cachePath);
					} else {
						// getView waits for getBitmap to return; a null bitmap leaves the avatar
						// as it was.
						Bitmap bmp = imageLoader.getBitmap(headPhotoUrl, cachePath);
						if (bmp != null) {
							holder.avatar.setImageBitmap(bmp);
						}
					}
				} else {
					holder.avatar.setImageResource(R.drawable.avatar_image);
				}
				
				if (!TextUtils.isEmpty(singer.nickname)) {
					holder.nickname.setText(singer.nickname);
				}
				
				// gender 0 shows the male icon, any other value the female one; the
				// WithIntrinsicBounds call sizes the drawable itself, so no bounds are set.
				if (singer.gender == 0) {
					holder.nickname.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.male, 0);
				} else {
					holder.nickname.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.female, 0);
				}
			}
			
			if (item.song != null) {
				Song song = item.song;
				if (!TextUtils.isEmpty(song.name)) {
					holder.message.setText(song.name);
				}
			}
		}
		
		if (item != null) {
			// Example: listenNum 12 shows "12" followed by the listen2 string, and recycled rows
			// always get fresh text here.
			holder.score.setText(item.listenNum + context.getString(R.string.listen2));
		}

		return convertView;
	}

}

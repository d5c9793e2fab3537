/*
 * Lists received-flower records as chat-style rows with avatar, message, relative time and song
 * title. Rows are recycled through a GiftViewHolder kept in the view tag. Avatars load through
 * ImageLoader into the shared icon cache, with displayImage or with a direct getBitmap depending
 * on loadSync. The holder field is shared across calls and refers only to the row currently being
 * filled.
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

import java.util.List;

import voice.entity.FlowerInfo;
import voice.entity.Singer;
import voice.entity.Song;
import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.util.ToolUtil;

public final class GiftMsgAdapter extends BaseAdapter {
	private Context context ;
	private List<FlowerInfo> items ;
	private GiftViewHolder holder ;
	private ImageLoader imageLoader;
	private boolean loadSync = false;
	
	public GiftMsgAdapter(Context context, List<FlowerInfo> list) {
		this.context = context ;
		this.items = list ;
		imageLoader = new ImageLoader();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The log call below reads item.toString(), so every entry must be non-null.
		FlowerInfo item = (FlowerInfo) getItem(position);

		AppLog.verbose("GiftMsgAdapter", item.toString());
		
		// A new row gets its holder tag once; a reused row reads it back, which skips repeated
		// findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_gift, null);

			holder = new GiftViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		
		Singer user = item.user;
		
		boolean hasPhotoUrl = false;
		
		// Only a user with a non-empty headphoto counts as having a photo.
		if (user != null && !TextUtils.isEmpty(user.headphoto)) {
			hasPhotoUrl = true;
			
			String headPhotoUrl = user.getHeadPhoto100();
			
			String filePath = context.getFilesDir().getAbsolutePath();
			String cachePath = FileUtil.buildPath("/KaraokeApp/icon/", filePath + "/icon/");
			
			if (!loadSync) {
				imageLoader.displayImage(headPhotoUrl, this,
						holder.avatar, cachePath);
			} else {
				// With a null bitmap the default avatar is shown, so a recycled row never keeps
				// the previous avatar.
				Bitmap bmp = imageLoader.getBitmap(headPhotoUrl, cachePath);
				if (bmp != null) {
					holder.avatar.setImageBitmap(bmp);
				} else {
					holder.avatar.setImageResource(R.drawable.user_20);
				}
			}
		}
		
		if (!hasPhotoUrl) {
			holder.avatar.setImageResource(R.drawable.user_20);
			holder.message.setText("");
		} else {
			// Whenever user is non-null, the setText further down replaces this text.
			String message = context.getString(R.string.gift_more, user.nickname, item.flowerNum);
			holder.message.setText(message);
		}

		holder.time.setText(ToolUtil.formatRelativeTime(item.time, "yyyy-MM-dd HH:mm:ss"));

		// Every branch sets extra, so a recycled row never keeps the previous song title.
		if (item.work != null && item.work.song != null) {
			Song song = item.work.song;
			if (!TextUtils.isEmpty(song.name)) {
				holder.extra.setText("<<" + song.name + ">>");
			} else {
				holder.extra.setText("");
			}
		} else {
			holder.extra.setText("");
		}
		
		// This runs last, so for any non-null user, even one without a photo, this text is what
		// the row shows.
		if (user != null) {
			holder.message.setText(user.nickname + "送您" + item.flowerNum + "朵鲜花");
		}

		return convertView;
	}
}

/*
 * Backs a list of users, each row showing an avatar, the nickname with a gender icon and a level
 * and title line. Avatars come from ImageLoader using a cache directory picked by
 * FileUtil.pickDir. When useCache is false the image is displayed through displayImage with this
 * adapter passed in; when true it is read directly with getBitmap, falling back to a default
 * picture. The user list is held by reference and changed in place by clear, appendUsers and
 * replaceUsers, each of which notifies the view.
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
import voice.util.FileUtil;
import voice.util.ImageLoader;

public final class UserListAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private UserViewHolder holder;
	/**
	 * Chooses between displayImage and a direct getBitmap read for each avatar; it starts false.
	 */
	private boolean useCache = false;

	private ArrayList<Singer> users;

	public UserListAdapter(Context context, ArrayList<Singer> users) {
		this.context = context;
        // Kept by reference, so the mutating methods below also change the caller's list.
        this.users = users;
        this.imageLoader = new ImageLoader();
    }

	public final void clear() {
		users.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Adds to the end in place; a null argument makes addAll throw.
	 */
	public final void appendUsers(ArrayList<Singer> users) {
		this.users.addAll(users);
		notifyDataSetChanged();
	}

	public final void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/**
	 * Clears and refills the same list object instead of swapping in the argument.
	 */
	public final void replaceUsers(ArrayList<Singer> users) {
		this.users.clear();
		this.users.addAll(users);
        notifyDataSetChanged();
	}
	
	public final int getCount() {
		return this.users.size();
	}
	
	public final Object getItem(int position) {
		return this.users.get(position);
	}
	
	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		
		Singer user = (Singer) getItem(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context)
					.inflate(R.layout.user_list_item, null);
			this.holder = new UserViewHolder(convertView);
			convertView.setTag(this.holder);
		} else {
			this.holder = (UserViewHolder) convertView.getTag();
		}
		
		
			// Users without a head photo get the default picture and never reach the loader.
			if (!TextUtils.isEmpty(user.headphoto)) {
				String photoUrl = user.getHeadPhoto100();
	            String cacheDir = this.context.getFilesDir().getAbsolutePath()
	                    + "/icon/";
	            // Gives pickDir the external-style relative path and the app-private icon
	            // directory as the two candidates.
	            String dirPath = FileUtil.pickDir("/KaraokeApp/icon/", cacheDir);
	            
				if (!this.useCache) {
					this.imageLoader.displayImage(photoUrl, this,
							this.holder.avatarView, dirPath);
				} else {
					Bitmap bitmap = this.imageLoader.getBitmap(photoUrl, dirPath);
					if (bitmap != null) {
						this.holder.avatarView.setImageBitmap(bitmap);
					} else {
						this.holder.avatarView.setImageResource(R.drawable.userphoto);
					}
				}
			} else {
				this.holder.avatarView.setImageResource(R.drawable.userphoto);
			}
			
			this.holder.nameView.setText(user.nickname);
			
			// Only gender 0 shows the female icon; any other value shows the male icon.
			if (user.gender == 0) {
				this.holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.female, 0);
			} else {
				this.holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.male, 0);
			}
			
			// Example: level 5 with title "Star" gives "Lv.5 Star"; a null title is printed as
			// "null".
			this.holder.infoView.setText("Lv." + user.level + " " + user.title);
		
		return convertView;
	}

}

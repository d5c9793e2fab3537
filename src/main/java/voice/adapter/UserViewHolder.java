/*
 * Holds a user row's avatar, name and info views, looked up once when UserListAdapter inflates the
 * row and then reused through the view's tag.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
	ImageView avatarView;
	TextView infoView;
	TextView nameView;
	UserViewHolder(View convertView) {
		avatarView = (ImageView)convertView.findViewById(R.id.avatar);
		nameView = (TextView)convertView.findViewById(R.id.username);
		infoView = (TextView)convertView.findViewById(R.id.userinfo);
	}
	
}

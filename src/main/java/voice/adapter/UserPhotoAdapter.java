/*
 * Backs a grid of a user's photo paths without any "add" cell. setUserPhotos turns null into an
 * empty list. Each getView inflates a new cell, looks up the saved file named by the MD5 of the
 * path in the photo directory, and shows a default picture if none decodes.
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
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ToolUtil;

public final class UserPhotoAdapter extends BaseAdapter {
	private Context context;
	private String photoDir;
	private List<String> userPhoto;

	public UserPhotoAdapter(Context context, List<String> photos) {
		this.context = context;
		// Called before photoDir is set, which works because it only stores the list.
		setUserPhotos(photos);
		this.photoDir = FileUtil.getDirPath(this.context, "/photo/");
	}

	public final int getCount() {
		return this.userPhoto.size();
	}

	public final Object getItem(int position) {
		return this.userPhoto.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AppLog.info("SimpleUserPhotoAdapter", "position = " + position);
		View itemView = LayoutInflater
				.from(this.context).inflate(
						R.layout.photo_grid_item, null);
		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.photoId);
		// An empty path leaves the image the layout itself declares.
		if (!TextUtils.isEmpty(this.userPhoto.get(position))) {
			String photoName = ToolUtil
					.md5(this.userPhoto.get(position));
			Bitmap bitmap = FileUtil.loadBitmap(this.photoDir
					+ photoName);
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			else {
				imageView.setImageResource(R.drawable.userphoto);
			}
		}
		return itemView;
	}

	/**
	 * Keeps the list by reference and does not notify; callers must refresh the grid.
	 */
	public final void setUserPhotos(List<String> photos) {
		this.userPhoto = photos;
		if (this.userPhoto == null)
			this.userPhoto = new ArrayList<String>();
	}
}

/*
 * Backs a grid of photo paths that ends in an "add" cell while there is room for more. setPhotos
 * turns null into an empty list and appends the "add" marker when fewer than 9 entries are
 * present. getView shows the add icon for that marker and otherwise loads a saved bitmap from the
 * app's photo directory, with a default picture as fallback.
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

public final class PhotoGridAdapter extends BaseAdapter {
	private String photoDir;

	private Context context;
	private List<String> photos;

	public PhotoGridAdapter(Context context, List<String> paths) {
		this.context = context;
		setPhotos(paths);
		this.photoDir = FileUtil.getDirPath(this.context, "/photo/");
	}

	/**
	 * The given list is kept, not copied, so the marker is appended to the caller's own list.
	 * Example: 3 paths become 4 items ending in "add", an empty list becomes just "add", and 9
	 * paths get no marker. Calling again on the same list does not add a second marker.
	 */
	public final void setPhotos(List<String> photos) {
		this.photos = photos;
		if (this.photos == null)
			this.photos = new ArrayList<String>();
		int size = this.photos.size();
		if (size < 9) {
			// keep a single trailing "add" placeholder
			if (!this.photos.isEmpty()
					&& this.photos.get(size - 1).equals("add"))
				return;
			this.photos.add("add");
		}
	}

	public final int getCount() {
		return this.photos.size();
	}

	public final Object getItem(int position) {
		return this.photos.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AppLog.info("SimplePhotoAdapter", "position = " + position);
		// A new item is inflated on every call and convertView is not reused.
		View itemView = LayoutInflater
				.from(this.context).inflate(
						R.layout.photo_grid_item, null);
		String photo = this.photos.get(position);
		// An empty path leaves the image the layout itself declares.
		if (!TextUtils.isEmpty(photo)) {
			
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.photoId);
			if (photo.equals("add")) {
				imageView.setImageResource(R.drawable.add);
			} else {
				// Files are looked up under the MD5 of the path string inside photoDir, falling
				// back to the default picture when none decodes.
				String photoName = ToolUtil.md5(photo);
				Bitmap bitmap = FileUtil.loadBitmap(this.photoDir
						+ photoName);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageResource(R.drawable.userphoto);
				}
			}
		}
		return itemView;
	}
}

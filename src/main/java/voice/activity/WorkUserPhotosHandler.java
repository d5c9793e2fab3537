/*
 * Main-thread handler for WorkUserPhotos. Every message first stops loading and hides
 * progressLayout. Then 20100 delivers a photo list, 20097 a photo index and 5010 an adapter
 * refresh, and any other code is logged with ApiHelper's description.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.net.ApiHelper;

import java.util.ArrayList;

import voice.global.AppLog;

final class WorkUserPhotosHandler extends Handler {

	final WorkUserPhotos photos;

	WorkUserPhotosHandler(WorkUserPhotos photos) {
		super();
		this.photos = photos;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int what = message.what;
			// Done before the switch so the progress also closes on failures.
			WorkUserPhotos.stopLoading(photos);
			photos.progressLayout.setVisibility(View.GONE);
			switch (what) {
			case 20100:
				WorkUserPhotos.updatePhotos(photos,
						(ArrayList) message.obj);
				return;
			case 20097:
				// obj is parsed from its string form, so a non-numeric value throws
				// NumberFormatException, which is caught below.
				WorkUserPhotos.showPhotoIndex(photos, Integer
						.valueOf(message.obj.toString()));
				return;
			case 5010:
				photos.adapter.notifyDataSetChanged();
				return;
			default:
				AppLog.error(photos.logTag, new StringBuilder(
						"mainHandler default -- ").append(
						ApiHelper.describeMessage(photos, what))
						.toString());
				return;
			}
		} catch (Exception exception) {
			// Cast and parse failures are only logged.
			AppLog.logException(exception);
		}
	}
}

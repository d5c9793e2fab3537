package com.almefen.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.almefen.http.DownloadListener2;
import com.almefen.http.HttpRequest2;
import com.almefen.http.ProgressListener;

import java.io.File;

import voice.view.PorterDuffView;

/**
 * Loads one large photo into a PorterDuffView: from dir + ApiHelper.toCacheKey(url) when already
 * downloaded, else downloads it there, showing the progress on the view. When done the view shows
 * the photo (or keeps its placeholder) and the handler gets message 100.
 */
public final class PhotoLoadTask extends AsyncTask<String, Float, Bitmap> implements ProgressListener, DownloadListener2 {
	private final PorterDuffView photoView;
	private final String dir;
	private final Handler handler;

	public PhotoLoadTask(PorterDuffView photoView, String dir, Handler handler) {
		this.photoView = photoView;
		this.dir = dir;
		this.handler = handler;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String url = ApiHelper.resolveUrl(params[0]);
		if (dir == null || url == null || url.length() == 0) {
			return null;
		}
		File file = new File(dir, ApiHelper.toCacheKey(url));
		if (!file.isFile() || file.length() == 0) {
			HttpRequest2 request = HttpRequest2.createDownload(url);
			File part = new File(file.getPath() + ".part");
			request.setFilePath(part.getPath());
			request.setStartPosition(part.length());
			request.setProgressListener(this);
			request.setListener(this);
			if (!request.download() || !part.renameTo(file)) {
				return null;
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	@Override
	public void onProgress(float progress) {
		publishProgress(progress);
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		photoView.setProgress(values[0]);
		photoView.invalidate();
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			photoView.setBitmap(bitmap);
		}
		photoView.setLoading(false);
		photoView.invalidate();
		handler.sendEmptyMessage(100);
	}

	@Override
	public void checkCancel(HttpRequest2 req) {
		req.setCancelled(isCancelled());
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onContentLength(long length) {
	}

	@Override
	public void onFinished(boolean cancelled) {
	}
}

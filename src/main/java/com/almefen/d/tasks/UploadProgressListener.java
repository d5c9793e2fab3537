/*
 * Passes upload progress on as progress divided by contentLength, or aborts the task's request
 * once cancellation is requested.
 */
package com.almefen.d.tasks;

import com.almefen.http.ProgressListener2;

/**
 * 上传过程中，获取上传进度
 * 
 */
final class UploadProgressListener implements ProgressListener2 {

	/** SongUploadTask */
	final SongUploadTask task;

	UploadProgressListener(final SongUploadTask tTask) {
		task = tTask;
	}

	@Override
	public void onProgress(final long progress) {
		if (task.isCancelRequested()) {
			task.uploadRequest.abort();
		} else {
			task.publishUploadProgress(new Float[] { (float) progress / task.contentLength });
		}
	}

}

/*
 * Forwards each progress value reported by the HTTP layer to its owning UploadPhotoTask's
 * publishUploadProgress.
 */
package com.almefen.net.task;

import com.almefen.http.ProgressListener;

final class UploadProgressListener implements ProgressListener {

	final UploadPhotoTask owner;

	UploadProgressListener(final UploadPhotoTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(float progress) {
		owner.publishUploadProgress(progress);
	}
}

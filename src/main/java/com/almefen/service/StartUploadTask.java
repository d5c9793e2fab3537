/*
 * Starts an upload on an executor thread unless one is already running. It stores the bundle's
 * record id and starts the upload, then switches to upload sharing and loads the share options for
 * when the upload succeeds.
 */
package com.almefen.service;

import android.os.Bundle;

final class StartUploadTask implements Runnable {

    final WorkService service;
    private final Bundle bundle;

    StartUploadTask(WorkService service, Bundle bundle) {
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (!WorkService.isUploading) {
            this.service.recordId = this.bundle.getLong("record_id");
            this.service.startUpload();
            this.service.shareState = ShareState.UPLOAD_WORK;
            this.service.loadShareParams(this.bundle);
        }
    }
}

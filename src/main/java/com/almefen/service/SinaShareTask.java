package com.almefen.service;

import voice.session.SinaShare;

final class SinaShareTask implements Runnable {
    final WorkService service;

    SinaShareTask(WorkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Also passes workId and isUploadMode; SinaShare itself reports a posted share of workId.
        new SinaShare().shareToWeibo(this.service.shareText, this.service.imagePath, this.service.comment, this.service.workId, this.service.isUploadMode);
    }
}

/*
 * Posts the service's comment, summary and head image to Qzone on an executor thread, with the
 * service's Tencent listener receiving the result.
 */
package com.almefen.service;

import voice.session.TencentShare;

final class QzoneShareTask implements Runnable {
    final WorkService service;

    QzoneShareTask(WorkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        new TencentShare(this.service).publishQzoneShare(
                this.service.comment,
                this.service.summary,
                this.service.headPath,
                this.service.tencentShareListener);
    }
}

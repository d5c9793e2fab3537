/*
 * Posts the service's share text and image to Renren on an executor thread. Any Throwable from the
 * post is only printed.
 */
package com.almefen.service;

import voice.session.RenrenShare;

final class RenrenShareTask implements Runnable {
    final WorkService service;

    RenrenShareTask(WorkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            new RenrenShare().publishStatus(this.service.shareText, this.service.imagePath, this.service.renrenShareListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Posts the service's share text and image to Tencent Weibo on an executor thread; the service's
 * ShareListener receives the result.
 */
package com.almefen.service;

import voice.session.TencentShare;

final class TweiboShareTask implements Runnable {
    final WorkService service;

    TweiboShareTask(WorkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        new TencentShare(this.service).publishTencentWeiboShare(
                this.service.shareText, this.service.imagePath, this.service.tencentShareListener);
    }
}

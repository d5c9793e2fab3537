/*
 * Confirms a reported connectivity loss off the main thread; WorkHandler starts it on message 16
 * during an upload. If the network is still down after half a second, it cancels the upload task
 * and marks the service as waiting, so message 15 can restart the upload. It then records the
 * failure on the record and broadcasts it.
 */
package com.almefen.service;

import com.umeng.analytics.MobclickAgent;

import voice.util.NetworkUtil;

final class NetworkCheckTask implements Runnable {

    final WorkHandler handler;

    NetworkCheckTask(WorkHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this.handler.service);
        if (!isNetworkAvailable) {
            this.handler.service.isWaitingForNetwork = true;

            if (this.handler.service.uploadTask != null) {
                this.handler.service.uploadTask.cancel(true);
                this.handler.service.uploadTask.cancelRequested = true;
                this.handler.service.uploadTask = null;
                System.gc();
            }
            MobclickAgent.onEvent(this.handler.service, "upload_fail", "net_off");
            this.handler.service.saveWorkState(0);
            this.handler.service.notifyStatus(90016);
        }
    }

}

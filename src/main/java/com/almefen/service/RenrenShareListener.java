/*
 * Receives the outcome of a Renren status post made by RenrenShareTask. On success it reports the
 * share of the service's workId for the signed-in user through WorkUserTask, whose reply goes to
 * the service's handler, and logs a statistics event. On failure it logs the response and a
 * failure event.
 */
package com.almefen.service;

import com.umeng.analytics.MobclickAgent;
import com.almefen.d.tasks.WorkUserTask;

import voice.global.AppLog;
import voice.session.ShareCallback;
import voice.session.UserSessionManager;

final class RenrenShareListener implements ShareCallback {

    final WorkService service;

    RenrenShareListener(WorkService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess() {
        AppLog.verbose("WorkService", "renren share onSucceed.");
        new WorkUserTask(this.service.handler, UserSessionManager.getUserIdString(), String.valueOf(this.service.workId)).execute();

        MobclickAgent.onEvent(this.service, "share", "renren_success");
    }

    @Override
    public final void onFailure(String responseStr) {
        AppLog.error("WorkService", "renren share onError." + responseStr);
        MobclickAgent.onEvent(this.service, "share", "renren_fail");
    }

}

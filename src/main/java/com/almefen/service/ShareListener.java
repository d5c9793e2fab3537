package com.almefen.service;

import com.umeng.analytics.MobclickAgent;
import com.almefen.d.tasks.TencentBindTask;
import com.almefen.d.tasks.WorkUserTask;

import voice.entity.UserAccounts;
import voice.global.AppLog;
import voice.session.LoginCallback;
import voice.session.UserSessionManager;

/**
 * Tencent callback shared by QZone and Tencent Weibo shares. Any shareType other than the Weibo
 * label is counted as QZone.
 */
final class ShareListener implements LoginCallback {

    final WorkService service;

    ShareListener(WorkService service) {
        this.service = service;
    }

    @Override
    public final void onResult(int statusCode, String shareType, long workId) {
        if (statusCode == 1) {
            if (shareType.equals("腾讯微博")) {
                MobclickAgent.onEvent(this.service, "share", "tweibo_success");

                // Binds only after an upload, only when Sina is not also chosen, only when the
                // platform gave the post's id, and only for a logged-in user (userId > 0). The workId
                // parameter comes from the platform and is distinct from service.workId.
                if (this.service.isUploadMode
                        && !this.service.shareState.isShareSina && workId > 0) {
                    UserSessionManager sessionMgr = UserSessionManager.getInstance();
                    UserAccounts userAccount = sessionMgr.getAccounts();
                    if (userAccount != null && userAccount.userId > 0) {
                        new TencentBindTask(this.service.handler, userAccount.userId, this.service.workId, workId).execute();
                    }
                }
            } else {
                MobclickAgent.onEvent(this.service, "share", "qzone_success");
            }
            // Every success from either platform reports the service's current workId.
            new WorkUserTask(this.service.handler, UserSessionManager.getUserIdString(), String.valueOf(this.service.workId)).execute();
        } else {
            if (shareType.equals("腾讯微博")) {
                MobclickAgent.onEvent(this.service, "share", "tweibo_fail");
            } else {
                MobclickAgent.onEvent(this.service, "share", "qzone_fail");
            }
            AppLog.error("WorkService", "tencent share onError." + shareType);
        }
    }

}

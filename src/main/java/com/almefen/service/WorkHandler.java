package com.almefen.service;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.almefen.net.ApiHelper;

import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * Receives connectivity messages 15 and 16, the upload result 20021 and the share reports' replies
 * 20024 and 20107. Any other what is treated as an error code and fails an in-flight upload.
 */
final class WorkHandler extends Handler {

    final WorkService service;

    WorkHandler(WorkService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            Integer result;
            switch (msg.what) {
                case 15:
                    // Restarts only an upload interrupted by network loss. With no record left, it
                    // clears both flags.
                    if (WorkService.isUploading && this.service.isWaitingForNetwork) {
                        if (this.service.recordId > 0) {
                            this.service.startUpload();
                        } else {
                            WorkService.isUploading = false;
                            this.service.isWaitingForNetwork = false;
                        }
                    }
                    break;
                case 16:
                    if (WorkService.isUploading) {
                        // Checks on a separate thread, because NetworkCheckTask sleeps 500 ms
                        // first.
                        NetworkCheckTask checkNetworkTask = new NetworkCheckTask(this);
                        new Thread(checkNetworkTask).start();
                    }
                    break;
                case 20021:
                    result = Integer.valueOf(msg.arg1);
                    // arg1 == 0 is progress (obj a Float fraction); arg1 == 1 ends the upload.
                    if (result.intValue() == 0 && WorkService.isUploading) {
                        this.service.showProgress(((Float) msg.obj).floatValue());
                    } else if (result.intValue() == 1) {
                        AppLog.info("WorkService", "上传的进度: " + msg.arg1 + "," + msg.obj);
                        this.service.showProgress(-1);
                        WorkService.isUploading = false;
                        // obj must be an Integer work id, or the cast throws into the catch below.
                        // A non-positive id fails the upload, as an error code does.
                        this.service.workId = ((Integer) msg.obj).intValue();

                        if (this.service.workId > 0) {
                            this.service.saveWorkState(1);
                            this.service.notifyStatus(90015);

                            this.service.shareToPlatforms();
                            ToastUtil.showToast(this.service, "歌曲上传成功！");
                            // Cleared after saving, so the finished record id is not reused.
                            this.service.recordId = 0;
                            MobclickAgent.onEvent(this.service, "upload_success");
                        } else {
                            failUpload();
                        }
                    }
                    break;
                case 20024:
                case 20107:
                    // WorkUserTask's (TencentBindTask's) reply to a share report: nothing to do, like its other callers.
                    break;
                default:
                    AppLog.error("WorkService", ApiHelper.getErrorMessage(this.service, msg.what));
                    if (WorkService.isUploading) {
                        WorkService.isUploading = false;
                        this.service.showProgress(-1);
                        failUpload();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Tells the user, the statistics and the record's listeners that the upload failed. */
    private void failUpload() {
        ToastUtil.showToast(this.service, "歌曲上传失败！");
        MobclickAgent.onEvent(this.service, "upload_fail", "error");
        this.service.saveWorkState(0);
        this.service.notifyStatus(90016);
    }

}

/*
 * Uploads a recorded song and shares works to social platforms in the background. onStartCommand
 * handles three actions: 90012 queues a StartUploadTask, 90011 shares an existing work, and 90013
 * cancels an upload. The upload runs as a SongUploadTask whose messages go to WorkHandler. On
 * success WorkHandler saves the record, broadcasts the status and calls shareToPlatforms. Share
 * tasks run on a thread pool and read the package-private fields set here, while the static
 * isUploading flag blocks a second start.
 */
package com.almefen.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.umeng.analytics.MobclickAgent;
import com.almefen.audio.RecordManager;
import com.almefen.net.ApiConfig;
import com.almefen.d.tasks.SongUploadTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import voice.entity.Record;
import voice.entity.Song;
import voice.global.AppLog;
import voice.session.LoginCallback;
import voice.session.ShareCallback;
import voice.session.UserSessionManager;
import voice.util.NetworkController;
import zalveren.sina.voice.R;

public class WorkService extends Service {

    private final String logTag = "WorkService";

    /**
     * Set from the upload result or from the work_id extra. shareToPlatforms puts it in the share
     * link, and saveWorkState(1) stores it on the record.
     */
    long workId;
    /**
     * Id of the record being uploaded. startUpload does nothing unless it is above 0, and
     * WorkHandler resets it to 0 after a successful upload.
     */
    long recordId;

    /**
     * True from startUpload on and false for a share from the listening page; the Sina and Tencent
     * Weibo share paths read it.
     */
    boolean isUploadMode;
    SongUploadTask uploadTask;
    /**
     * Static, so isIdle can answer without an instance; StartUploadTask starts nothing while it is
     * true.
     */
    static boolean isUploading = false;
    /**
     * The whole percent last posted by showProgress, or -1 when no progress notification is shown.
     */
    private int shownPercent = -1;
    /**
     * Set by NetworkCheckTask when the network is gone; WorkHandler restarts the upload on message
     * 15 only while this is true.
     */
    boolean isWaitingForNetwork;
    ShareState shareState;
    String imagePath;
    String headPath;
    String comment;
    String summary;
    String shareText;

    private Record work;

    private WorkServiceReceiver receiver;

    Handler handler = new WorkHandler(this);
    LoginCallback tencentShareListener = new ShareListener(this);
    ShareCallback renrenShareListener = new RenrenShareListener(this);

    private NetworkController networkMonitor;

    private Executor executor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Twice the processor count, for example 8 threads on 4 cores, so an upload start and up
        // to four share posts can run at once.
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        this.networkMonitor = new NetworkController(this, this.handler);
        this.networkMonitor.startListening();
        this.receiver = new WorkServiceReceiver(this);
        IntentFilter intentFilter = new IntentFilter("zalveren.sina.voice.WorkServiceNotification");
        registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.networkMonitor != null) {
            this.networkMonitor.stopListening();
        }
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.executor instanceof ExecutorService) {
            ((ExecutorService) this.executor).shutdown();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                int action = bundle.getInt("action");
                if (action == 90012) {
                    // 发起上传
                    Runnable startUploadTask = new StartUploadTask(this, bundle);
                    this.executor.execute(startUploadTask);
                } else if (action == 90011) {
                    // 发起分享
                    this.isUploadMode = false;
                    // Must be set before loadShareParams, which writes the platform flags into it.
                    this.shareState = ShareState.LISTEN_SHARE;
                    this.loadShareParams(bundle);
                    this.workId = bundle.getLong("work_id", 0);

                    this.shareToPlatforms();
                } else if (action == 90013) {
                    // 取消上传
                    if (WorkService.isUploading) {
                        // Cancels and drops the running task and sets its cancelRequested flag.
                        // The record is then marked 0 and status 90016 broadcast, as for a
                        // failure.
                        if (this.uploadTask != null) {
                            this.uploadTask.cancel(true);
                            this.uploadTask.cancelRequested = true;
                            this.uploadTask = null;
                            System.gc();
                        }
                        if (WorkService.isUploading) {
                            WorkService.isUploading = false;
                            this.showProgress(-1);
                            MobclickAgent.onEvent(this, "upload_fail", "interrupt");
                            this.saveWorkState(0);
                            this.notifyStatus(90016);
                        }
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stores status on the record with recordId and stamps its update time. Call sites pass 2 when
     * an upload starts, 1 on success (which also copies workId), and 0 on failure or cancellation.
     * Any exception, such as a missing record, is printed and nothing is saved.
     */
    void saveWorkState(int status) {
        try {
            RecordManager recordMgr = RecordManager.getInstance();
            Record record = RecordManager.getRecord(this.recordId);
            record.uploadState = status;
            record.updateTime = System.currentTimeMillis();
            if (status == 1) {
                record.workId = this.workId;
            }
            recordMgr.saveRecord(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys leave the strings null and the platform flags false.
     */
    void loadShareParams(Bundle bundle) {
        this.imagePath = bundle.getString("image_path");
        this.headPath = bundle.getString("head_path");
        this.comment = bundle.getString("comment");
        this.summary = bundle.getString("summary");

        this.shareState.isShareSina = bundle.getBoolean("is_share_sina", false);
        this.shareState.isShareQQZone = bundle.getBoolean("is_share_qqzone", false);
        this.shareState.isShareTWeibo = bundle.getBoolean("is_share_tweibo", false);
        this.shareState.isShareRenren = bundle.getBoolean("is_share_renren", false);
    }

    public static boolean isIdle() {
        return !WorkService.isUploading;
    }

    /**
     * Call sites use 90017 when an upload starts, 90015 on success and 90016 on failure.
     */
    final void notifyStatus(int status) {
        Intent intent = new Intent("zalveren.sina.voice.WorkServiceNotification");
        intent.putExtra("work_service_notice", status);
        sendBroadcast(intent);
    }

    /**
     * Shows the upload's progress (a fraction of the bytes sent) in the status bar, in the layout of
     * the player's notification; a negative fraction removes it. It is posted again only when the
     * whole percent changes.
     */
    final void showProgress(float fraction) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // For example, 0.456 gives 45; if 45 is already shown, nothing is posted.
        int percent = (int) (fraction * 100);
        if (fraction < 0) {
            shownPercent = -1;
            manager.cancel(90012);
            return;
        } else if (percent == shownPercent) {
            return;
        }
        shownPercent = percent;
        Notification notify = new Notification(2130837848, null, System.currentTimeMillis());
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.work_status_bar);
        views.setTextViewText(R.id.author, this.work.song.name);
        views.setTextViewText(R.id.work_title, "歌曲上传中 " + percent + "%");
        notify.contentView = views;
        // Flag 2 is Notification.FLAG_ONGOING_EVENT, so the user cannot swipe the progress away.
        notify.flags |= 2;
        manager.notify(90012, notify);
    }

    /**
     * Builds shareText from comment and summary, adding the work link to the summary only for an
     * upload share. It then queues one task per chosen platform; the tasks run in parallel, so
     * their results arrive in no set order.
     */
    final void shareToPlatforms() {
        if (this.shareState == ShareState.UPLOAD_WORK) {
            this.summary += this.getString(2131296474, String.valueOf(ApiConfig.WORK_SHARE_PREFIX) + this.workId);
        }
        this.shareText = this.comment + " " + this.summary;

        AppLog.info(this.logTag, "state==" + this.shareState.toString());

        Runnable qzoneShareTask;
        Runnable tweiboShareTask;
        Runnable renrenShareTask;
        Runnable sinaShareTask;

        if (this.shareState.isShareQQZone) {
            qzoneShareTask = new QzoneShareTask(this);
            this.executor.execute(qzoneShareTask);
        }
        if (this.shareState.isShareTWeibo) {
            tweiboShareTask = new TweiboShareTask(this);
            this.executor.execute(tweiboShareTask);
        }
        if (this.shareState.isShareRenren) {
            renrenShareTask = new RenrenShareTask(this);
            this.executor.execute(renrenShareTask);
        }
        if (this.shareState.isShareSina) {
            sinaShareTask = new SinaShareTask(this);
            this.executor.execute(sinaShareTask);
        }
    }

    /**
     * Needs recordId above 0 and a stored record with a song. Any earlier upload task is cancelled
     * first, so only one sends at a time. isUploading and isUploadMode are set before the new task
     * runs, and then the record is marked 2 and status 90017 broadcast.
     */
    final void startUpload() {
        if (this.recordId > 0) {

            RecordManager recordManager = RecordManager.getInstance();
            this.work = RecordManager.getRecord(this.recordId);

            if (work != null && work.song != null) {
                Song song = work.song;
                RecordManager recordMgr = RecordManager.getInstance();
                String recordPath = recordMgr.getRecordPath(this.recordId);

                if (this.uploadTask != null) {
                    this.uploadTask.cancel(true);
                    this.uploadTask.cancelRequested = true;
                    this.uploadTask = null;
                    System.gc();
                }

                WorkService.isUploading = true;
                this.isUploadMode = true;
                this.uploadTask = new SongUploadTask(this, this.handler, UserSessionManager.getUserIdString(), song.songId
                        + "", song.name, recordPath, work.score);
                this.uploadTask.execute();

                this.saveWorkState(2);
                this.notifyStatus(90017);
            }
        }

    }
}

package voice.activity;

import zalveren.sina.voice.R;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.almefen.audio.FileStore;
import com.almefen.audio.StartPageCache;
import com.almefen.image.PicCache;
import com.almefen.net.ApiConfig;
import com.almefen.net.ApiHelper;
import com.almefen.net.stats.InstallStatisticsTask;
import com.almefen.push.PushAlarmReceiver;

import apk.update.Introduce;
import voice.entity.StartPageInfo;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.ToolUtil;

/**
 * The launcher. Shows the loading screen, with the start page picture cached by StartPagePicsTask
 * on an earlier run, sends the install record until the server has taken it, sets the push alarm,
 * and after LOADING_MS opens the introduction (first install) or the main tabs. The extras it was
 * started with (WXEntryActivity's request) go on to that screen.
 */
public class Start extends BaseActivity {
	private static final long LOADING_MS = 2000;
	/** The push service is asked for new notices once an hour; it keeps its own quiet hours. */
	private static final long PUSH_INTERVAL_MS = AlarmManager.INTERVAL_HOUR;

	private final Handler handler = new StartHandler(this);
	/** True until the install record was accepted (statistics_install/first_install = "false"). */
	private boolean firstInstall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_start);
		showStartPicture();
		firstInstall = !"false".equals(ToolUtil.loadPreferences(this, "statistics_install",
				new String[] { ApiConfig.STATISTICS_INSTALL_KEY })[0]);
		if (firstInstall) {
			sendInstallRecord();
		}
		setPushAlarm();
		handler.sendEmptyMessageDelayed(1, LOADING_MS);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * Leaves the loading screen for the introduction or the tabs (StartHandler).
	 */
	final void closeLoading() {
		Intent intent = new Intent(this, firstInstall ? Introduce.class : Tab.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}

	// Shows the first start page picture that StartPagePicsTask saved; the plain background stays
	// when there is none.
	private void showStartPicture() {
		String picDir = StartPageCache.getPicDir();
		StartPageInfo info = new StartPageInfo(ApiHelper.parseJson(FileStore.readText(picDir + "StartPageInfo.dat")));
		int count = info.items == null ? 0 : info.items.size();
		for (int i = 0; i < count; i++) {
			Bitmap bitmap = PicCache.loadFromFile(ApiHelper.getFileName(info.items.get(i)), picDir);
			if (bitmap != null) {
				((ImageView) findViewById(R.id.start_picture)).setImageBitmap(bitmap);
				return;
			}
		}
	}

	// Install record with the channel codes of the manifest meta-data, as SessionTracker sends
	// them; without them the task's default codes go.
	private void sendInstallRecord() {
		try {
			PackageManager pm = getPackageManager();
			String version = pm.getPackageInfo(getPackageName(), 0).versionName;
			Bundle meta = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			String main = meta == null ? null : meta.getString("MYSELF_CHANNEL_MAIN");
			String child = meta == null ? null : meta.getString("MYSELF_CHANNEL_CHILD");
			String userId = UserSessionManager.getUserIdString();
			String deviceId = ToolUtil.getDeviceId(this);
			if (!TextUtils.isEmpty(main) && !TextUtils.isEmpty(child)) {
				new InstallStatisticsTask(this, userId, deviceId, version, main, child).execute();
			} else {
				new InstallStatisticsTask(this, userId, deviceId).execute();
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	// PushAlarmReceiver starts NotificationService on every alarm; setting it again replaces it.
	private void setPushAlarm() {
		PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent(this, PushAlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + PUSH_INTERVAL_MS, PUSH_INTERVAL_MS, alarm);
	}
}

/*
 * A process-wide singleton that measures foreground time and reports it. onResume stores the
 * resumed activity's class name and starts a SessionTask of kind 1; onPause starts a kind 0 task
 * only for that same class. markStart and accumulateDuration add each start-to-end span to
 * durationMs. submitDuration sends the total once it reaches ten minutes and then clears all
 * state.
 */
package voice.global;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.almefen.net.stats.OnlineTimeTask;

import voice.session.UserSessionManager;
import voice.util.ToolUtil;

public final class SessionTracker
{
	private static SessionTracker instance = null;
	private String resumedActivity = "";
	/**
	 * -1 means no start mark is set; until markStart sets one, accumulateDuration does nothing.
	 */
	private long startTime = -1;
	private long endTime = -1;
	private long durationMs = 0;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized SessionTracker getInstance()
	{
		if (instance == null)
		{
			instance = new SessionTracker();
		}
		return instance;
	}
	
	/**
	 * Records the resumed activity's class name so onPause can pair the pause with it.
	 */
	public static void onResume(Context context)
	{
		try
		{
			if (context == null)
			{
				AppLog.verbose("Online","unexpected null context in onResume");
			}
			else
			{
				// 获取onResume_context
				SessionTracker.getInstance().resumedActivity = context.getClass().getName();
				SessionTask resumeTask = new SessionTask(context, 1);
				resumeTask.start();
			}
		}
		catch (Exception e)
		{
			AppLog.verbose("Online", "Exception occurred in Mobclick.onResume(). " + e);
		}
	}

	public static void onPause(Context context)
	{
		try
		{
			if (context == null)
			{
				AppLog.verbose("Online","unexpected null context in onPause");
			}
			else if (context.getClass().getName().equals(SessionTracker.getInstance().resumedActivity))
			{
				SessionTask pauseTask = new SessionTask(context, 0);
				pauseTask.start();
			}
			else
			{
				AppLog.verbose("Online",
						"onPause() called without context from corresponding onResume()");
			}
		}
		catch (Exception e)
		{
			AppLog.verbose("Online", "Exception occurred in Mobclick.onRause(). " + e);
		}
	}
	
	public static void submitDuration(Context context)
	{
		try
		{
			long durationMs = SessionTracker.getInstance().durationMs;
			// 600000 ms is ten minutes. Shorter totals are not sent and keep accumulating toward
			// the next call.
			if (durationMs >= 600000L)
			{
				String userId = UserSessionManager.getUserIdString();
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String verName = info.versionName;
				String deviceId = ToolUtil.getDeviceId(context);
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo("zalveren.sina.voice", PackageManager.GET_META_DATA);
				// When both channel metadata values exist they are sent with the report; otherwise
				// the shorter OnlineTimeTask constructor is used.
				String bdcId = appInfo.metaData.getString("MYSELF_CHANNEL_MAIN");
				String txcId = appInfo.metaData.getString("MYSELF_CHANNEL_CHILD");
				if (!TextUtils.isEmpty(bdcId) && !TextUtils.isEmpty(txcId))
				{
					// Durations are sent in whole seconds, truncated: 754321 ms becomes 754.
					OnlineTimeTask task = new OnlineTimeTask(userId, deviceId, verName,
							bdcId, txcId, SessionTracker.getInstance().durationMs / 1000L);
					task.execute();
				}
				else
				{
					OnlineTimeTask task = new OnlineTimeTask(userId, deviceId, SessionTracker
							.getInstance().durationMs / 1000L);
					task.execute();
				}
				SessionTracker stracker = SessionTracker.getInstance();
				stracker.resumedActivity = "";
				stracker.durationMs = 0L;
				stracker.startTime = -1L;
				stracker.endTime = -1L;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public final void markStart()
	{
		this.startTime = System.currentTimeMillis();
	}

	public final void accumulateDuration()
	{
		if (this.startTime != -1L)
		{
			AppLog.verbose("Online", "上次duration-->>" + this.durationMs);
			this.endTime = System.currentTimeMillis();
			// Each call adds the time since startTime; for example, a start at 1000 and an end at
			// 4500 add 3500 ms.
			this.durationMs += this.endTime - this.startTime;
			AppLog.verbose("Online", "本次duration-->>" + (this.endTime - this.startTime));
			AppLog.verbose("Online", "累加duration-->>" + this.durationMs);
		}
	}
}

/*
 * The Application subclass that keeps process-wide state: a static list of live activities used to
 * find, finish or remove them, playback flags, ad banners, and a playlist with its current
 * position. onCreate publishes the instance for getInstance and sets the channel and the Qihoo
 * switch, so getInstance returns null until the application has been created. exitApp finishes
 * every registered activity, cancels all notifications and then kills the process.
 */
package voice.global;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import voice.entity.KtvBannerInfo;
import voice.entity.UserWork;
import voice.util.ToolUtil;

public class AppStatus extends Application
{
    public static List<Activity> activities;
	public static int playerExited = 0;
	public static int playMode = 0;
    public static boolean inForeground = false;
    /** The player screen has its controls hidden (WorkListen2.toggleControls). */
    public static boolean isPlayerModel = false;
    public static boolean launched = false;
    public static String channel = "";
    public static boolean qihooEnabled = true;
    public static List<KtvBannerInfo> banners = new ArrayList<KtvBannerInfo>();
    public int playlistIndex;
    public ArrayList<UserWork> playlist;

    private static AppStatus instance = null;
    
    static
    {
    	activities = new ArrayList<Activity>();
    }
    
    public static Activity findActivity(final String str) 
    {
        // Scans backwards from the most recently added activity and skips those already finishing.
        // An activity matches when str occurs anywhere in its fully qualified class name.
        for (int i = AppStatus.activities.size() - 1; i >= 0; --i) 
        {
            final Activity activity = AppStatus.activities.get(i);
            if (!activity.isFinishing() && activity.getClass().getName().indexOf(str) >= 0) 
            {
                return activity;
            }
        }
        
        return null;
    }

    public AppStatus() 
    {
        this.playlistIndex = 0;
        this.playlist = new ArrayList<UserWork>();
    }

	public static AppStatus getInstance()
	{
		return instance;
	}
    
    public synchronized static void addActivity(final Activity activity) 
    {
        AppStatus.activities.add(activity);
    }
    
    public synchronized static void exitApp(final Context context) 
    {
        if (AppStatus.activities != null) 
        {
            for (final Activity activity : AppStatus.activities) 
            {
                if (!activity.isFinishing()) 
                {
                    activity.finish();
                }
            }
        }
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Process.killProcess(Process.myPid());
    }
    
    public synchronized static void removeActivity(final Activity activity) 
    {
        if (AppStatus.activities != null && AppStatus.activities.size() != 0) 
        {
            AppStatus.activities.remove(activity);
            // An activity still running is finished here, so removing it from the registry also
            // closes it.
            if (!activity.isFinishing()) 
            {
                activity.finish();
            }
        }
    }

    public final void setPlaylist(final ArrayList<UserWork> list, final int n) {
        this.playlist.clear();
        this.playlistIndex = 0;
        this.playlist.addAll(list);
        // The index is kept only if it points inside the new list; with three works and n = 5 it
        // stays 0.
        if (n < this.playlist.size()) {
            this.playlistIndex = n;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        channel = ToolUtil.getDeviceId(this);
        String param = MobclickAgent.getConfigParams(this, "Qihoo");
        // A "Qihoo" online config value of "off", in any letter case, turns qihooEnabled off; any
        // other value, or an empty one, leaves it on.
        if (!TextUtils.isEmpty(param) && param.equalsIgnoreCase("off"))
        {
            qihooEnabled = false;
        }
    }
    
}

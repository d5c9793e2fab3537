/*
 * Base activity for every screen here. onCreate registers the activity with AppStatus, points
 * currentActivity at itself and sets logTag to the class's simple name. onDestroy clears
 * currentActivity and unregisters. Pause and resume are forwarded to MobclickAgent and
 * SessionTracker, onStart submits the session duration, and each lifecycle step is logged under
 * logTag.
 */
package voice.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import voice.global.AppLog;
import voice.global.AppStatus;
import voice.global.SessionTracker;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends Activity {

	/**
	 * Points to this activity from onCreate until onDestroy, then becomes null. Subclasses pass it
	 * wherever a Context is needed.
	 */
	public BaseActivity currentActivity = null;
    public String logTag="BaseActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动Activity的时候，第一时间记录
        AppStatus.addActivity(this);
        this.currentActivity = this;
        // Replaces the default tag, so Chart logs under "Chart".
        this.logTag=this.getClass().getSimpleName();
        AppLog.debug(this.logTag, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.currentActivity = null;
        AppStatus.removeActivity(this);
        AppLog.debug(this.logTag, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        SessionTracker.onPause(this);
        AppLog.debug(this.logTag, "onPause");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SessionTracker.onResume(this);
        AppLog.debug(this.logTag, "onResume");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        SessionTracker.submitDuration(this);
        AppLog.debug(this.logTag, "onStart");
    }

}

/*
 * Process-wide Observable that writes each download event to AppDatabase and then sends it to
 * observers as a map with the keys "error" and "appId", "download_status" and "appId", or
 * "pkgName".
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public final class DownloadNotifier extends Observable {
	private static DownloadNotifier instance = null;
	private static Context context;

	/**
	 * Only the first getInstance call builds the instance, so the stored context is the first
	 * caller's and later contexts are ignored.
	 */
	private DownloadNotifier(Context mContext) {
		context = mContext;
	}

	public static synchronized DownloadNotifier getInstance(Context mContext) {
		if (instance == null) {
			instance = new DownloadNotifier(mContext);
		}
		return instance;
	}

	public final void notifyError(int appId) {
		AppDatabase.updateStatusByAppId(context, appId, 4);
		// setChanged must run before notifyObservers, because Observable sends nothing while its
		// changed flag is clear.
		setChanged();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("error", 1);
		map.put("appId", appId);
		notifyObservers(map);
	}

	public final void notifyStatus(int appId, int status) {
		AppDatabase.updateStatusByAppId(context, appId, status);
		setChanged();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("download_status", status);
		map.put("appId", appId);
		notifyObservers(map);
	}

	public final void notifyPackageChanged(String pkg) {
		AppDatabase.resetDownloadByPackage(context, pkg);
		setChanged();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pkgName", pkg);
		notifyObservers(map);
	}
}

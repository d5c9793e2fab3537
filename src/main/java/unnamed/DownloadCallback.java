package unnamed;

/**
 * Download events. onError receives the appId of the failed task.
 */
public interface DownloadCallback {
	/**
	 * download start
	 */
	void onStart();
	
	/**
	 * download error
	 */
	void onError(int appId);
	
	/**
	 * task changed
	 * 
	 * @param info
	 *            app info
	 */
	void onTaskChanged(ApkObject info);

	/**
	 * task added
	 * 
	 * @param info
	 *            app info
	 */
	void onTaskAdded(ApkObject info);
	
	void onPackageInstalled(String pkg);
}

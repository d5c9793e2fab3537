/*
 * Plain holder for one row of the app table, filled by AppDatabase.fromCursor and written back
 * through toContentValues.
 */
package unnamed;

public final class AppInfo {
	/**
	 * Set from the row's _ID when it is read. toContentValues does not store it, so changing it
	 * has no effect on which row updateRow writes.
	 */
	private int	rowId;
	private int	appId;
	private String	packageName;
	private String	versionName;
	private String	appName;
	private int	downloadStatus;
	/**
	 * downloadTime and installTime hold System.currentTimeMillis values when AppDatabase sets
	 * them.
	 */
	private long	downloadTime;
	private int	installStatus;
	private long	installTime;
	/**
	 * A new AppInfo starts with uploadStatus 1 and no retries. AppDatabase.tryIncrementRetry
	 * raises retryTimes up to 2, and resetRetryTimes sets it back to 0.
	 */
	private int	uploadStatus	= 1;
	private int	retryTimes		= 0;

	public final void setRowId(int id) {
		this.rowId = id;
	}

	public final int getAppId() {
		return appId;
	}

	public final void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public final void setRetryTimes(int times) {
		this.retryTimes = times;
	}

	public final void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public final void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setAppId(int appId) {
		this.appId = appId;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final int getInstallStatus() {
		return installStatus;
	}

	public final long getDownloadTime() {
		return downloadTime;
	}

	public final void setInstallStatus(int installStatus) {
		this.installStatus = installStatus;
	}

	public final long getInstallTime() {
		return installTime;
	}

	public final void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final int getDownloadStatus() {
		return downloadStatus;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final int getUploadStatus() {
		return uploadStatus;
	}

	public final int getRetryTimes() {
		return retryTimes;
	}
}

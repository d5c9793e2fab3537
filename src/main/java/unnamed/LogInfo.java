/*
 * Plain holder for one row of the log table, filled by LogDatabase.fromCursor and written through
 * toContentValues, which leaves out rowId.
 */
package unnamed;

public final class LogInfo {
	private int	rowId;
	private int	appId;
	private String	packageName;
	/**
	 * New records start with every counter at 0 and uploadStatus 1, so LogDatabase.getPendingLogs
	 * returns them once download or effectDown is nonzero.
	 */
	private int	showCount		= 0;
	private int	clickCount		= 0;
	private int	downloadCount	= 0;
	private int	effectDownCount	= 0;
	private int	installCount	= 0;
	private int	uploadStatus	= 1;
	/**
	 * -1 means no packageId is known; LogDatabase.recordLog replaces only a stored -1 and ignores
	 * an incoming -1.
	 */
	private int packageId = -1;

	public final int getShowCount() {
		return showCount;
	}

	public final void setRowId(int id) {
		this.rowId = id;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final int getClickCount() {
		return clickCount;
	}

	public final void setShowCount(int count) {
		this.showCount = count;
	}

	public final int getDownloadCount() {
		return downloadCount;
	}

	public final void setClickCount(int count) {
		this.clickCount = count;
	}

	public final int getEffectDownCount() {
		return effectDownCount;
	}

	public final void setDownloadCount(int count) {
		this.downloadCount = count;
	}

	public final int getInstallCount() {
		return installCount;
	}

	public final void setEffectDownCount(int count) {
		this.effectDownCount = count;
	}

	public final int getAppId() {
		return appId;
	}

	public final void setInstallCount(int count) {
		this.installCount = count;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setAppId(int appId) {
		this.appId = appId;
	}

	public final int getPackageId() {
		return packageId;
	}

	public final void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public final int getUploadStatus() {
		return uploadStatus;
	}

	public final void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
}

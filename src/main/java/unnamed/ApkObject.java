/*
 * Holds the state of one APK download: ids, URL, expected and local sizes, local file, title, a
 * flag and a worker reference. Instances order by priority through compareTo, and toString prints
 * every field except priority and localFile.
 */
package unnamed;

import java.io.File;

public final class ApkObject implements Comparable {
	private String		apkId;
	private String		downloadUrl;
	private long		fileSize;
	private int		flag;
	private File		localFile;
	private long		localFileSize;
	private int		localVersionName;
	private String		packageName;
	private ApkItemWorker		worker;
	private String		title;
	private long		priority;

	public final String getTitle() {
		return title;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final void setLocalFile(File localFile) {
		this.localFile = localFile;
	}

	public final void setApkId(String apkId) {
		this.apkId = apkId;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setLocalFileSize(long localFileSize) {
		this.localFileSize = localFileSize;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Orders ascending by priority: a priority of 5 compared with 3 returns 2, so a sort puts the
	 * 3 first. The argument must be an ApkObject, or the cast throws ClassCastException.
	 */
	@Override
	public final int compareTo(Object obj) {
		ApkObject item = (ApkObject) obj;
		return (int) (priority - item.priority);
	}

	public final File getLocalFile() {
		return localFile;
	}
	
	/**
	 * Drops only the worker reference and leaves every other field as it is.
	 */
	public final void releaseWorker(){
		worker = null;
	}

	@Override
	public final String toString() {
		return "ApkObject [id=" + apkId + ", downloadUrl="
				+ downloadUrl + ", fileSize=" + fileSize + ", flag=" + flag
				+ ", localFileSize=" + localFileSize + ", localVersionName="
				+ localVersionName + ", packageName=" + packageName
				+ ", thread=" + worker + ", title=" + title + "]";
	}
}

/*
 * Mutable bean describing one application package: checksum, byte size, package and display names,
 * download location, and version name and code. ApkManager fills each field from a JSON reply
 * through these setters. No value is checked, so each field stays null or zero until it is set.
 */
package com.qihoo360.mobilesafe.apk;

/**
 * 此类用于获得下载的应用程序信息
 * 
 */
public final class ApkInfo
{

	private String md5;

	private long size;

	private String packageName;

	private String softName;

	private String downloadUrl;

	private String versionName;

	private int versionCode;

	public ApkInfo()
	{
	}

	public String getMd5()
	{
		return md5;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}

	public long getSize()
	{
		return size;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setSoftName(String softName)
	{
		this.softName = softName;
	}

	public String getSoftName()
	{
		return softName;
	}

	public void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	@Override
	public String toString()
	{
		// The text is labelled with a fixed prefix rather than the class name, and packageName
		// appears as pkgName.
		return "MobileSafeApk [md5=" + md5 + ", size=" + size + ", pkgName="
				+ packageName + ", softName=" + softName + ", downloadUrl="
				+ downloadUrl + ", versionName=" + versionName
				+ ", versionCode=" + versionCode + "]";
	}
}

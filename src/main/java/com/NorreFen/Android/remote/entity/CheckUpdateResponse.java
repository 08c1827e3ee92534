/*
 * Holds the four fields of an update description as a plain bean with no checks: a field never set
 * stays null, or 0 for versionCode.
 */
package com.NorreFen.Android.remote.entity;

/**
 * The update description: the latest version's name and code, the APK's address and what changed.
 */
public class CheckUpdateResponse {
	private String versionName;
	/**
	 * Unlike the other fields an int, so it can be compared as a number.
	 */
	private int versionCode;
	private String appUrl;
	private String updateDesc;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getUpdateDesc() {
		return updateDesc;
	}

	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}
}

/*
 * Singleton AppInfoProvider that answers questions about the app from several sources. MpConfig
 * supplies the app id, the build commit and a fallback channel, and manifest metadata supplies the
 * update version code. The PackageManager supplies the version code, version name, label and
 * debuggable flag. Nothing is cached, so each call queries again. getChannel and isApkDebuggable
 * dereference LaunchApplication.sApplication, so it must be set before they run.
 */
package com.bytedance.mpaas.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.mpaas.utils.MetaDataUtils;
import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.reader_apk.ApkChannelReader;

public class AppInfo implements AppInfoProvider {
	private AppInfo() {
	
	}
	
	/**
	 * Holder idiom: the JVM builds the instance once, the first time InstanceHolder is used.
	 */
	public static AppInfo getInstatnce() {
		return InstanceHolder.instance;
	}
	
	@Override
	public String getAid() {
		return MpConfig.INSTANCE.getValue("appId");
	}
	
	@Override
	public String getChannel() {
		String channel = ApkChannelReader.readChannel(LaunchApplication.sApplication);
		// A channel written into the APK wins; a null or empty result falls back to the configured
		// value.
		if (TextUtils.isEmpty(channel)) {
			return MpConfig.INSTANCE.getValue("channel");
		} else {
			return channel;
		}
	}
	
	@Override
	public String getBuildVersion() {
		return MpConfig.INSTANCE.getValue("lastCommitId");
	}
	
	@Override
	public String getUpdateVersionCode() {
		return MetaDataUtils.getMetaDataString("UPDATE_VERSION_CODE", "0");
	}
	
	@Override
	public String getVersionCode() {
		return getVersionCode(LaunchApplication.getContext());
	}
	
	@Override
	public String getVersionName() {
		return getVersionName(LaunchApplication.getContext());
	}
	
	@Override
	public boolean isApkDebuggable() {
		// Tests only the debuggable bit and ignores all other application flags.
		return (LaunchApplication.sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
	@Override
	public String getAppName() {
		Context context = LaunchApplication.getContext();
		CharSequence lab = null;
		try {
			PackageManager pm = context.getPackageManager();
			lab = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Yields an empty string when the package lookup failed.
		return lab == null ? "" : String.valueOf(lab);
	}
	
	public String getVersionCode(Context context) {
		PackageManager pkManager = context.getPackageManager();
		String versionCode = "";
		try {
			PackageInfo packageInfo =
					pkManager.getPackageInfo(context.getPackageName(), 0);
			// Concatenation turns the int into decimal text, for example 42 becomes "42"; on a
			// lookup failure the empty string remains.
			versionCode = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public String getVersionName(Context context) {
		PackageManager pkManager = context.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pkManager
					.getPackageInfo(context.getPackageName(), 0);
			// Can still be null if the manifest declares no version name; a lookup failure leaves
			// "".
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	static class InstanceHolder {
		static AppInfo instance = new AppInfo();
	}
}

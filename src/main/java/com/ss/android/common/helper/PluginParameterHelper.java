/*
 * Keeps a bit mask of which known plugins are installed: each known package name maps to one bit,
 * and the mask is the OR of the bits of every installed package. The mask is cached in static
 * fields and rebuilt on the next getParameter call after setNeedRefresh.
 */
package com.ss.android.common.helper;

import java.util.HashMap;
import java.util.List;

public class PluginParameterHelper {

	/**
	 * Each flag is a single bit, so flags combine with OR without overlap; a package missing from
	 * sPluginConfig adds no bit.
	 */
	private static final long UGC_LIVE = 0x1;
	private static final long TTM = 0x1 << 1;
	private static final long IJKPLAYER = 0x1 << 2;
	private static final long LIVECHAT = 0X1 << 3;
	private static final long MEDIA = 0X1 << 4;
	private static final long UGC_DETAIL = 0X1 << 5;
	private static final long RN = 0X1 << 6;
	private static final long LOCKSCREEN = 0X1 << 7;
	private static final long IM = 0X1 << 8;
	private static final long CRASH = 0X1 << 9;
	private static final long PATCH = 0X1 << 10;
	private static final long TTM_UPLOAD = 0X1 << 11;
	private static final long DYNAMIC_DOCKER = 0X1 << 13;
	private static final long TMA = 0x1 << 14;//小程序模块

	/**
	 * 插件包名到参数位的映射
	 */
	public static HashMap<String, Long> sPluginConfig = new HashMap<>();
	static {
		sPluginConfig.put("com.ss.android.ugc.live", UGC_LIVE);
		sPluginConfig.put("com.ss.ttm", TTM);
		sPluginConfig.put("com.ss.ijkplayer", IJKPLAYER);
		sPluginConfig.put("com.ss.android.livechat", LIVECHAT);
		sPluginConfig.put("com.ss.android.media", MEDIA);
		sPluginConfig.put("com.ss.android.ugc.detail", UGC_DETAIL);
		sPluginConfig.put("com.ss.android.reactnative", RN);
		sPluginConfig.put("com.ss.android.lockscreen", LOCKSCREEN);
		sPluginConfig.put("com.ss.android.im", IM);
		sPluginConfig.put("com.ss.android.crash", CRASH);
		sPluginConfig.put("com.ss.android.patch", PATCH);
		sPluginConfig.put("com.ss.ttm.upload", TTM_UPLOAD);
		sPluginConfig.put("com.ss.android.dynamicdocker", DYNAMIC_DOCKER);
		sPluginConfig.put("com.tt.appbrandplugin", TMA);
	}

	private static boolean mNeedRefresh = true;
	private static long mParameter = 0;

	public static void setNeedRefresh() {
		mNeedRefresh = true;
	}

	/**
	 * The flag starts true, so the first call always scans; later calls return the cached mask
	 * until setNeedRefresh is called.
	 */
	public static long getParameter() {
		if (mNeedRefresh) {
			refreshParameter();
			mNeedRefresh = false;
		}
		return mParameter;
	}

	public static void refreshParameter() {
		List<String> all = SaveuHelper.getAllPlugin();
		long packageParamter = 0;
		if (all != null) {
			for (String pluginPackageName : all) {
				if (sPluginConfig.containsKey(pluginPackageName)) {
					// Example: installed com.ss.ttm (0x2) and com.ss.android.im (0x100) give 0x102
					// = 258; a null or unmatched list gives 0.
					packageParamter = packageParamter | sPluginConfig.get(pluginPackageName);
				}
			}
		}
		mParameter = packageParamter;
	}
}

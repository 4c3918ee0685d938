/*
 * Persists the download item list as JSON, plus a tip display counter, in one named
 * shared-preferences store reached through a lazily created, process-wide instance. Saving
 * serializes the whole list into a single key, so each save replaces the previous list. Loading
 * parses that key back into a LinkedList.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import com.bytedance.serilization.JSONConverter;
import com.google.gson.reflect.TypeToken;
import com.ss.android.article.base.feature.download.model.DownloadItem;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.db.SharePrefHelper;

import java.util.LinkedList;
import java.util.List;

class DownloadManageRepertory {
    private static final String SP_DOWNLOAD_MANAGE = "ss_download_manage";
    private static final String KEY_DOWNLOAD_ITEM_DATA = "ss_download_item_data";
    private static final String KEY_TIP_SHOW_COUNT = "ss_tip_show_count";

    /**
     * Being volatile lets the double-checked lock in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DownloadManageRepertory sInstance;
    private SharePrefHelper mSharePref;

    public static DownloadManageRepertory getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManageRepertory.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManageRepertory();
                }
            }
        }
        return sInstance;
    }

    private DownloadManageRepertory() {
        mSharePref = SharePrefHelper.getInstance(AbsApplication.getInst(), SP_DOWNLOAD_MANAGE);
    }

    void saveDownloadItemList(List<DownloadItem> downloadItems) {
        mSharePref.setPref(KEY_DOWNLOAD_ITEM_DATA, JSONConverter.toJson(downloadItems));
    }

    List<DownloadItem> getDownloadItemList() {
        List<DownloadItem> downloadItems = null;
        try {
            // With nothing stored, the empty-string default is parsed. A parse failure is caught
            // and logged, which leaves the result null, so callers must check for null.
            downloadItems = JSONConverter.fromJson(mSharePref.getPref(KEY_DOWNLOAD_ITEM_DATA, ""), new TypeToken<LinkedList<DownloadItem>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return downloadItems;
    }

    int getTipShowCount() {
        // Returns 0 until a count has been saved.
        return mSharePref.getPref(KEY_TIP_SHOW_COUNT, 0);
    }

    void saveTipShowCount(int count) {
        mSharePref.setPref(KEY_TIP_SHOW_COUNT, count);
    }


}

/*
 * Recognizes the TikTok-style live cell type (316) from raw JSON, a CellRef or an int, and
 * forwards certificate results to the live module when it is loaded.
 */
package com.ss.android.xigualive.api;

import android.text.TextUtils;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.module.manager.ModuleManager;

import org.json.JSONException;
import org.json.JSONObject;

public class XiguaLiveCommonUtils {

    /**
     * Read once at class load; it only decides whether the missing-module message is logged.
     */
    private static final boolean DEBUG = DebugUtils.isDebugChannel(AbsApplication.getAppContext());

    public static boolean isTiktokLiveCell(String json){
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // A missing cell_type reads as 0 and malformed JSON is caught, so both give false.
            return isTiktokLiveCell(new JSONObject(json).optInt("cell_type", 0));
        }catch (JSONException e){
            return false;
        }
    }

    public static boolean isTiktokLiveCell(CellRef cellRef){
        return cellRef != null && isTiktokLiveCell(cellRef.getCellType());
    }

    public static boolean isTiktokLiveCell(int cellType){
        return cellType == XiguaCellConstants.TYPE_XIGUALIVE_TIKTOK_LIVE;
    }

    public static void onSetCertificateResult(int result) {

        // Null when the module is absent, and the result is then dropped.
        AlvaBexLiveDepend xiGuaLiveDepend = ModuleManager.getModuleOrNull(AlvaBexLiveDepend.class);
        if (xiGuaLiveDepend == null) {
            if (DEBUG) {
                Logger.i("BroadcastCertificateHelper", "AlvaBexLiveDepend not found");
            }
            return;
        }
        xiGuaLiveDepend.onCertificateResult(result);
    }
}

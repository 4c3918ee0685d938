/*
 * Decides whether a feed cell may show the read-count popup icon, based on the signed-in user, the
 * cell's category and the read-count rows stashed on the cell.
 */
package com.bytedance.ugc.ugcapi.module;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;

public class ReadCountUtils {
    private static final String TAG = "ReadCountUtils";

    public static boolean canShowReadNumberPopIcon(CellRef cellRef) {
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        // Stays 0 when no account service is registered, so the user check then passes only for a
        // cell whose user ID is 0.
        long mediaId = 0;
        if (iAccountService != null) {
            mediaId = iAccountService.getSpipeData().getUserId();
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
        // True only for a non-null cell in profile_all, owned by the signed-in user, with more
        // than one stashed ReadCountItem; a single row is not enough.
        return cellRef!=null&&isInProfileAll(cellRef) && mediaId == cellRef.getUserId() && (cellRef.stashPopList(ReadCountItem.class) != null && cellRef.stashPopList(ReadCountItem.class).size() > 1);
    }

    public static boolean isInProfileAll(CellRef cellRef) {
        if (cellRef != null && cellRef.getCategory() != null) {
            // Lower-cases the category first, so "Profile_All" matches too.
            return StringUtils.equal(cellRef.getCategory().toLowerCase(), "profile_all");
        }
        else {
            return false;
        }
    }
}

/*
 * Decides whether to show the sticker ad dialog or go straight to the publisher page, based on a
 * preference the dialog sets when the user confirms.
 */
package com.ss.android.ad.paster;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.ss.android.ad.AdDependManager;
import com.ss.android.image.Image;

public class PasterDialogHelper {
    /**
     * Cached across calls. Once true it stays true, so the preference is read only while it is
     * false.
     */
    public static boolean sPasterShow;

    public static void showPasterDialog(@NonNull Activity activity, @NonNull FeedAd feedAd, PasterDialog.IDialogListener listener) {
        if (!sPasterShow) {
            sPasterShow = activity.getSharedPreferences("ad_paster_config", Context.MODE_PRIVATE).getBoolean("is_show_paster_dialog", false);
        }
        if (sPasterShow) {
            AdDependManager.inst().navigateToPublisher(activity, feedAd);
        } else {
            PasterDialog pasterDialog = new PasterDialog(activity);
            pasterDialog.setCloseListener(listener);
            // show() runs onCreate, so the views exist when the image is set on the next line. The
            // ad's image list must hold at least one entry.
            pasterDialog.show();
            pasterDialog.setImageUrl((Image) feedAd.getImageList().get(0));
            pasterDialog.setFeedAd(feedAd);
        }
    }
}

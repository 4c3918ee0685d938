/*
 * Immutable holder for one ad landing page's identifiers and extras, which the bridge hands to the
 * page through JsbFrontendFuncAdInfo.
 */
package com.ss.android.adlpwebview.jsb.info;

public class AdLpInfo {
    public final String adId;
    public final String cid;
    public final String logExtra;
    public final String adExtraData;
    public final String downloadUrl;

    /**
     * Each null argument is stored as "", so readers can use every field without a null check.
     */
    public AdLpInfo(String adId, String cid, String logExtra, String adExtraData,
                    String downloadUrl) {
        if (adId == null) {
            adId = "";
        }
        this.adId = adId;
        if (cid == null) {
            cid = "";
        }
        this.cid = cid;
        if (logExtra == null) {
            logExtra = "";
        }
        this.logExtra = logExtra;
        if (adExtraData == null) {
            adExtraData = "";
        }
        this.adExtraData = adExtraData;
        if (downloadUrl == null) {
            downloadUrl = "";
        }
        this.downloadUrl = downloadUrl;
    }

}

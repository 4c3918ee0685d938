/*
 * Turns a share type into the platform string that ShareClickEventGenerator writes as
 * share_platform in its V3 event. Fourteen types are mapped. Null and every other type give an
 * empty string, so callers never receive null.
 */
package com.bytedance.services.share.impl.util;

import com.bytedance.services.share.api.panel.ShareItemType;

public class SharePlatformConverter {

    public static String converteSharePlatform(ShareItemType shareItemType) {
        if (shareItemType == null) {
            return "";
        }
        // These names differ from the labels in ShareClickEventGenerator: ROCKET gives r here, but
        // share_r in monitor() and rocket in generateClickItemText.
        String share_platform = "";
        if (ShareItemType.QQ == shareItemType) {
            share_platform = "qq";
        } else if (ShareItemType.QZONE == shareItemType) {
            share_platform = "qzone";
        } else if (ShareItemType.DINGDING == shareItemType) {
            share_platform = "dingding";
        } else if (ShareItemType.ALIPAY == shareItemType) {
            share_platform = "zhifubao";
        } else if (ShareItemType.ALIPAY_SHQ == shareItemType) {
            share_platform = "zhifubao_shenghuoquan";
        } else if (ShareItemType.WX == shareItemType) {
            share_platform = "weixin";
        } else if (ShareItemType.WX_TIMELINE == shareItemType) {
            share_platform = "weixin_moments";
        } else if (ShareItemType.MESSAGE == shareItemType) {
            share_platform = "sms";
        } else if (ShareItemType.MAIL == shareItemType) {
            share_platform = "email";
        } else if (ShareItemType.COPY_LINK == shareItemType) {
            share_platform = "copy";
        } else if (ShareItemType.SYSTEM == shareItemType) {
            share_platform = "system";
        } else if (ShareItemType.ROCKET == shareItemType) {
            share_platform = "r";
        } else if (ShareItemType.MAYA == shareItemType) {
            share_platform = "maya";
        } else if (ShareItemType.WEITOUTIAO == shareItemType) {
            share_platform = "weitoutiao";
        }
        return share_platform;
    }
}

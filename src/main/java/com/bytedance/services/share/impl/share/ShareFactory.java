/*
 * Maps a ShareItemType to a new IShare by comparing it against each supported constant in turn.
 * Each call constructs a fresh object, so any SDK lookups in a constructor repeat per call. A null
 * context or type returns null, as does any type without a branch, so callers must check the
 * result.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.panel.ShareItemType;

public final class ShareFactory {
    public static IShare getShare(Context context, ShareItemType shareType) {
        if(context == null || shareType == null){
            return null;
        }
        IShare share = null;
        // Reference comparison on the type constants; for example, ALIPAY_SHQ yields
        // AlipayTimeLineShare, whose constructor also runs AlipayShare's.
        if(ShareItemType.QQ == shareType){
            share = new QQShare(context);
        }else if(ShareItemType.QZONE == shareType){
            share = new QQZoneShare(context);
        }else if(ShareItemType.WX == shareType){
            share = new WXShare(context);
        }else if(ShareItemType.WX_TIMELINE == shareType){
            share = new WXTimelineShare(context);
        } else if (ShareItemType.DINGDING == shareType){
            share = new DDShare(context);
        } else if (ShareItemType.ALIPAY == shareType){
            share = new AlipayShare(context);
        } else if (ShareItemType.ALIPAY_SHQ == shareType){
            share = new AlipayTimeLineShare(context);
        } else if(ShareItemType.MESSAGE == shareType){
            share = new MessageShare(context);
        }else if(ShareItemType.MAIL == shareType){
            share = new MailShare(context);
        }else if(ShareItemType.COPY_LINK == shareType){
            share = new CopyLinkShare(context);
        } else if (ShareItemType.SYSTEM == shareType) {
            share = new SystemShare(context);
        } else if (ShareItemType.TEXT == shareType) {
            share = new TextShare(context);
        } else if (ShareItemType.ROCKET == shareType) {
            share = new RocketShare(context);
        } else if (ShareItemType.MAYA == shareType) {
            share = new MayaShare(context);
        }

        return share;
    }
}

/*
 * Models a successful share to one external channel. Each concrete subclass fixes the channel
 * string that shareChannel reports and whether shouldRepost asks for a repost. Two static helpers
 * classify an event by its subclass. Two static fields hold one repost model and one share id for
 * the whole process, independent of any instance. They read null and 0 until set.
 */
package com.bytedance.ugc.ugcapi.share;

import com.bytedance.ugc.ugcapi.publish.RepostModel;

public abstract class ShareSuccessEvent {

    /**
     * Only one model is kept for all events; each setRepostModel call replaces the previous one,
     * so the last writer wins.
     */
    private static RepostModel model;
    public static void setRepostModel(RepostModel model) {
        ShareSuccessEvent.model = model;
    }
    public static RepostModel getRepostModel() {
        return model;
    }

    /**
     * Shared in the same way as the model above; it stays 0 until setShareId is called.
     */
    private static long shareId;

    public static void setShareId(long shareId) {
        ShareSuccessEvent.shareId = shareId;
    }

    public static long getShareId() {
        return shareId;
    }

    /**
     * Each subclass returns a fixed lowercase channel key; for example, WX returns "weixin" and DD
     * returns "dingtalk".
     */
    public abstract String shareChannel();

    /**
     * Only WX_TIMELINE and QZone return true; every other subclass shown returns false.
     */
    public abstract boolean shouldRepost();

    public static class WX extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "weixin";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class WX_TIMELINE extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "weixin_timeline";
        }

        @Override
        public boolean shouldRepost() {
            return true;
        }
    }

    public static class QQ extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "qq";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class QZone extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "qzone";
        }

        @Override
        public boolean shouldRepost() {
            return true;
        }
    }

    public static class Weibo extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "weibo";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class Alipay extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "alipay";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class DD extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "dingtalk";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class DuoShan extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "duoshan";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class TordaTo extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "tordato";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    public static class TouTiao extends ShareSuccessEvent {
        @Override
        public String shareChannel() {
            return "toutiao";
        }

        @Override
        public boolean shouldRepost() {
            return false;
        }
    }

    /**
     * True for WX, WX_TIMELINE, QQ and QZone, a wider set than shouldRepost covers: a WX event can
     * show the dialog even though its shouldRepost is false. A null event fails every instanceof
     * test and yields false, and any subclass of these four also matches.
     */
    public static boolean canShowRepostDialog(ShareSuccessEvent event) {
        return  event instanceof WX ||
                event instanceof WX_TIMELINE ||
                event instanceof QQ ||
                event instanceof QZone ;
    }

    /**
     * Only the two WX variants qualify; for example, a QQ event returns false here even though it
     * passes canShowRepostDialog.
     */
    public static boolean canGetSuccessCallback(ShareSuccessEvent event) {
        return event instanceof WX ||
                event instanceof WX_TIMELINE ;
    }
}

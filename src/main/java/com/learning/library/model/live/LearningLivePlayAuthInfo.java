/*
 * Holds the play-permission response that Gson fills from JSON using the @SerializedName keys: a
 * guide text, a modal with buttons, payment flags under goods_info, a live stream block and an
 * on-demand play block. The nested bean classes mirror the JSON objects, and the outer getters
 * flatten them so callers read one value at a time. Payment checks go through goods_info:
 * getNeedPay and getPurchaseStatus fall back to 0 when it is null, and hasPurchased is derived
 * from getNeedPay. appointmentStatus is the only field with a setter, so it is the one value
 * callers can change after parsing.
 */
package com.learning.library.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LearningLivePlayAuthInfo {

    /**
     * hasPurchased compares need_pay against NEED_PAY; HAS_CONTENT_PURCHASE holds the same value
     * 1.
     */
    public static final int NEED_PAY = 1;
    public static final int HAS_CONTENT_PURCHASE = 1;
    public static final int LIVE_STATUS_APPOINTED = 1;
    public static final int LIVE_STATUS_NOT_APPOINTED = 0;

    /**
     * Nested objects start as empty instances. Gson builds this class through its implicit
     * no-argument constructor, so a key absent from the JSON leaves these defaults in place, and
     * the getters return empty strings or zeros instead of throwing.
     */
    @SerializedName("guide_bar_info")
    private GuideBarInfoBean guideBarInfo = new GuideBarInfoBean();
    @SerializedName("modal_info")
    private ModalInfoBean modalInfo = new ModalInfoBean();
    @SerializedName("live_status")
    private int liveStatus;
    @SerializedName("goods_info")
    private GoodsInfoBean goodsInfo = new GoodsInfoBean();
    @SerializedName("live_info")
    private LiveInfoBean liveInfo = new LiveInfoBean();
    @SerializedName("play_info")
    private PlayInfoBeanX playInfo = new PlayInfoBeanX();
    @SerializedName("need_pay")
    private int needPay;
    @SerializedName("appointment_status")
    private int appointmentStatus;

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    /**
     * Unlike the other beans, its fields are public, so code outside this class can read and write
     * them directly.
     */
    public static class GoodsInfoBean {
        /**
         * has_content_purchase --是否有内容购买权益 1：有
         */
        @SerializedName("need_pay")
        public int needPay;
        @SerializedName("has_content_purchase")
        public int hasContentPurchase;
        @SerializedName("is_free")
        public int isFree;
        @SerializedName("price")
        public int price;
    }

    public static class GuideBarInfoBean {
        /**
         * 引导提示信息
         */
        @SerializedName("text")
        private String text = "";
    }

    public static class ModalInfoBean {
        @SerializedName("button_list")
        private List<ButtonListBean> buttonList = new ArrayList<>();
        @SerializedName("header_text")
        private String headerText = "";

        public static class ButtonListBean {
            @SerializedName("button_text")
            private String buttonText = "";
            @SerializedName("button_func")
            private String buttonFunc = "";

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonFunc() {
                return buttonFunc;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            @SerializedName("click_url")
            private String clickUrl = "";
        }
    }

    public static class LiveInfoBean {
        @SerializedName("content_id")
        private long contentId;
        @SerializedName("thumb_uri")
        private String thumbUri = "";
        @SerializedName("viewer_desc")
        private String viewerDesc = "";
        @SerializedName("title")
        private String title = "";
        @SerializedName("free_duration")
        private double freeDuration;

        @SerializedName("stream_info")
        private StreamInfoBean streamInfo = new StreamInfoBean();

        public static class StreamInfoBean {
            @SerializedName("default_pull_url")
            private String defaultPullUrl = "";
            @SerializedName("play_info")
            private List<PlayInfoBean> playInfo = new ArrayList<>();

            /**
             * One entry per stream, each with its own name and pull URL; isDefault is kept as the
             * raw int from the JSON.
             */
            public static class PlayInfoBean {
                @SerializedName("name")
                private String name = "";
                @SerializedName("is_default")
                private int isDefault;
                @SerializedName("pull_url")
                private String pullUrl = "";

                public String getName() {
                    return name;
                }

                public String getPullUrl() {
                    return pullUrl;
                }

                public int getIsDefault() {
                    return isDefault;
                }
            }
        }
    }

    /**
     * Top-level play_info block, separate from the per-stream PlayInfoBean list under
     * live_info.stream_info; the Video-prefixed getters and the token getters read from here.
     */
    public static class PlayInfoBeanX {
        @SerializedName("title")
        private String title = "";
        @SerializedName("size")
        private int size;
        @SerializedName("main_url")
        private String mainUrl = "";
        @SerializedName("play_auth_token")
        private String playAuthToken = "";
        @SerializedName("play_token")
        private String playToken = "";
        @SerializedName("free_duration")
        private double freeDuration;
        @SerializedName("token")
        private String token = "";
        @SerializedName("vid")
        private String vid = "";
        @SerializedName("thumb_uri")
        private String thumbUri = "";
        @SerializedName("viewer_desc")
        private String viewerDesc = "";
    }

    /**
     * Reads the need_pay nested in goods_info, not the top-level needPay field; a null goodsInfo
     * yields 0.
     */
    public int getNeedPay() {
        return goodsInfo != null ? goodsInfo.needPay : 0;
    }

    /**
     * 判断是否有购买直播权限
     */
    public int getPurchaseStatus() {
        return goodsInfo != null ? goodsInfo.hasContentPurchase : 0;
    }

    /**
     * 判断是否有权限
     */
    public boolean hasPurchased() {
        // True for any need_pay other than 1. A value of 0, an unexpected 2, or a null goodsInfo
        // (getNeedPay gives 0) all count as purchased, while 1 gives false.
        return getNeedPay() != NEED_PAY;
    }

    public String getToken() {
        return playInfo.token;
    }

    public String getMainUrl() {
        return playInfo.mainUrl;
    }


    /**
     * 获取点播 播放凭证token
     */
    public String getPlayAuthToken() {
        return playInfo.playAuthToken;
    }

    public String getPlayToken() {
        return playInfo.playToken;
    }

    public String getVideoVid() {
        return playInfo.vid;
    }

    /**
     * Returns the stored ArrayList itself, so changes a caller makes to it show up in this object.
     */
    public List<LiveInfoBean.StreamInfoBean.PlayInfoBean> getLivePlayInfo() {
        return liveInfo.streamInfo.playInfo;
    }

    public List<ModalInfoBean.ButtonListBean> getButtonList() {
        return modalInfo.buttonList;
    }


    /**
     * Unlike getNeedPay, this reads goodsInfo without a null check, so it expects goodsInfo to be
     * non-null.
     */
    public int getPrice() {
        return goodsInfo.price;
    }

    /**
     * 获取引导购买文案
     */
    public String getGuideText() {
        return guideBarInfo.text;
    }

    public String getLiveTitle() {
        return liveInfo.title;
    }

    public String getLiveViewerDesc() {
        return liveInfo.viewerDesc;
    }

    /**
     * The live and video free durations come from separate JSON blocks and can differ; use the
     * getter for the content being played.
     */
    public double getLiveFreeDuration() {
        return liveInfo.freeDuration;
    }

    public String getDefaultPullUrl() {
        return liveInfo.streamInfo.defaultPullUrl;
    }

    public String getLiveThumbUri() {
        return liveInfo.thumbUri;
    }

    public String getVideoTitle() {
        return playInfo.title;
    }

    public String getVideoViewerDesc() {
        return playInfo.viewerDesc;
    }

    public double getVideoFreeDuration() {
        return playInfo.freeDuration;
    }

    public String getVideoThumbUri() {
        return playInfo.thumbUri;
    }

    public String getHeaderText() {
        return modalInfo.headerText;
    }


}

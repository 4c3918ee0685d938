/*
 * Holds the bottom guide bar data that Gson fills from JSON: a nested button object, the bar's own
 * text and a goods object. Each field starts as an empty string or a fresh object, so Gson's
 * no-argument construction leaves these defaults in place when a key is absent. An explicit JSON
 * null still overwrites them. The response class holds one of these as a nullable field.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

public class LearningBottomGuideBarModel {

    @SerializedName("button_info")
    ButtonInfo buttonInfo = new ButtonInfo();

    /**
     * This key is the same "text" key that ButtonInfo uses for its button label, but it sits one
     * level up, so the two values never collide.
     */
    @SerializedName("text")
    String bottomBarText = "";


    /**
     * The key here is camelCase "goodsInfo", unlike the snake_case keys around it, so a payload
     * that sends "goods_info" at this level leaves the default object untouched.
     */
    @SerializedName("goodsInfo")
    LearningGoodsInfoBean goodsInfoBean = new LearningGoodsInfoBean();


    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(ButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public String getBottomBarText() {
        return bottomBarText;
    }

    public void setBottomBarText(String bottomBarText) {
        this.bottomBarText = bottomBarText;
    }


    public void setGoodsInfoBean(LearningGoodsInfoBean goodsInfoBean) {
        this.goodsInfoBean = goodsInfoBean;
    }

    public LearningGoodsInfoBean getGoodsInfoBean() {
        return goodsInfoBean;
    }

    /**
     * This is a non-static inner class, so any code outside this class must write outer.new
     * ButtonInfo() to create one.
     */
    public class ButtonInfo {
        /**
         * Stays 0 when the key is missing, because only the int default applies.
         */
        @SerializedName("defer_login")
        private int mDeferLogin;
        /**
         * Stays 0 when absent; this class does not interpret the value.
         */
        @SerializedName("style")
        private int style;

        @SerializedName("location")
        String bottomBarUrl = "";

        @SerializedName("price")
        String bottomBarFee = "";


        /**
         * On reading, Gson accepts either spelling. On writing, it always emits "purchase_type".
         */
        @SerializedName(value = "purchase_type", alternate = {"purchaseType"})
        String bottomBarPurchaseType = "";

        @SerializedName("text")
        String bottomBarBtnText = "";

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getDeferLogin() {
            return mDeferLogin;
        }

        public void setDeferLogin(int deferLogin) {
            mDeferLogin = deferLogin;
        }

        public String getBottomBarUrl() {
            return bottomBarUrl;
        }

        public void setBottomBarUrl(String bottomBarUrl) {
            this.bottomBarUrl = bottomBarUrl;
        }

        public String getBottomBarFee() {
            return bottomBarFee;
        }

        public void setBottomBarFee(String bottomBarFee) {
            this.bottomBarFee = bottomBarFee;
        }

        public String getBottomBarPurchaseType() {
            return bottomBarPurchaseType;
        }

        public void setBottomBarPurchaseType(String bottomBarPurchaseType) {
            this.bottomBarPurchaseType = bottomBarPurchaseType;
        }

        public String getBottomBarBtnText() {
            return bottomBarBtnText;
        }

        public void setBottomBarBtnText(String bottomBarBtnText) {
            this.bottomBarBtnText = bottomBarBtnText;
        }


    }

}

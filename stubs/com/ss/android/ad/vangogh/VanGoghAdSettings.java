// Stand-in for the dynamic-ad (VanGogh) SDK's settings holder: the switches and timeouts the ad settings parse.
package com.ss.android.ad.vangogh;

public class VanGoghAdSettings {
    private int feedCellEnable;
    private int detailEnable;
    private int endPatchEnable;
    private int pictureAdEnable;
    private int videoDetailEnable;
    private int jsEnable;
    private int monitorSendTemplateXmlEnable;
    private long jsExecuteTimeout;
    private long asyncJsExecuteTimeout;
    private int webViewJsEnable;
    private String jsEngineType;
    private int enableErrorReport;
    private int feedJsRuntimeEnable;
    private int duktapeUnsupportJsRuntime;
    private int geckoRetryCount;
    private int enableFeedOptimize;
    private int enableFeedViewReuse;
    private int enableCombinedAd;

    public int getFeedCellEnable() {
        return feedCellEnable;
    }

    public void setFeedCellEnable(int feedCellEnable) {
        this.feedCellEnable = feedCellEnable;
    }

    public int getDetailEnable() {
        return detailEnable;
    }

    public void setDetailEnable(int detailEnable) {
        this.detailEnable = detailEnable;
    }

    public int getEndPatchEnable() {
        return endPatchEnable;
    }

    public void setEndPatchEnable(int endPatchEnable) {
        this.endPatchEnable = endPatchEnable;
    }

    public int getPictureAdEnable() {
        return pictureAdEnable;
    }

    public void setPictureAdEnable(int pictureAdEnable) {
        this.pictureAdEnable = pictureAdEnable;
    }

    public int getVideoDetailEnable() {
        return videoDetailEnable;
    }

    public void setVideoDetailEnable(int videoDetailEnable) {
        this.videoDetailEnable = videoDetailEnable;
    }

    public int getJsEnable() {
        return jsEnable;
    }

    public void setJsEnable(int jsEnable) {
        this.jsEnable = jsEnable;
    }

    public int getMonitorSendTemplateXmlEnable() {
        return monitorSendTemplateXmlEnable;
    }

    public void setMonitorSendTemplateXmlEnable(int monitorSendTemplateXmlEnable) {
        this.monitorSendTemplateXmlEnable = monitorSendTemplateXmlEnable;
    }

    public long getJsExecuteTimeout() {
        return jsExecuteTimeout;
    }

    public void setJsExecuteTimeout(long jsExecuteTimeout) {
        this.jsExecuteTimeout = jsExecuteTimeout;
    }

    public long getAsyncJsExecuteTimeout() {
        return asyncJsExecuteTimeout;
    }

    public void setAsyncJsExecuteTimeout(long asyncJsExecuteTimeout) {
        this.asyncJsExecuteTimeout = asyncJsExecuteTimeout;
    }

    public int getWebViewJsEnable() {
        return webViewJsEnable;
    }

    public void setWebViewJsEnable(int webViewJsEnable) {
        this.webViewJsEnable = webViewJsEnable;
    }

    public String getJsEngineType() {
        return jsEngineType;
    }

    public void setJsEngineType(String jsEngineType) {
        this.jsEngineType = jsEngineType;
    }

    public int getEnableErrorReport() {
        return enableErrorReport;
    }

    public void setEnableErrorReport(int enableErrorReport) {
        this.enableErrorReport = enableErrorReport;
    }

    public int getFeedJsRuntimeEnable() {
        return feedJsRuntimeEnable;
    }

    public void setFeedJsRuntimeEnable(int feedJsRuntimeEnable) {
        this.feedJsRuntimeEnable = feedJsRuntimeEnable;
    }

    public int getDuktapeUnsupportJsRuntime() {
        return duktapeUnsupportJsRuntime;
    }

    public void setDuktapeUnsupportJsRuntime(int duktapeUnsupportJsRuntime) {
        this.duktapeUnsupportJsRuntime = duktapeUnsupportJsRuntime;
    }

    public int getGeckoRetryCount() {
        return geckoRetryCount;
    }

    public void setGeckoRetryCount(int geckoRetryCount) {
        this.geckoRetryCount = geckoRetryCount;
    }

    public int getEnableFeedOptimize() {
        return enableFeedOptimize;
    }

    public void setEnableFeedOptimize(int enableFeedOptimize) {
        this.enableFeedOptimize = enableFeedOptimize;
    }

    public int getEnableFeedViewReuse() {
        return enableFeedViewReuse;
    }

    public void setEnableFeedViewReuse(int enableFeedViewReuse) {
        this.enableFeedViewReuse = enableFeedViewReuse;
    }

    public int getEnableCombinedAd() {
        return enableCombinedAd;
    }

    public void setEnableCombinedAd(int enableCombinedAd) {
        this.enableCombinedAd = enableCombinedAd;
    }
}

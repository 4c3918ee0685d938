/*
 * Builds AdDownloadEventConfig objects that tell the download component which tags and labels to
 * report for clicks and download steps. The short createDownloadEvent overloads fill in defaults
 * (scene 0, click events on, empty quick app tag) and funnel into the five- or six-argument form.
 * The remaining factories build configurations with their own tags and labels for simple, JS,
 * landing page and immersive downloads. Each builder chain is independent, with no shared state.
 */
package com.ss.android.newmedia.download.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

import org.json.JSONObject;

public class DownloadEventFactory {

    /**
     * Scene 0, click events on and an empty quick app tag; no refer is set.
     */
    @NonNull
    public static AdDownloadEventConfig createDownloadEvent(String downloadTag, String mBtnTag) {
        return createDownloadEvent(downloadTag, mBtnTag, 0, true, "");
    }

    /**
     * Routes through the six-argument form so the refer is recorded; the boolean turns click
     * events on or off and the quick app tag is empty.
     */
    @NonNull
    public static AdDownloadEventConfig createDownloadEvent(String mDownloadTag, String mBtnTag, String mRefer,
                                                            boolean mUseLinkTitleAsAdLabel) {
        return createDownloadEvent(mDownloadTag, mBtnTag, 0, mUseLinkTitleAsAdLabel, "", mRefer);
    }

    /**
     * Like the two-argument form but with a caller-supplied quick app tag.
     */
    @NonNull
    public static AdDownloadEventConfig createDownloadEvent(String downloadTag, String mBtnTag, String mAdLabel) {
        return createDownloadEvent(downloadTag, mBtnTag, 0, true, mAdLabel);
    }

    @NonNull
    public static AdDownloadEventConfig createDownloadEvent(String downloadTag, String mBtnTag,
                                                            boolean mUseLinkTitleAsAdLabel, String mAdLabel) {
        return createDownloadEvent(downloadTag, mBtnTag, 0, mUseLinkTitleAsAdLabel, mAdLabel);
    }

    /**
     * Base form without refer; mUseLinkTitleAsAdLabel is what decides whether click events are
     * enabled, and mAdLabel becomes the quick app event tag.
     */
    @NonNull
    public static AdDownloadEventConfig createDownloadEvent(String downloadTag, String mBtnTag,
                                                            int mDownloadScene, boolean mUseLinkTitleAsAdLabel,
                                                            String mAdLabel) {
        return new AdDownloadEventConfig.Builder()
                .setClickItemTag(downloadTag)
                .setClickButtonTag(mBtnTag)
                .setDownloadScene(mDownloadScene)
                .setIsEnableClickEvent(mUseLinkTitleAsAdLabel)
                .setQuickAppEventTag(mAdLabel)
                .build();
    }

    /**
     * Same settings as the five-argument form with the refer added, so a change to one usually
     * needs mirroring in the other.
     */
    @NonNull
    public static AdDownloadEventConfig createDownloadEvent(String downloadTag, String mBtnTag,
                                                            int mDownloadScene, boolean mUseLinkTitleAsAdLabel,
                                                            String mAdLabel, String mRefer) {
        return new AdDownloadEventConfig.Builder()
                .setClickItemTag(downloadTag)
                .setClickButtonTag(mBtnTag)
                .setDownloadScene(mDownloadScene)
                .setIsEnableClickEvent(mUseLinkTitleAsAdLabel)
                .setQuickAppEventTag(mAdLabel)
                .setRefer(mRefer)
                .build();
    }

    /**
     * No click or button tags; click events on and V3 events off at scene 0.
     */
    @NonNull
    public static AdDownloadEventConfig createSimpleDownloadEvent() {
        return new AdDownloadEventConfig.Builder()
                .setDownloadScene(0)
                .setIsEnableClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

    /**
     * The one tag serves as both item and button tag.
     */
    @NonNull
    public static AdDownloadEventConfig createJsAppDownloadEvent(String downloadTag) {
        return new AdDownloadEventConfig.Builder()
                .setClickItemTag(downloadTag)
                .setClickButtonTag(downloadTag)
                .setDownloadScene(0)
                .setIsEnableClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

    /**
     * Landing page downloads report at scene 1 with V3 events off. Without extra, every label is
     * the fixed _detail default, normal click events are off, no-charge click events are on and
     * the quick app tag is detail_ad.
     */
    @NonNull
    public static AdDownloadEventConfig createLandingPageDownloadEvent(String mDownloadTag, JSONObject extra) {
        if (extra == null) {
            return new AdDownloadEventConfig.Builder()
                    .setClickButtonTag(mDownloadTag)
                    .setClickItemTag(mDownloadTag)
                    .setClickStartLabel("click_start_detail")
                    .setClickPauseLabel("click_pause_detail")
                    .setClickContinueLabel("click_continue_detail")
                    .setClickInstallLabel("click_install_detail")
                    .setClickOpenLabel("click_open_detail")
                    .setStorageDenyLabel("storage_deny_detail")
                    .setDownloadScene(1)
                    .setIsEnableClickEvent(false)
                    .setIsEnableNoChargeClickEvent(true)
                    .setIsEnableV3Event(false)
                    .setQuickAppEventTag("detail_ad")
                    .build();
        } else {
            // Each label comes from its extra key and falls back to the default when the key is
            // missing or empty, because optString then returns an empty string. is_enable_event
            // drives both click flags with different defaults: absent gives click off and
            // no-charge on, true gives both on, false gives both off. No quick app tag is set in
            // this branch.
            return new AdDownloadEventConfig.Builder()
                    .setClickButtonTag(mDownloadTag)
                    .setClickItemTag(mDownloadTag)
                    .setClickStartLabel(TextUtils.isEmpty(extra.optString("click_start_label")) ? "click_start_detail" : extra.optString("click_start_label"))
                    .setClickPauseLabel(TextUtils.isEmpty(extra.optString("click_pause_label")) ? "click_pause_detail" : extra.optString("click_pause_label"))
                    .setClickContinueLabel(TextUtils.isEmpty(extra.optString("click_continue_label")) ? "click_continue_detail" : extra.optString("click_continue_label"))
                    .setClickInstallLabel(TextUtils.isEmpty(extra.optString("click_install_label")) ? "click_install_detail" : extra.optString("click_install_label"))
                    .setClickOpenLabel(TextUtils.isEmpty(extra.optString("click_open_label")) ? "click_open_detail" : extra.optString("click_open_label"))
                    .setStorageDenyLabel(TextUtils.isEmpty(extra.optString("storage_deny_label")) ? "storage_deny_detail" : extra.optString("storage_deny_label"))
                    .setDownloadScene(1)
                    .setIsEnableClickEvent(extra.optBoolean("is_enable_event", false))
                    .setIsEnableNoChargeClickEvent(extra.optBoolean("is_enable_event", true))
                    .setIsEnableV3Event(false)
                    .build();
        }
    }

    /**
     * Fixed tags and labels for immersive detail ads at scene 0 with click and V3 events off; it
     * sets an open label but no install label.
     */
    @NonNull
    public static AdDownloadEventConfig createImmersiveDownloadEvent() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag("detail_immersion_ad")
                .setClickItemTag("detail_immersion_ad")
                .setClickStartLabel("start_download")
                .setClickPauseLabel("pause_download")
                .setClickContinueLabel("continue_download")
                .setClickOpenLabel("click_open")
                .setOpenLabel("openurl_download")
                .setStorageDenyLabel("storage_deny")
                .setDownloadScene(0)
                .setIsEnableClickEvent(false)
                .setIsEnableV3Event(false)
                .build();
    }
}

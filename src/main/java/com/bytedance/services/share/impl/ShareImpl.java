/*
 * Central share service, kept as a single static instance, that builds share panels, runs a share
 * for one channel and keeps a copied-text preference. Panel rows come from a fixed map of channel
 * items; a row order from remote settings replaces the default order once getShareItems has loaded
 * it, and that same settings list supplies per-channel warning tips and rocket icons. share() may
 * first show a confirm dialog built from a tip, then hands the model to the IShare object that
 * ShareFactory returns. The current channel type and event callback are static so other share
 * classes can read them, and a lifecycle observer on the host context clears them when that
 * context is destroyed.
 */
package com.bytedance.services.share.impl;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.Keep;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.ShareApi;
import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.api.SharePanelEventCallback;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.OnPanelCloseListener;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.config.ShareSettings;
import com.bytedance.services.share.impl.config.WXTimeLineShareSwitch;
import com.bytedance.services.share.impl.item.share.AlipayShareItem;
import com.bytedance.services.share.impl.item.share.AlipayTimelineShareItem;
import com.bytedance.services.share.impl.item.share.CopyLinkShareItem;
import com.bytedance.services.share.impl.item.share.DDShareItem;
import com.bytedance.services.share.impl.item.share.MayaShareItem;
import com.bytedance.services.share.impl.item.share.QQShareItem;
import com.bytedance.services.share.impl.item.share.QZoneShareItem;
import com.bytedance.services.share.impl.item.share.RocketShareItem;
import com.bytedance.services.share.impl.item.share.SystemShareItem;
import com.bytedance.services.share.impl.item.share.WXShareItem;
import com.bytedance.services.share.impl.item.share.WXTimeLineShareItem;
import com.bytedance.services.share.impl.panel.BasePanel;
import com.bytedance.services.share.impl.panel.PanelBuilder;
import com.bytedance.services.share.impl.share.IShare;
import com.bytedance.services.share.impl.share.ShareFactory;
import com.bytedance.services.share.impl.util.ShareAlertDialogUtils;
import com.bytedance.services.share.impl.util.SharePlatformConverter;
import com.bytedance.services.share.impl.util.Utils;
import com.google.gson.annotations.SerializedName;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.db.SharePrefHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves every caller, so mContext, mSharePanel and the settings-derived lists describe
 * only the latest showPanel or share call.
 */
public class ShareImpl implements ShareApi, LifecycleObserver {
    private static final String TAG = "ShareImpl";
    /**
     * Host context of the latest call; onDestroy clears it only when it is a LifecycleOwner, since
     * only then is this object registered as its observer.
     */
    private Context mContext;
    /**
     * Row built from the settings channel order; stays null until initLine1 finds a non-empty
     * config.
     */
    private List<IPanelItem> mLine1;
    private static ShareImpl instance;
    /**
     * Static so other code can reach it through getShareEventCallback.
     */
    private static ShareEventCallback sShareEventCallback;
    private static ShareItemType sCurrShareType;
    private BasePanel mSharePanel;
    /**
     * One shared item instance per channel; getShareItems removes excluded types by looking up
     * these same instances, so every row must be filled from this map.
     */
    private Map<PanelItemType, IPanelItem> mDefaultPanelItems = new HashMap<>();
    /**
     * Fallback row used while settings give no channel order.
     */
    private List<IPanelItem> mDefaultLine1 = new ArrayList<>();

    /**
     * Remote channel list, loaded lazily by initLine1; until then getShareChannelTip and the
     * rocket icon getters return null.
     */
    private List<ChannelConfig> mShareChannelConfig;
    /**
     * Raw channel strings in settings order, including ones that map to no item; updateLine1
     * reorders panels by it.
     */
    private List<String> mSettingPlatform;
    private static final String USER_COPY_CONTENT = "user_copy_content";

    static {
        // Built eagerly in the static initializer, so inst() always returns the same non-null
        // object.
        instance = new ShareImpl();
    }

    private ShareImpl() {
        mDefaultPanelItems.put(ShareItemType.WX, new WXShareItem());
        mDefaultPanelItems.put(ShareItemType.WX_TIMELINE, new WXTimeLineShareItem());
        mDefaultPanelItems.put(ShareItemType.QQ, new QQShareItem());
        mDefaultPanelItems.put(ShareItemType.QZONE, new QZoneShareItem());
        mDefaultPanelItems.put(ShareItemType.SYSTEM, new SystemShareItem());
        mDefaultPanelItems.put(ShareItemType.COPY_LINK, new CopyLinkShareItem());
        mDefaultPanelItems.put(ShareItemType.ALIPAY, new AlipayShareItem());
        mDefaultPanelItems.put(ShareItemType.ALIPAY_SHQ, new AlipayTimelineShareItem());
        mDefaultPanelItems.put(ShareItemType.DINGDING, new DDShareItem());
        mDefaultPanelItems.put(ShareItemType.MAYA, new MayaShareItem());
        mDefaultPanelItems.put(ShareItemType.ROCKET, new RocketShareItem());

        // Default order: timeline, chat, DingDing, QZone, QQ, system sheet, copy link; Alipay,
        // Maya and Rocket are in the map but not in this row.
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.WX_TIMELINE));
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.WX));
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.DINGDING));
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.QZONE));
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.QQ));
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.SYSTEM));
        mDefaultLine1.add(mDefaultPanelItems.get(ShareItemType.COPY_LINK));
    }

    /**
     * Runs when the registered owner is destroyed; dropping the context and panel avoids holding a
     * dead activity in this long-lived singleton.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().removeObserver(this);
            mContext = null;
            if (mSharePanel != null) {
                mSharePanel = null;
            }
            // The static callback belongs to the destroyed screen, so it is cleared with it.
            resetShareEventCallback();
        }
    }

    @ServiceImplFactory
    public static ShareImpl inst() {
        return instance;
    }

    @Override
    public void showPanel(final PanelContent panelContent) {
        if (null == panelContent) {
            return;
        }

        // The panel's activity becomes the tracked context, replacing whatever a previous call
        // set.
        this.mContext = panelContent.activity;
        // Removing before adding keeps this object registered once on an owner that shows panels
        // repeatedly.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().removeObserver(this);
            ((LifecycleOwner) mContext).getLifecycle().addObserver(this);
        }

        // A panel without a callback leaves the previous static callback in place, unlike share(),
        // which always overwrites it.
        if (panelContent.eventCallback != null) {
            sShareEventCallback = panelContent.eventCallback;
            if (sShareEventCallback instanceof SharePanelEventCallback) {
                ((SharePanelEventCallback) sShareEventCallback).onPanelOpenEvent();
            }
        }

        // Reorders the caller's row to follow the settings order before the panel is built from
        // it.
        panelContent.line1 = updateLine1(panelContent);

        mSharePanel = PanelBuilder.build(panelContent);
        // Wraps the caller's close listener so the reference to the closed panel is dropped first,
        // then the caller's answer is returned; with no listener the result is false.
        mSharePanel.setOnPanelCloseListener(new OnPanelCloseListener() {
            @Override
            public boolean onPanelClose(boolean reason) {
                mSharePanel = null;
                if (null != panelContent.onPanelCloseListener) {
                    return panelContent.onPanelCloseListener.onPanelClose(reason);
                }
                return false;
            }
        });
        // Kept in a local so the hooks below act on the panel just shown even if the close
        // listener nulls the field.
        BasePanel panel = mSharePanel;
        panel.show();
        // GrowingIO tracking hooks for the shown panel
        boolean tracked = false;
        // The tracked flag lets at most one of the four hooks fire, checked in the order dialog,
        // toast, time picker, popup menu.
        if (VdsAgent.isRightClass("com/bytedance/services/share/impl/panel/BasePanel", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) panel);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/services/share/impl/panel/BasePanel", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) panel);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/services/share/impl/panel/BasePanel", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) panel);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/services/share/impl/panel/BasePanel", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) panel);
        }
        TLog.d(TAG, "mSharePanel show");
    }

    @Override
    public IPanelItem getShareItemByType(PanelItemType type) {
        // Returns the shared instance from the default map, or null for a type that was never
        // registered there.
        return mDefaultPanelItems.get(type);
    }

    @Override
    public void share(final ShareModel shareContent) {
        // Without a start context neither the dialog nor the factory can run, so the call is
        // dropped with only a log.
        if (shareContent == null || shareContent.getStartContext() == null) {
            Logger.e(TAG, "ShareService#share shareContent/startContext is null!!!");
            return;
        }
        // Set before any dialog, because doShare later reads the static type rather than the
        // model's field.
        sCurrShareType = shareContent.mShareType;
        // Always overwrites the static callback, even with null.
        sShareEventCallback = shareContent.mEventCallBack;
        if (sCurrShareType != null) {
            Logger.d(TAG, "ShareService#share#onMoreActionItemClick Share method " + sCurrShareType.name());
        }

        // Null unless settings were loaded and list a tip for this channel.
        String tips = getShareChannelTip(shareContent.mShareType);

        mContext = shareContent.getStartContext();
        // Same single-registration pattern as in showPanel, so onDestroy can clear the state tied
        // to this context.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().removeObserver(this);
            ((LifecycleOwner) mContext).getLifecycle().addObserver(this);
        }

        // A non-empty tip asks the user first: confirming runs the share, cancelling does nothing
        // and leaves the state set above.
        if (!StringUtils.isEmpty(tips)) {
            ShareAlertDialogUtils.showAttentionDialog(shareContent.getStartContext(), new ShareAlertDialogUtils.CallBackListener() {

                @Override
                public void confirm() {
                    doShare(shareContent);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void mobEvent() {

                }
            }, mContext.getString(R.string.share_tip), tips, mContext.getString(R.string.share_anyway), mContext.getString(R.string.share_cancel));
        } else {
            doShare(shareContent);
        }
    }

    private void doShare(ShareModel shareContent) {
        // A null result means the factory has no handler for this context and type, so nothing is
        // shared and only an error is logged.
        IShare share = ShareFactory.getShare(shareContent.getStartContext(), sCurrShareType);
        if (share != null) {
            share.share(shareContent);
        } else {
            Logger.e(TAG, "ShareService#share#onMoreActionItemClick Share object is null!!!");
        }
    }


    @Override
    public List<IPanelItem> getShareItems(ShareItemType... typesToExclude) {
        // Settings are loaded on first use and re-read on every call while they stay empty.
        if (CollectionUtils.isEmpty(mShareChannelConfig))
            initLine1();
        List<IPanelItem> ret = new ArrayList<>();
        // The settings row is used only when both the config and the mapped row are non-empty; a
        // config of only unknown channels falls back to the default row.
        if (!CollectionUtils.isEmpty(mShareChannelConfig) && !CollectionUtils.isEmpty(mLine1))
            ret.addAll(mLine1);
        else
            ret.addAll(mDefaultLine1);
        if (typesToExclude != null && typesToExclude.length != 0) {
            for (ShareItemType type : typesToExclude) {
                // Removes by the shared instance from the map, so only that channel's first
                // occurrence goes; for example settings of qq then wx with WX excluded returns
                // just the QQ item.
                ret.remove(mDefaultPanelItems.get(type));
            }

            return ret;
        }

        return ret;
    }

    @Override
    public void updatePanel() {

    }

    @Override
    public void refreshPanelTheme() {
        // All three panel calls below act only on a panel whose view is valid and currently
        // showing; otherwise they do nothing.
        if (mSharePanel != null && mSharePanel.isViewValid() && mSharePanel.isShowing()) {
            mSharePanel.tryRefreshTheme();
        }
    }

    @Override
    public void interruptPanelDismiss() {
        if (mSharePanel != null && mSharePanel.isViewValid() && mSharePanel.isShowing()) {
            mSharePanel.requestInterruptDissmiss();
        }
    }

    @Override
    public void dismissPanel() {
        if (mSharePanel != null && mSharePanel.isViewValid() && mSharePanel.isShowing()) {
            mSharePanel.dismiss();
        }
    }

    @Override
    public boolean isPanelShowing() {
        return (mSharePanel != null && mSharePanel.isViewValid() && mSharePanel.isShowing());
    }

    @Override
    public void switchToAlwaysUseSDK(boolean alwaysUseSDK) {
        WXTimeLineShareSwitch.getInstance().switchToAlwaysUseSDK(alwaysUseSDK);
    }

    @Override
    public void setVideoType(boolean isVideo) {
        WXTimeLineShareSwitch.getInstance().setVideoType(isVideo);
    }

    @Override
    public boolean shouldUseSDK() {
        return WXTimeLineShareSwitch.getInstance().shouldUseSDK();
    }

    @Override
    public String getSharePlatform(ShareItemType shareItemType) {
        return SharePlatformConverter.converteSharePlatform(shareItemType);
    }

    private static Context getContext() {
        // Uses the app-wide context from the service manager rather than mContext, so the
        // preference calls work without a current panel or share.
        return ServiceManager.getService(AppCommonContext.class).getContext();
    }

    @Override
    public String getUserCopyContent() {
        // An empty string is returned when nothing was stored.
        return SharePrefHelper.getInstance(getContext()).getPref(USER_COPY_CONTENT, "");
    }

    @Override
    public void clearUserCopyContent() {
        SharePrefHelper.getInstance(getContext()).removePref(USER_COPY_CONTENT);
    }

    @Override
    public void setUserCopyContent(String content) {
        // The same content is written to two stores: the one behind Utils and the local preference
        // read by getUserCopyContent.
        Utils.setCopyContent2UgSp(content);
        SharePrefHelper.getInstance(getContext()).setPref(USER_COPY_CONTENT, content);
    }

    public static ShareItemType getCurrentShareType() {
        return sCurrShareType;
    }

    public static void setCurrentShareType(ShareItemType mCurrShareType) {
        ShareImpl.sCurrShareType = mCurrShareType;
    }

    public static ShareEventCallback getShareEventCallback() {
        return sShareEventCallback;
    }

    public static void resetShareEventCallback() {
        sShareEventCallback = null;
    }

    /**
     * Kept from shrinking because its fields are filled by name from the settings JSON; channel is
     * matched against fixed strings such as wx, pyq and rocket.
     */
    @Keep
    public static class ChannelConfig {

        @SerializedName("channel")
        public String channel;

        @SerializedName("tip")
        public String tip;

        @SerializedName("icon")
        public String icon;

        @SerializedName("icon_night")
        public String icon_night;
    }

    /**
     * Maps each known channel string to its shared item in settings order; unknown strings get no
     * item but are still kept in mSettingPlatform.
     */
    private void initLine1() {
        // Replacing the config here also drops the old row; an empty result leaves mLine1 and
        // mSettingPlatform from any earlier load unchanged.
        mShareChannelConfig = SettingsManager.obtain(ShareSettings.class).getShareChannelConfig();
        if (!CollectionUtils.isEmpty(mShareChannelConfig)) {
            mLine1 = new ArrayList<>();
            mSettingPlatform = new ArrayList<>();
            for (ChannelConfig it : mShareChannelConfig) {
                if ("wx".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.WX));
                } else if ("pyq".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.WX_TIMELINE));
                } else if ("dingding".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.DINGDING));
                } else if ("qzone".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.QZONE));
                } else if ("qq".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.QQ));
                } else if ("system".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.SYSTEM));
                } else if ("copy".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.COPY_LINK));
                } else if ("maya".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.MAYA));
                } else if ("rocket".equals(it.channel)) {
                    mLine1.add(mDefaultPanelItems.get(ShareItemType.ROCKET));
                }
                // Every channel is recorded, so mSettingPlatform can be longer than mLine1; a
                // tip-only entry such as weitoutiao adds no panel item.
                mSettingPlatform.add(it.channel);
            }
        }
    }

    /**
     * Translates the item type to its settings string and returns the tip of the first config
     * entry with that channel; any type not listed below yields null.
     */
    public String getShareChannelTip(ShareItemType shareItemType) {
        if (null == mShareChannelConfig || mShareChannelConfig.size() == 0) {
            return null;
        }

        String platform = null;
        if (ShareItemType.WX == shareItemType) {
            platform = "wx";

        } else if (ShareItemType.WX_TIMELINE == shareItemType) {
            platform = "pyq";

        } else if (ShareItemType.QQ == shareItemType) {
            platform = "qq";

        } else if (ShareItemType.QZONE == shareItemType) {
            platform = "qzone";

        } else if (ShareItemType.DINGDING == shareItemType) {
            platform = "dingding";

        } else if (ShareItemType.WEITOUTIAO == shareItemType) {
            platform = "weitoutiao";
        } else {
            return null;
        }

        // Entries are scanned in settings order, so a duplicate channel later in the list is never
        // used.
        for (ChannelConfig channelConfig : mShareChannelConfig) {
            if (platform.equals(channelConfig.channel)) {
                return channelConfig.tip;
            }
        }
        return null;
    }

    /**
     * Icon URLs come only from the first rocket entry; both getters return null before settings
     * are loaded or when no rocket entry exists.
     */
    public String getRocketShareIcon() {
        if (null == mShareChannelConfig || mShareChannelConfig.size() == 0) {
            return null;
        }
        for (ChannelConfig channelConfig : mShareChannelConfig) {
            if ("rocket".equals(channelConfig.channel)) {
                return channelConfig.icon;
            }
        }
        return null;
    }

    public String getRocketShareNightIcon() {
        if (null == mShareChannelConfig || mShareChannelConfig.size() == 0) {
            return null;
        }
        for (ChannelConfig channelConfig : mShareChannelConfig) {
            if ("rocket".equals(channelConfig.channel)) {
                return channelConfig.icon_night;
            }
        }
        return null;
    }

    /**
     * Rebuilds the caller's row in settings order, keeping only items whose platform appears in
     * the settings list.
     */
    private List<IPanelItem> updateLine1(PanelContent panelContent) {
        TLog.d(TAG, "updateLine1");
        List<IPanelItem> line1Items = panelContent.line1;
        // With no settings order loaded the caller's row passes through unchanged.
        if (CollectionUtils.isEmpty(mSettingPlatform)) {
            return line1Items;
        }

        // A settings list shorter than the row is not applied: two settings channels against a row
        // of three items returns the row as given.
        if (mSettingPlatform.size() < line1Items.size()) {
            return line1Items;
        }
        List<IPanelItem> result = new ArrayList<>();
        // Outer loop over settings order makes that order win; with settings qq, wx and a row
        // whose items report platforms wx then qq, the result is the qq item then the wx item.
        for (int i = 0; i < mSettingPlatform.size(); ++i) {
            String it = mSettingPlatform.get(i);
            for (int j = 0; j < line1Items.size(); ++j) {
                IPanelItem panelItem = line1Items.get(j);
                PanelItemType type = panelItem.getItemType();
                // Only share-channel types can match, so other panel items are dropped, and a
                // channel listed twice in settings adds its item twice.
                if (type instanceof ShareItemType && it.equals(((ShareItemType) type).getPlatform())) {
                    result.add(panelItem);
                }
            }
        }
        return result;
    }
}

/*
 * Guide panel asking for address-book access, with a fixed title and button text. The confirm
 * button posts a permission request event followed by a close event. The close icon hides the
 * panel and turns off one of two show flags, chosen by whether the account is authorized.
 */
package com.bytedance.services.share.impl.panel.rocket;

import android.content.Context;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.share.R;
import com.bytedance.services.share.impl.config.ShareLocalSettings;
import com.bytedance.services.share.impl.entity.RocketRequestPermissionEvent;
import com.bytedance.services.share.impl.entity.RocketShareCloseEvent;
import com.bytedance.services.share.impl.util.FusionfuelShareBridge;
import com.ss.android.messagebus.BusProvider;

public class RocketGuidePermissionPanel extends BaseRocketPanel {

    public RocketGuidePermissionPanel(Context context) {
        super(context);
        setTitle(R.string.flipchat_share_address_book);
        setConfirmBtnText(getResources().getString(R.string.flipchat_search_friends));
    }

    @Override
    protected void onBtnClick() {
        BusProvider.post(new RocketRequestPermissionEvent());
        // 点击授权按钮，关闭分享面板
        BusProvider.post(new RocketShareCloseEvent());
    }

    @Override
    protected void onCloseClick() {
        this.setVisibility(GONE);
        // Each authorization state has its own dismissal flag, so closing in one state leaves the
        // other flag unchanged.
        if (FusionfuelShareBridge.isFusionFuelAuthorized()) {
            SettingsManager.obtain(ShareLocalSettings.class).setShowPermissionPanelWithFlipChat(false);
        } else {
            SettingsManager.obtain(ShareLocalSettings.class).setShowPermissionPanelWithoutFlipChat(false);
        }
    }

}

/*
 * Decides which rocket share panel, if any, to hand to a callback. The choice depends on contact
 * access, whether the fusion fuel bridge is authorized, the current share user list, and remote
 * and local settings. Contact readability is checked through the permission manager; on some
 * devices it is also checked by a real contacts query, whose result is cached in a static field.
 * getNewRocketSharePanel passes at most one view to the callback, and returns without calling it
 * when no case applies.
 */
package com.bytedance.services.share.impl.rocket;

import com.bytedance.services.app.common.context.api.AppCommonContext;
import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.impl.config.ShareLocalSettings;
import com.bytedance.services.share.impl.panel.rocket.RocketGuideFlipChatPanel;
import com.bytedance.services.share.impl.panel.rocket.RocketGuidePermissionPanel;
import com.bytedance.services.share.impl.panel.rocket.RocketQuickReplyPanel;
import com.bytedance.services.share.impl.util.FusionfuelShareBridge;
import com.rocket.android.api.FusionFuelSdk;
import com.rocket.android.model.FFShareUserData;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.util.DeviceUtils;

import java.util.List;

public class RocketViewHelper {

    /**
     * Values of shareGuidePolicy from the account config; any other value shows nothing in the
     * contact-only case.
     */
    private static final int GUARD_CONDITION = 1;
    private static final int RADICAL_CONDITION = 2;

    public interface OnRocketViewCallback {
        void setRocketPanelView(@Nullable View view);
    }

    /**
     * Cached result of the contacts query: null until the first query, then reused unless force is
     * true.
     */
    private static Boolean canReadContacts = null;

    public static boolean hasContactPermission(){
        // Below API level M runtime permissions do not apply, so contacts count as readable
        // without any check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (PermissionsManager.getInstance().hasPermission(ServiceManager.getService(AppCommonContext.class).getContext(),
                Manifest.permission.READ_CONTACTS) && checkPhoneContactsReadable(false));
    }

    private static boolean checkPhoneContactsReadable(boolean force) {
        // Only the three device kinds tested here get a real query; on all others the granted
        // permission is taken as enough.
        if(!DeviceUtils.isVivo() && !DeviceUtils.isOppo() && !DeviceUtils.isSmartisan()) {
            return true;
        } else if(canReadContacts != null && !force) {
            return canReadContacts.booleanValue();
        } else {
            // Set to false before querying, so a thrown exception or a null cursor leaves the
            // cached answer false.
            canReadContacts = Boolean.valueOf(false);
            ContentResolver resolver = ServiceManager.getService(AppCommonContext.class).getContext().getContentResolver();
            Cursor cursor = null;

            try {
                cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                if(cursor != null) {
                    // Needs at least one row and one column, so a device with no phone contacts
                    // also counts as unreadable.
                    boolean readable = cursor.getCount() > 0 && cursor.getColumnCount() > 0;
                    canReadContacts = Boolean.valueOf(readable);
                }
            } catch (Exception e) {
                // query failed: contacts are treated as unreadable
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }

            return canReadContacts.booleanValue();
        }
    }

    private static boolean hasBindFlipChat(){
        return FusionfuelShareBridge.isFusionFuelAuthorized();
    }

    private static int shareGuidePolicy(){
        return ServiceManager.getService(IAccountService.class).getFlipChatConfigModel().shareGuidePolicy;
    }

    private static boolean showGuideContact(){
        // Remote switch: only the value 1 enables contact guidance.
        return ServiceManager.getService(IAccountService.class).getFlipChatConfigModel().contactGuideEnable == 1;
    }

    public static void getNewRocketSharePanel(Context context, OnRocketViewCallback callback, Window window, PanelContent content, View rootView, RocketQuickReplyPanel.OnRocketPanelCallback rocketPanelCallback){
        // Without both callbacks nothing is shown.
        if (callback == null || rocketPanelCallback == null) return;
        if (!FusionFuelSdk.isFusionFuelAvailable()) {
            return;
        }
        List<FFShareUserData> rocketShareUserList = FusionfuelShareBridge.getRocketShareUserList();
        boolean hasContact = hasContactPermission();
        boolean hasFlipChat = hasBindFlipChat();
        // Contact access and an authorized bridge: the quick reply panel is shown, but only when
        // there are users to show.
        if (hasContact && hasFlipChat){
            if (CollectionUtils.isEmpty(rocketShareUserList)){
                return;
            }
            callback.setRocketPanelView(new RocketQuickReplyPanel(context, window, content, rootView, rocketShareUserList, rocketPanelCallback));
        } else if (hasContact && !hasFlipChat) {
            if (!CollectionUtils.isEmpty(rocketShareUserList)) {
                if (shareGuidePolicy() == RADICAL_CONDITION) {
                    callback.setRocketPanelView(new RocketQuickReplyPanel(context, window, content, rootView, rocketShareUserList, rocketPanelCallback));
                } else if (shareGuidePolicy() == GUARD_CONDITION && SettingsManager.obtain(ShareLocalSettings.class).showBindFlipChatPanel()) {
                    callback.setRocketPanelView(new RocketGuideFlipChatPanel(context, rocketShareUserList));
                }
            }
        } else if (!hasContact && hasFlipChat) {
            if (!CollectionUtils.isEmpty(rocketShareUserList)) {
                callback.setRocketPanelView(new RocketQuickReplyPanel(context, window, content, rootView, rocketShareUserList, rocketPanelCallback));
            } else if (SettingsManager.obtain(ShareLocalSettings.class).showPermissionPanelWithFlipChat() && showGuideContact()) {
                callback.setRocketPanelView(new RocketGuidePermissionPanel(context));
            }
        } else if (!hasContact && !hasFlipChat) {
            if (SettingsManager.obtain(ShareLocalSettings.class).showPermissionPanelWithoutFlipChat() && showGuideContact()) {
                callback.setRocketPanelView(new RocketGuidePermissionPanel(context));
            }
        }
    }
}

/*
 * Reports on the IM plugin through two checks. getImEnable first requires the "com.ss.android.im"
 * plugin to be installed, then asks ModuleManager for the IIMDepend module and reports whether it
 * loaded. isImOnline only asks a module that is already available.
 */
package com.ss.android.article.base.app.setting;

import com.bytedance.article.common.message_notification.IMessageNotificationHelper;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.ss.android.im.api.IIMDepend;
import com.ss.android.module.manager.ModuleManager;

/**
 * 消息通知助手
 *
 */
public class MessageNotificationHelper implements IMessageNotificationHelper {

    @Override
    public boolean getImEnable() {
        if (PluginPackageManager.checkPluginInstalled("com.ss.android.im")) {
            // The returned module is discarded, and only the isModuleLoaded result decides the
            // answer.
            ModuleManager.getModule(IIMDepend.class);
            return ModuleManager.isModuleLoaded(IIMDepend.class);
        }
        return false;
    }

    @Override
    public boolean isImOnline() {
        IIMDepend service = ModuleManager.tryGetModule(IIMDepend.class);
        return service != null && service.isImOnline();
    }
}

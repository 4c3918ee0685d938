// Stand-in for the feed's new-user first-action local settings interface, the one its generated
// NewUserFirstActionLogLocalSettings$$Impl implements: whether the app list upload, the GPS and the
// device-id timings of a new user were reported (each once).
package com.bytedance.article.feed.util;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.AppSettingsMigration;
import com.bytedance.settings.util.LocalSettingsMigration;

@Settings(storageKey = "new_user_first_action_log", migrations = {LocalSettingsMigration.class, AppSettingsMigration.class})
public interface NewUserFirstActionLogLocalSettings extends ILocalSettings {
    @LocalSettingGetter(key = "new_user_has_app_list")
    boolean getHasUploadAppList();

    @LocalSettingSetter(key = "new_user_has_app_list")
    void setHasUploadAppList(boolean value);

    @LocalSettingGetter(key = "new_user_gps_performance")
    boolean getGpsPerformance();

    @LocalSettingSetter(key = "new_user_gps_performance")
    void setGpsPerformance(boolean value);

    @LocalSettingGetter(key = "new_user_gen_did_performance")
    boolean getDidPerformance();

    @LocalSettingSetter(key = "new_user_gen_did_performance")
    void setDidPerformance(boolean value);
}

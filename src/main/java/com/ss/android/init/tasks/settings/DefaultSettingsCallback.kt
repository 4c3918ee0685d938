/*
 * Implements d with an empty body; SettingsConfigProviderImpl passes an instance of it into the
 * settings config builder.
 */
package com.ss.android.init.tasks.settings

import com.bytedance.news.common.settings.api.d

class DefaultSettingsCallback : d {

}

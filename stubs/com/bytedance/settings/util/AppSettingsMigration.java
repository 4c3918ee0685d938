// Stand-in for the settings utility's app-settings migration: a server setting that the older app
// kept in the article SDK's preference store is read from there, as LocalSettingsMigration does for
// local settings.
package com.bytedance.settings.util;

public class AppSettingsMigration extends LocalSettingsMigration {
}

/*
 * Plain public record grouping a display name, a SettingItem, a numeric type and a string array of
 * values; the constructor stores each argument as given.
 */
package com.ss.android.ugcbase.settings.project;

import com.ss.android.ugcbase.settings.SettingItem;

public class ProjectSettingsItem {
    public String name;
    public SettingItem item;
    public long type;
    public String[] values;

    public ProjectSettingsItem(String name, SettingItem item, long type, String[] values) {
        this.name = name;
        this.item = item;
        this.type = type;
        this.values = values;
    }

}

// Stand-in for the push SDK's settings snapshot: the sound config from the push settings
// (channel ids or sound indexes mapped to the app's raw sounds).
package com.bytedance.push;

public class PushSettingsSnapshot {
    public String soundConfig;

    public PushSettingsSnapshot(String soundConfig) {
        this.soundConfig = soundConfig;
    }
}

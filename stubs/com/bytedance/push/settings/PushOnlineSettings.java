// Stand-in for the push SDK's online settings: whether a tap goes through the pass-through
// activity (remote push setting "pass_through_enabled").
package com.bytedance.push.settings;

public class PushOnlineSettings {
    public boolean isPassThroughEnabled() {
        return com.bytedance.push.b_2.a().settings.optBoolean("pass_through_enabled", false);
    }
}

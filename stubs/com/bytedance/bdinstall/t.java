// Stand-in for the device-registration SDK's report-host config (short name as called); b is the
// default one.
package com.bytedance.bdinstall;

public final class t {
    public static final t b = new t("default");

    public final String name;

    private t(String name) {
        this.name = name;
    }
}
